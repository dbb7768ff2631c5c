/*
 * Binds a promotion card layout that has no variables. It locates the CardView root and three
 * views, exposes the views through PromotionItemBindingBase, and its dirty-flag cycle only sets
 * and clears one bit. No observable slot is registered, so onFieldChange never reports a change
 * and no data reaches the views from this class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import se.flygbra.android.R;

public class PromotionItemBinding extends PromotionItemBindingBase {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final CardView cardView;
    // dirty flag
    private long mDirtyFlags = -1;

    static {
        // Slots 1..3 come from these ids; slot 0 is the CardView root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_item_promotion_image, 1);
        sViewsWithIds.put(R.id.list_item_promotion_head, 2);
        sViewsWithIds.put(R.id.list_item_promotion_desc, 3);
    }

    public PromotionItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PromotionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 because nothing is observed; the casts pass the views at slots 3, 2
        // and 1 as desc, head and image.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        markAllDirty();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Bit 0x1 only makes hasPendingBindings report true until the next executeBindings.
     */
    public void markAllDirty() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // nothing is bound here; only the dirty flags are cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


}
