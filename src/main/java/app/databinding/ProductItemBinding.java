/*
 * Binds one fare-product row: the row's views are taken from the layout, and the index, product
 * and selected flag arrive through setters. Each setter ORs its own bit into mDirtyFlags and asks
 * for a rebind. executeBindings snapshots and clears the bits, then updates only the views tied to
 * them: product bits drive the currency and total-price texts, selected bits drive the border
 * drawable and the checkbox, and index bits drive the chevron's background. No observable objects
 * are registered, so field changes are ignored.
 */
package app.databinding;

import android.flygbra.com.amadeus.model.PaxPrice;
import android.flygbra.com.amadeus.model.Product;
import android.flygbra.com.base.ui.widgets.expandablelayout.ExpandableLinearLayout;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import resources.ContextDrawableLoader;
import adapters.BindingAdapters;
import adapters.CheckBoxAdapter;
import adapters.ColorResolver;
import adapters.ViewColorAdapter;

public class ProductItemBinding extends ProductItemBindingBase {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views without binding expressions to their slots (6 to 11) so mapBindings
     * returns them too.
     */
    private static final SparseIntArray sViewsWithIds;
    // 0x1: index, 0x2: product, 0x4: selected, 0x8: everything
    private long mDirtyFlags;

    static{
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(se.flygbra.android.R.id.product_name, 6);
        sViewsWithIds.put(se.flygbra.android.R.id.fare_seats, 7);
        sViewsWithIds.put(se.flygbra.android.R.id.layout_price, 8);
        sViewsWithIds.put(se.flygbra.android.R.id.product_info_chevron, 9);
        sViewsWithIds.put(se.flygbra.android.R.id.select_flight_product_container, 10);
        sViewsWithIds.put(se.flygbra.android.R.id.fare_info_gridview, 11);
    }

    public ProductItemBinding(DataBindingComponent bindingComponent, View root){
        // The 12 is the size of the bindings array, slots 0 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ProductItemBinding(DataBindingComponent bindingComponent, View root, final Object[] bindings){
        // localFieldCount is 0, so nothing is observed. The field named root is slot 1; the
        // layout's root view, slot 0, is stored as dailyTextLayout.
        super(bindingComponent, root, 0, (ConstraintLayout)bindings[1], (AppCompatCheckBox)bindings[3], (TextView)bindings[5], (RecyclerView)bindings[11], ( (TextView)bindings[4]), ( (TextView)bindings[7]), ( (LinearLayout)bindings[8]), (LinearLayout)bindings[0], (CheckBox)bindings[9], (TextView)bindings[6], (ExpandableLinearLayout)bindings[10], ( (View)bindings[2]));
        this.mDirtyFlags = -1L;
        this.root.setTag(null);
        this.selectCheckBox.setTag(null);
        this.airportsText.setTag(null);
        this.dailyText.setTag(null);
        this.dailyTextLayout.setTag(null);
        this.chevronView.setTag(null);
        this.setRootTag(root);
        // The first pass then computes and applies every value, as no setter has run yet.
        this.markAllDirty();
    }

    @Override
    public void setIndex(int index){
        this.index = index;
        synchronized(this){
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setProduct(Product product){
        this.product = product;
        synchronized(this){
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setSelected(Boolean selected){
        this.selected = selected;
        synchronized(this){
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * 0x8 is part of every mask read in executeBindings (0xA, 0xC, 0x9), so it alone triggers
     * every update.
     */
    public void markAllDirty(){
        synchronized(this){
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    protected void executeBindings(){
        long dirtyFlags;
        synchronized(this){
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int index = this.index;
        Product product = this.product;
        Boolean selected = this.selected;
        // isSelected and borderDrawable start with values so they are defined when their block is
        // skipped; they are then only written under the same 0xC mask.
        boolean isSelected = false;
        Drawable borderDrawable = null;
        String currency;
        String totalPriceText;
        // With no product or no display price, the currency is null and the total is 0, so the
        // price text reads "0". A total of 450 gives "450".
        if((dirtyFlags & 0xAL) != 0){
            PaxPrice displayPrice;
            if(product != null){
                displayPrice = product.getDisplayPrice();
            } else{
                displayPrice = null;
            }
            int totalPrice;
            if(displayPrice != null){
                currency = displayPrice.getCurrency();
                totalPrice = displayPrice.getTotalPrice();
            } else{
                currency = null;
                totalPrice = 0;
            }
            totalPriceText = "" + totalPrice;
        } else{
            totalPriceText = null;
            currency = null;
        }
        long selectedDirty = dirtyFlags & 0xCL;
        if(selectedDirty != 0){
            // safeUnbox turns a null Boolean into false, so an unset selection shows as
            // unselected.
            isSelected = ViewDataBinding.safeUnbox(selected);
            if(selectedDirty != 0){
                if(isSelected){
                    dirtyFlags |= 0x20L;
                } else{
                    dirtyFlags |= 0x10L;
                }
            }
            // The border resource is picked by the selection state and loaded with the row view's
            // context.
            borderDrawable = ContextDrawableLoader.getDrawable(this.root.getContext(),
                    isSelected ? se.flygbra.android.R.drawable.layout_border_price_selected
                    : se.flygbra.android.R.drawable.layout_border_price_unselected);
        }
        if((0xCL & dirtyFlags) != 0){
            ViewColorAdapter.setBackground(root, borderDrawable);
            CheckBoxAdapter.setChecked(selectCheckBox, isSelected);
        }

        if((dirtyFlags & 0xAL) != 0){
            BindingAdapters.setText(airportsText, currency);
            BindingAdapters.setText(dailyText, totalPriceText);
        }
        // Mask 9 covers the index and full-rebind bits; the index is passed to ColorResolver and
        // the result becomes the chevron's background.
        if((dirtyFlags & 9L) != 0){
            ViewColorAdapter.setBackground(chevronView, ColorResolver.convertColorToDrawable(index));
        }
    }

    @Override
    public boolean hasPendingBindings(){
        synchronized(this){
            if(this.mDirtyFlags != 0){
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId){
        return false;
    }
}
