/*
 * Holds the views of one journey card as public final fields, together with the Journey and
 * FlightBookingViewModel the card shows, for a concrete subclass to fill. The subclass constructor
 * resolves every view and hands them to the protected constructor, which also passes
 * bindingComponent, root and localFieldCount on to ViewDataBinding. The journey and presenter
 * reach their protected fields only through the abstract setters, so the getters return null until
 * something assigns them. getLayoutContainerProducts returns the same object as headerLayout,
 * under a second name.
 */
package app.databinding;

import android.flygbra.com.amadeus.model.Journey;
import android.flygbra.com.base.ui.widgets.expandablelayout.ExpandableLinearLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.booking.FlightBookingViewModel;

public abstract class JourneyBinding extends ViewDataBinding {
    public final ImageView arrowIcon;
    public final LinearLayout legsLayout;
    public final ImageView flagIcon;
    public final CheckBox selectCheckBox;
    public final LinearLayout layoverLayout;
    public final LinearLayout headerLayout;
    public final ConstraintLayout cardLayout;
    public final LinearLayout footerLayout;
    public final TextView durationView;
    public final AppCompatTextView departureView;
    public final TextView arrivalView;
    public final AppCompatTextView departureTimeView;
    public final TextView stopsView;
    public final TextView airlineView;
    public final TextView flightNumberView;
    public final ExpandableLinearLayout expandableLayout;
    public final ConstraintLayout summaryLayout;
    public final View divider;
    public final ConstraintLayout bottomLayout;
    public final TextView priceView;
    public final TextView fareView;
    public final TextView baggageView;
    public final TextView seatView;
    public final CheckBox expandCheckBox;
    public final TextView badgeView;
    /**
     * Protected so that the subclass setter can assign it and the subclass binding code can read
     * it; nothing in this class writes it.
     */
    protected Journey journey;
    protected FlightBookingViewModel presenter;

    /**
     * Each view is taken exactly as the subclass resolved it, and nothing here checks for null, so
     * a missing view only shows up when its field is used. localFieldCount tells ViewDataBinding
     * how many observable slots the subclass may register.
     */
    protected JourneyBinding(Object bindingComponent, View root, int localFieldCount, ImageView arrowIcon, LinearLayout legsLayout, ImageView flagIcon, CheckBox selectCheckBox, LinearLayout layoverLayout, LinearLayout headerLayout, ConstraintLayout cardLayout, LinearLayout footerLayout, TextView durationView, AppCompatTextView departureView, TextView arrivalView, AppCompatTextView departureTimeView, TextView stopsView, TextView airlineView, TextView flightNumberView, ExpandableLinearLayout expandableLayout, ConstraintLayout summaryLayout, View divider, ConstraintLayout bottomLayout, TextView priceView, TextView fareView, TextView baggageView, TextView seatView, CheckBox expandCheckBox, TextView badgeView) {
        super(bindingComponent, root, localFieldCount);
        this.arrowIcon = arrowIcon;
        this.legsLayout = legsLayout;
        this.flagIcon = flagIcon;
        this.selectCheckBox = selectCheckBox;
        this.layoverLayout = layoverLayout;
        this.headerLayout = headerLayout;
        this.cardLayout = cardLayout;
        this.footerLayout = footerLayout;
        this.durationView = durationView;
        this.departureView = departureView;
        this.arrivalView = arrivalView;
        this.departureTimeView = departureTimeView;
        this.stopsView = stopsView;
        this.airlineView = airlineView;
        this.flightNumberView = flightNumberView;
        this.expandableLayout = expandableLayout;
        this.summaryLayout = summaryLayout;
        this.divider = divider;
        this.bottomLayout = bottomLayout;
        this.priceView = priceView;
        this.fareView = fareView;
        this.baggageView = baggageView;
        this.seatView = seatView;
        this.expandCheckBox = expandCheckBox;
        this.badgeView = badgeView;
    }

    /**
     * The subclass decides how storing a presenter marks the binding for a rebind; getPresenter
     * only reads the field back.
     */
    public abstract void setPresenter(FlightBookingViewModel presenter);

    /**
     * Like setPresenter, this is left to the subclass; getJourney returns whatever was last stored
     * in journey.
     */
    public abstract void setJourney(Journey journey);

    public Journey getJourney() { return journey; }

    public FlightBookingViewModel getPresenter() { return presenter; }

    /** The products container (layout_container_products), which the subclass passes as headerLayout. */
    public LinearLayout getLayoutContainerProducts() { return headerLayout; }
}
