/*
 * Builds the main-screen binding by looking its views up by id and handing them to
 * MainScreenBinding. A static table assigns each view id a slot in the array that mapBindings
 * fills. The private constructor casts those slots into the parent's fields. No variables or
 * observables are bound, so the dirty-flag methods only set, clear and report one flag value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MainScreenBindingImpl extends MainScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Slot numbers 1 to 6 below index the bindings array, and
        // slot 0 is left for the root layout.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(se.flygbra.android.R.id.layout_bottom_colors, 1);
        sViewsWithIds.put(se.flygbra.android.R.id.bottom_bar, 2);
        sViewsWithIds.put(se.flygbra.android.R.id.main_container, 3);
        sViewsWithIds.put(se.flygbra.android.R.id.fragment_container, 4);
        sViewsWithIds.put(se.flygbra.android.R.id.alert_banner, 5);
        sViewsWithIds.put(se.flygbra.android.R.id.progressBar, 6);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    public MainScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at index 0 plus the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MainScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields matches onFieldChange never reacting to a change. Slots are
        // reordered to fit the parent's parameter order; for example, slot 5 (alert_banner) is
        // passed first.
        super(bindingComponent, root, 0
            , (android.flygbra.com.base.ui.widgets.banner.AlertBanner) bindings[5]
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root layout's tag is cleared before setRootTag is called with the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    /**
     * Overwrites the flags instead of OR-ing into them, so the all-ones starting value becomes
     * exactly 0x2 before F() runs. All reads and writes of dirtyFlags here go through
     * synchronized(this).
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        F();
    }

    @Override
    protected void k() {
        synchronized (this) {
            // Clearing to zero makes u() return false until markDirty runs again. For example, u()
            // is true after construction and false after k().
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean u() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }
    // dirty flag
    private   long dirtyFlags = 0xffffffffffffffffL;
}
