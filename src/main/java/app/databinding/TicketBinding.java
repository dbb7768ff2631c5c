/*
 * Declares an abstract data-binding base for a ticket layout that holds a final reference to each
 * view in it and the Ticket being shown. A subclass passes the views to the constructor, which
 * first hands the binding component, root view and local field count to ViewDataBinding and then
 * stores each view in its field. The subclass implements setTicket, while getTicket returns
 * whatever is in the protected ticket field.
 */
package app.databinding;

import android.flygbra.com.amadeus.model.Ticket;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Callers reach views through these public fields instead of looking them up. The fields are
 * final, so each binding keeps the views it was built with for its whole life.
 */
public abstract class TicketBinding extends ViewDataBinding {
    /**
     * Both of these fields are typed AppCompatImageView.
     */
    public final AppCompatImageView arrowDownImage;
    public final AppCompatImageView includeView;
    /**
     * Declared as ImageView whatever the names suggest. Code that uses them gets only ImageView
     * methods unless it casts.
     */
    public final ImageView inboundLayout;
    public final ImageView outboundLayout;
    public final ImageView fareLayout;
    public final ImageView taxesLayout;
    public final ImageView totalLayout;
    public final ImageView passengersList;
    public final ImageView separatorView;
    public final ImageView inboundServiceList;
    public final ImageView outboundServiceList;
    public final ImageView taxPaxList;
    /**
     * These three fields are typed CardView.
     */
    public final CardView taxesAndFeesList;
    public final CardView cardOutbound;
    public final CardView cardInbound;
    /**
     * Guideline references, set from the constructor like every other view field.
     */
    public final Guideline guidelineLeft;
    public final Guideline guidelineTop;
    public final Guideline guidelineRight;
    public final Guideline guidelineBottom;
    public final Guideline guidelineCenter;
    public final Guideline guidelineSpacer;
    public final View dividerView;
    /**
     * Container fields: ConstraintLayout, FrameLayout and LinearLayout references that this class
     * only stores.
     */
    public final ConstraintLayout summaryLayout;
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final ConstraintLayout ticketLayout;
    public final ConstraintLayout footerLayout;
    public final LinearLayout dateRowOutbound;
    public final LinearLayout dateRowInbound;
    public final LinearLayout priceRowBase;
    public final LinearLayout priceRowTax;
    public final LinearLayout priceRowTotal;
    public final LinearLayout priceRowAddons;
    public final ConstraintLayout detailsLayout;
    public final ConstraintLayout passengersLayout;
    public final ConstraintLayout servicesLayout;
    /**
     * The only Button field; this class sets up no click handling for it.
     */
    public final Button continueButton;
    public final View separatorTop;
    public final View separatorMiddle;
    public final View separatorBottom;
    public final View faresSeparator;
    public final View taxesSeparator;
    /**
     * Text views for the subclass to fill; nothing in this class writes text to them.
     */
    public final TextView headerTitle;
    public final TextView bookingPrice;
    public final TextView addonsPrice;
    public final TextView fareTitle;
    public final TextView baseFareText;
    public final TextView fromLabel;
    public final TextView toLabel;
    public final TextView totalPriceText;
    public final TextView totalDescriptionText;
    public final TextView taxesTitle;
    public final TextView taxesText;
    public final TextView airlineText;
    public final TextView aircraftText;
    public final TextView durationText;
    public final TextView stopsText;
    public final TextView departureTimeText;
    public final TextView arrivalTimeText;
    public final TextView departureDateText;
    public final TextView arrivalDateText;
    public final TextView passengerCountText;
    public final TextView ticketNumberText;
    public final TextView servicesTitle;
    public final TextView vatText;
    public final TextView passengersTitle;
    public final View bottomDivider;
    /**
     * Holds the ticket the binding shows. It stays null until a subclass stores one, so getTicket
     * can return null.
     */
    protected Ticket ticket;

