/*
 * Abstract data-binding base for a booking layout. It exposes the layout's views as public final
 * fields, which its single constructor fills from arguments supplied by a subclass. It also holds
 * the bound model objects (flights, a booking and a TravellerViewModel) in protected fields. The
 * setters for those model objects are abstract, so storing a value and refreshing the views is
 * left to the concrete binding. The two getters here only read back what such a setter stored.
 */
package app.databinding;

import android.flygbra.com.amadeus.model.Flight;
import android.flygbra.com.amadeus.model.UserBooking;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.search.TravellerViewModel;

public abstract class BookingBinding extends ViewDataBinding {
    public final ImageView adultMinusIcon;

    public final Button adultPlusButton;

    public final TextView childLabel;

    public final TextView seniorLabel;

    /**
     * Model variables that nothing in this class assigns; they stay null until a subclass's setter
     * stores a value, and getSearchState and getBooking return them as they are.
     */
    protected Flight returnFlight;

    protected TravellerViewModel searchState;

    protected Flight outboundFlight;

    protected Flight flight;

    public final LinearLayout childCounter;

    public final ConstraintLayout purposeLayout;

    public final Button adultMinusButton;

    public final ImageView infantMinusIcon;

    public final LinearLayout infantCounter;

    public final AppCompatTextView studentLabel;

    public final AppCompatTextView youthLabel;

    public final AppCompatTextView infantLabel;

    public final ConstraintLayout ticketCard;

    public final AppCompatTextView purposeLabel;

    public final ImageView purposeArrow;

    public final ConstraintLayout typeLayout;

    public final AppCompatTextView typeLabel;

    public final ImageView childMinusIcon;

    public final TextView adultsLabel;

    public final View separatorLine;

    public final Button childMinusButton;

    public final LinearLayout adultCounter;

    public final TextView titleText;

    public final Button childPlusButton;

    public final ConstraintLayout typeContainer;

    protected UserBooking booking;

    /** The stops label (binding_5) and the route arrow (image_arrows, slot 12) under the names the code uses. */
    public final TextView stopsLabel;

    /**
     * No separate arrow field exists; this returns the same ImageView object that the constructor
     * stored in infantMinusIcon, so any change made through either reference affects one view.
     */
    public ImageView getTypeArrow() { return infantMinusIcon; }

    /**
     * Views are passed in constructor-parameter order, not in field-declaration order, so a
     * subclass must follow this signature exactly; _bindingComponent, _root and _localFieldCount
     * go straight to ViewDataBinding, where _localFieldCount sizes its table of observed model
     * fields.
     */
    protected BookingBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView studentLabel, AppCompatTextView youthLabel, TextView childLabel, ConstraintLayout purposeLayout, ConstraintLayout ticketCard, TextView seniorLabel, AppCompatTextView infantLabel, AppCompatTextView purposeLabel, TextView adultsLabel, AppCompatTextView typeLabel, Button adultPlusButton, Button adultMinusButton, Button childMinusButton, Button childPlusButton, ImageView adultMinusIcon, ConstraintLayout typeLayout, ImageView infantMinusIcon, ImageView purposeArrow, ImageView childMinusIcon, ConstraintLayout typeContainer, LinearLayout childCounter, LinearLayout infantCounter, LinearLayout adultCounter, TextView titleText, View separatorLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.studentLabel = studentLabel;
        this.youthLabel = youthLabel;
        this.childLabel = childLabel;
        this.purposeLayout = purposeLayout;
        this.ticketCard = ticketCard;
        this.seniorLabel = seniorLabel;
        this.infantLabel = infantLabel;
        this.purposeLabel = purposeLabel;
        this.adultsLabel = adultsLabel;
        this.typeLabel = typeLabel;
        this.adultPlusButton = adultPlusButton;
        this.adultMinusButton = adultMinusButton;
        this.childMinusButton = childMinusButton;
        this.childPlusButton = childPlusButton;
        this.adultMinusIcon = adultMinusIcon;
        this.typeLayout = typeLayout;
        this.infantMinusIcon = infantMinusIcon;
        this.purposeArrow = purposeArrow;
        this.childMinusIcon = childMinusIcon;
        this.typeContainer = typeContainer;
        this.childCounter = childCounter;
        this.infantCounter = infantCounter;
        this.adultCounter = adultCounter;
        this.titleText = titleText;
        this.separatorLine = separatorLine;
        // stopsLabel gets the childLabel argument, so both fields refer to the same TextView, and
        // setting text or visibility on one shows up on the other.
        this.stopsLabel = childLabel;
    }

    /**
     * Abstract so that the concrete binding decides how each value is stored and which views are
     * refreshed; callers set these before or after the views are attached.
     */
    public abstract void setReturnFlight(Flight returnFlight);

    public abstract void setSearchState(TravellerViewModel searchState);

    /**
     * Returns the field as last written by a subclass setter, or null if setSearchState has not
     * run yet.
     */
    public TravellerViewModel getSearchState() { return searchState; }

    public abstract void setOutboundFlight(Flight outboundFlight);

    public abstract void setFlight(Flight flight);

    public abstract void setBooking(UserBooking booking);

    public UserBooking getBooking() { return booking; }
}
