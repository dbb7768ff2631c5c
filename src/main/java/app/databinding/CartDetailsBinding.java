/*
 * Declares the views a cart details screen binding exposes and the view model it renders from. A
 * subclass passes every view to the protected constructor, which stores each one in a final field,
 * so the references are fixed once the binding exists. The view model sits in a protected field
 * that the subclass assigns through the abstract setViewModel and that callers read through
 * getViewModel. Most of the views are text views for outbound and inbound flight details, prices
 * and currency, alongside layout containers, recycler lists and two images.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.FlightBookingViewModel;

/**
 * Abstract representation of a Cart Details View.
 */
public abstract class CartDetailsBinding extends ViewDataBinding {

    /**
     * Assigned through the subclass's setViewModel and null until then, so getViewModel can return
     * null.
     */
    protected FlightBookingViewModel viewModel;

    /**
     * Returns the stored reference as is; it neither triggers a rebind nor reads anything from the
     * views.
     */
    public FlightBookingViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Filled from the constructor argument named imageArrowDown; the field and parameter names
     * differ.
     */
    public final ImageView arrowDown;
    /**
     * Typed as a plain View rather than a ConstraintLayout, so only View methods such as
     * setVisibility can be called through it without a cast.
     */
    public final View layoutInbound;
    public final ConstraintLayout layoutOutboundStops;
    public final ConstraintLayout layoutPassengers;
    public final ConstraintLayout layoutOutboundDetails;
    /**
     * Filled from the constructor parameter named layoutDetails, so callers must pass the services
     * container in that position.
     */
    public final ConstraintLayout layoutServices;
    public final ConstraintLayout layoutTotal;
    /**
     * The RecyclerView fields only hold the list widgets; no adapter or item is set on them in
     * this class.
     */
    public final RecyclerView passengersList;
    public final View separator;
    public final RecyclerView serviceListInbound;
    public final RecyclerView serviceListOutbound;
    public final RecyclerView taxPaxList;
    public final RecyclerView taxesAndFeesList;
    /**
     * Text views for flight, fare and total details; each is assigned exactly once in the
     * constructor from the argument in its matching position.
     */
    public final TextView textInboundDepartureTime;
    public final TextView textOutboundHeader;
    public final TextView textOutboundTime;
    public final TextView textOutboundAirline;
    public final TextView textOutboundDeparture;
    public final TextView textOutboundDate;
    public final TextView textOutboundAircraft;
    public final TextView textCurrency;
    public final TextView textOutboundOrigin;
    public final TextView textOutboundDay;
    public final TextView textOutboundArrivalTime;
    public final TextView textOutboundDuration;
    public final TextView textFarePrice;
    public final TextView textInboundHeader;
    public final TextView textTotalPrice;
    public final TextView textInboundAircraft;
    public final TextView textInboundAirline;
    public final TextView textInboundDestination;
    public final TextView textInboundArrivalTime;
    public final TextView textInboundOrigin;
    public final TextView textInboundDay;
    public final TextView textInboundDepartureDay;
    public final TextView textTaxesTitle;
    public final TextView textFaresTitle;
    public final TextView textCurrencyTotal;
    public final TextView textInboundDate;
    public final TextView textInboundDuration;
    public final TextView textFromTo;
    public final TextView textAddonsPrice;
    public final TextView textOutboundDepartureDay;
    public final TextView textServicesVat;
    public final TextView textAddonsTotal;
    public final TextView textBaseFareTitle;
    public final TextView textOutboundType;
    public final TextView textTotalTitle;
    public final TextView textCurrencyBooking;
    public final TextView textTotalDescription;
    /**
     * The order of these fields does not have to match the parameter order; only the assignments
     * in the constructor tie each argument to its field.
     */
    public final ImageView imageInboundArrow;

