/*
 * Declares the view references and bound variables of a fare-product row, which ProductItemBinding
 * fills and binds. The constructor stores each view it is given. The three abstract setters are
 * where a concrete binding records a new index, product or selection and schedules a rebind. The
 * getters expose the same views and product under a second set of names.
 */
package app.databinding;

import android.flygbra.com.amadeus.model.Product;
import android.flygbra.com.base.ui.widgets.expandablelayout.ExpandableLinearLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProductItemBindingBase extends ViewDataBinding {
    public final ConstraintLayout root;
    public final AppCompatCheckBox selectCheckBox;
    public final TextView dailyText;
    public final LinearLayout dailyTextLayout;
    public final RecyclerView faresList;
    public final View chevronView;
    public final CheckBox compareCheckBox;
    public final TextView fareSeatsText;
    public final ExpandableLinearLayout fareInfoPanel;
    public final TextView airportsText;
    public final LinearLayout priceLayout;
    public final TextView seatsText;
    /**
     * Written by the subclass setters and read in its executeBindings; index starts at 0 and
     * product and selected at null until set, and those nulls are handled there.
     */
    protected int index;
    protected Product product;
    protected Boolean selected;

    /**
     * Returns the boxed value, which is null until setSelected has been called.
     */
    public Boolean getSelected(){
        return this.selected;
    }

    /**
     * The view arguments are positional and their order differs from the field order above, so a
     * subclass must pass each view in the slot this signature names.
     */
    protected ProductItemBindingBase(Object bindingComponent, View rootView, int localFieldCount, ConstraintLayout root, AppCompatCheckBox selectCheckBox, TextView airportsText, RecyclerView faresList, TextView dailyText, TextView fareSeatsText, LinearLayout priceLayout, LinearLayout dailyTextLayout, CheckBox compareCheckBox, TextView seatsText, ExpandableLinearLayout fareInfoPanel, View chevronView){
        super(bindingComponent, rootView, localFieldCount);
        this.root = root;
        this.selectCheckBox = selectCheckBox;
        this.airportsText = airportsText;
        this.faresList = faresList;
        this.dailyText = dailyText;
        this.fareSeatsText = fareSeatsText;
        this.priceLayout = priceLayout;
        this.dailyTextLayout = dailyTextLayout;
        this.compareCheckBox = compareCheckBox;
        this.seatsText = seatsText;
        this.fareInfoPanel = fareInfoPanel;
        this.chevronView = chevronView;
    }

    public abstract void setIndex(int index);

    public abstract void setProduct(Product product);

    public abstract void setSelected(Boolean selected);

    public Product getProduct() { return product; }

    /*
     * The row's other names (those of list_item_select_flight_list_fare's binding): the clickable
     * price box, its price and fare-name texts and the seats-left text.
     */
    public ConstraintLayout getFareLayout() { return root; }

    /**
     * Returns the same view as getFareLayout, so both names refer to one ConstraintLayout.
     */
    public ConstraintLayout getSelectLayout() { return root; }

    public TextView getPriceText() { return dailyText; }

    public TextView getNameText() { return seatsText; }

    public TextView getSeatsLeftText() { return fareSeatsText; }
}