    /**
     * Parameters arrive in the same order as the fields. A subclass must pass the views in exactly
     * this order, because two views of the same type passed in swapped places would compile and be
     * stored silently in each other's fields.
     */
    protected TicketBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView arrowDownImage, AppCompatImageView includeView, ImageView inboundLayout
        , ImageView outboundLayout, ImageView fareLayout, ImageView taxesLayout, ImageView totalLayout
        , ImageView passengersList, ImageView separatorView, ImageView inboundServiceList
        , ImageView outboundServiceList, ImageView taxPaxList, CardView taxesAndFeesList
        , CardView cardOutbound, CardView cardInbound, Guideline guidelineLeft, Guideline guidelineTop
        , Guideline guidelineRight, Guideline guidelineBottom, Guideline guidelineCenter
        , Guideline guidelineSpacer, View dividerView, ConstraintLayout summaryLayout
        , FrameLayout leftFrame, FrameLayout rightFrame, ConstraintLayout ticketLayout
        , ConstraintLayout footerLayout, LinearLayout dateRowOutbound, LinearLayout dateRowInbound
        , LinearLayout priceRowBase, LinearLayout priceRowTax, LinearLayout priceRowTotal
        , LinearLayout priceRowAddons, ConstraintLayout detailsLayout
        , ConstraintLayout passengersLayout, ConstraintLayout servicesLayout, Button continueButton
        , View separatorTop, View separatorMiddle, View separatorBottom, View faresSeparator
        , View taxesSeparator, TextView headerTitle, TextView bookingPrice, TextView addonsPrice
        , TextView fareTitle, TextView baseFareText, TextView fromLabel, TextView toLabel
        , TextView totalPriceText, TextView totalDescriptionText, TextView taxesTitle
        , TextView taxesText, TextView airlineText, TextView aircraftText, TextView durationText
        , TextView stopsText, TextView departureTimeText, TextView arrivalTimeText
        , TextView departureDateText, TextView arrivalDateText, TextView passengerCountText
        , TextView ticketNumberText, TextView servicesTitle, TextView vatText
        , TextView passengersTitle, View bottomDivider) {
        // Must run first: ViewDataBinding records the binding component, the root view and the
        // number of observable fields the subclass will track.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain reference copies. No view is cast, checked or tested for null here, so a null
        // argument stays null in its field.
        this.arrowDownImage = arrowDownImage;
        this.includeView = includeView;
        this.inboundLayout = inboundLayout;
        this.outboundLayout = outboundLayout;
        this.fareLayout = fareLayout;
        this.taxesLayout = taxesLayout;
        this.totalLayout = totalLayout;
        this.passengersList = passengersList;
        this.separatorView = separatorView;
        this.inboundServiceList = inboundServiceList;
        this.outboundServiceList = outboundServiceList;
        this.taxPaxList = taxPaxList;
        this.taxesAndFeesList = taxesAndFeesList;
        this.cardOutbound = cardOutbound;
        this.cardInbound = cardInbound;
        this.guidelineLeft = guidelineLeft;
        this.guidelineTop = guidelineTop;
        this.guidelineRight = guidelineRight;
        this.guidelineBottom = guidelineBottom;
        this.guidelineCenter = guidelineCenter;
        this.guidelineSpacer = guidelineSpacer;
        this.dividerView = dividerView;
        this.summaryLayout = summaryLayout;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.ticketLayout = ticketLayout;
        this.footerLayout = footerLayout;
        this.dateRowOutbound = dateRowOutbound;
        this.dateRowInbound = dateRowInbound;
        this.priceRowBase = priceRowBase;
        this.priceRowTax = priceRowTax;
        this.priceRowTotal = priceRowTotal;
        this.priceRowAddons = priceRowAddons;
        this.detailsLayout = detailsLayout;
        this.passengersLayout = passengersLayout;
        this.servicesLayout = servicesLayout;
        this.continueButton = continueButton;
        this.separatorTop = separatorTop;
        this.separatorMiddle = separatorMiddle;
        this.separatorBottom = separatorBottom;
        this.faresSeparator = faresSeparator;
        this.taxesSeparator = taxesSeparator;
        this.headerTitle = headerTitle;
        this.bookingPrice = bookingPrice;
        this.addonsPrice = addonsPrice;
        this.fareTitle = fareTitle;
        this.baseFareText = baseFareText;
        this.fromLabel = fromLabel;
        this.toLabel = toLabel;
        this.totalPriceText = totalPriceText;
        this.totalDescriptionText = totalDescriptionText;
        this.taxesTitle = taxesTitle;
        this.taxesText = taxesText;
        this.airlineText = airlineText;
        this.aircraftText = aircraftText;
        this.durationText = durationText;
        this.stopsText = stopsText;
        this.departureTimeText = departureTimeText;
        this.arrivalTimeText = arrivalTimeText;
        this.departureDateText = departureDateText;
        this.arrivalDateText = arrivalDateText;
        this.passengerCountText = passengerCountText;
        this.ticketNumberText = ticketNumberText;
        this.servicesTitle = servicesTitle;
        this.vatText = vatText;
        this.passengersTitle = passengersTitle;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Abstract: what storing a ticket does, including any rebind, is left to each subclass.
     */
    public abstract void setTicket(Ticket ticket);

    /**
     * Returns the protected field directly, which is null until a subclass sets it.
     */
    public Ticket getTicket() { return ticket; }
}