    /**
     * Takes every view already resolved by the subclass, in a fixed parameter order. Many
     * parameters share the TextView type, so swapping two of them still compiles but wires the
     * wrong view to a field.
     */
    protected CartDetailsBinding(Object bindingComponent,
                                 View root,
                                 int localFieldCount,
                                 ImageView imageArrowDown,
                                 View layoutInbound,
                                 ConstraintLayout layoutOutboundStops,
                                 ConstraintLayout layoutPassengers,
                                 ConstraintLayout layoutOutboundDetails,
                                 ConstraintLayout layoutDetails,
                                 ConstraintLayout layoutTotal,
                                 RecyclerView passengersList,
                                 View separator,
                                 RecyclerView serviceListInbound,
                                 RecyclerView serviceListOutbound,
                                 RecyclerView taxPaxList,
                                 RecyclerView taxesAndFeesList,
                                 TextView textInboundDepartureTime,
                                 TextView textOutboundHeader,
                                 TextView textOutboundTime,
                                 TextView textOutboundAirline,
                                 TextView textOutboundDeparture,
                                 TextView textOutboundDate,
                                 TextView textOutboundAircraft,
                                 TextView textCurrency,
                                 TextView textOutboundOrigin,
                                 TextView textOutboundDay,
                                 TextView textOutboundArrivalTime,
                                 TextView textOutboundDuration,
                                 TextView textFarePrice,
                                 TextView textInboundHeader,
                                 TextView textTotalPrice,
                                 TextView textInboundAircraft,
                                 TextView textInboundAirline,
                                 TextView textInboundDestination,
                                 TextView textInboundArrivalTime,
                                 TextView textInboundOrigin,
                                 TextView textInboundDay,
                                 TextView textInboundDepartureDay,
                                 TextView textTaxesTitle,
                                 TextView textFaresTitle,
                                 TextView textCurrencyTotal,
                                 TextView textInboundDate,
                                 TextView textInboundDuration,
                                 TextView textFromTo,
                                 TextView textAddonsPrice,
                                 TextView textOutboundDepartureDay,
                                 TextView textServicesVat,
                                 TextView textAddonsTotal,
                                 TextView textBaseFareTitle,
                                 TextView textOutboundType,
                                 TextView textTotalTitle,
                                 TextView textCurrencyBooking,
                                 TextView textTotalDescription,
                                 ImageView imageInboundArrow) {
        // Hands the binding component, the root view and the count of observed local fields to
        // ViewDataBinding before any field is stored, since Java requires the super call first.
        super(bindingComponent, root, localFieldCount);
        this.arrowDown = imageArrowDown;
        this.layoutInbound = layoutInbound;
        this.layoutOutboundStops = layoutOutboundStops;
        this.layoutPassengers = layoutPassengers;
        this.layoutOutboundDetails = layoutOutboundDetails;
        // This is the one assignment whose parameter and field names differ in meaning:
        // layoutDetails becomes layoutServices.
        this.layoutServices = layoutDetails;
        this.layoutTotal = layoutTotal;
        this.passengersList = passengersList;
        this.separator = separator;
        this.serviceListInbound = serviceListInbound;
        this.serviceListOutbound = serviceListOutbound;
        this.taxPaxList = taxPaxList;
        this.taxesAndFeesList = taxesAndFeesList;
        this.textInboundDepartureTime = textInboundDepartureTime;
        this.textOutboundHeader = textOutboundHeader;
        this.textOutboundTime = textOutboundTime;
        this.textOutboundAirline = textOutboundAirline;
        this.textOutboundDeparture = textOutboundDeparture;
        this.textOutboundDate = textOutboundDate;
        this.textOutboundAircraft = textOutboundAircraft;
        this.textCurrency = textCurrency;
        this.textOutboundOrigin = textOutboundOrigin;
        this.textOutboundDay = textOutboundDay;
        this.textOutboundArrivalTime = textOutboundArrivalTime;
        this.textOutboundDuration = textOutboundDuration;
        this.textFarePrice = textFarePrice;
        this.textInboundHeader = textInboundHeader;
        this.textTotalPrice = textTotalPrice;
        this.textInboundAircraft = textInboundAircraft;
        this.textInboundAirline = textInboundAirline;
        this.textInboundDestination = textInboundDestination;
        this.textInboundArrivalTime = textInboundArrivalTime;
        this.textInboundOrigin = textInboundOrigin;
        this.textInboundDay = textInboundDay;
        this.textInboundDepartureDay = textInboundDepartureDay;
        this.textTaxesTitle = textTaxesTitle;
        this.textFaresTitle = textFaresTitle;
        this.textCurrencyTotal = textCurrencyTotal;
        this.textInboundDate = textInboundDate;
        this.textInboundDuration = textInboundDuration;
        this.textFromTo = textFromTo;
        this.textAddonsPrice = textAddonsPrice;
        this.textOutboundDepartureDay = textOutboundDepartureDay;
        this.textServicesVat = textServicesVat;
        this.textAddonsTotal = textAddonsTotal;
        this.textBaseFareTitle = textBaseFareTitle;
        this.textOutboundType = textOutboundType;
        this.textTotalTitle = textTotalTitle;
        this.textCurrencyBooking = textCurrencyBooking;
        this.textTotalDescription = textTotalDescription;
        this.imageInboundArrow = imageInboundArrow;
    }

    /**
     * Implementations store the view model and schedule a rebind; a null argument is allowed, as
     * the annotation states.
     */
    public abstract void setViewModel(@Nullable FlightBookingViewModel viewModel);
}
