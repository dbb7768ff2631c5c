/*
 * Fills a booking cart summary screen from a FlightBookingViewModel. The constructor finds the
 * layout's views, setViewModel or invalidateAll marks the binding dirty and asks for a rebind, and
 * executeBindings later reads the view model's Cart and writes text and visibility into the views.
 * These steps share state through mDirtyFlags, which is changed only inside synchronized(this)
 * blocks. In executeBindings the first two journeys of the cart act as outbound and inbound, and
 * each journey's first segment, first product and flight info feed its airline, aircraft,
 * fare-type, duration, stop and route strings.
 */
package app.databinding;

import android.flygbra.com.amadeus.model.Cart;
import android.flygbra.com.amadeus.model.FlightInfo;
import android.flygbra.com.amadeus.model.Journey;
import android.flygbra.com.amadeus.model.Passenger;
import android.flygbra.com.amadeus.model.Product;
import android.flygbra.com.amadeus.model.SSR;
import android.flygbra.com.amadeus.model.Segment;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdapters;
import app.booking.FlightBookingViewModel;
import app.booking.util.DateTimeHelper;

import java.util.List;
import java.util.TimeZone;

import se.flygbra.android.R;

/**
 * Binds a single variable, viewModel. Nothing in this class observes the Cart it returns, so
 * changes inside that Cart reach the screen only after setViewModel or invalidateAll is called
 * again.
 */
public class CartSummaryBindingImpl extends CartDetailsBinding {

    /**
     * Null because no included layout gets its own child binding; the view with id include is
     * mapped only as a plain View at slot 32.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, covering slots 32 to 51.
        // mapBindings fills slots 0 to 31 from the binding tags of views without these ids. Moving
        // a slot here means changing the matching cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 32);
        sViewsWithIds.put(R.id.layout_inbound, 33);
        sViewsWithIds.put(R.id.textView7, 34);
        sViewsWithIds.put(R.id.view5, 35);
        sViewsWithIds.put(R.id.separator, 36);
        sViewsWithIds.put(R.id.imageArrowDown, 37);
        sViewsWithIds.put(R.id.textViewPassengers, 38);
        sViewsWithIds.put(R.id.passengersList, 39);
        sViewsWithIds.put(R.id.textViewServices, 40);
        sViewsWithIds.put(R.id.textViewServicesVat, 41);
        sViewsWithIds.put(R.id.serviceListOutBound, 42);
        sViewsWithIds.put(R.id.serviceListInBound, 43);
        sViewsWithIds.put(R.id.layout_total, 44);
        sViewsWithIds.put(R.id.textViewTotal, 45);
        sViewsWithIds.put(R.id.textViewTotalDescription, 46);
        sViewsWithIds.put(R.id.textViewFaresTitle, 47);
        sViewsWithIds.put(R.id.textViewBaseFare, 48);
        sViewsWithIds.put(R.id.textViewTaxesAndFeesTitle, 49);
        sViewsWithIds.put(R.id.taxesAndFeesList, 50);
        sViewsWithIds.put(R.id.taxPaxList, 51);
    }
    /**
     * Bit 0x1 means viewModel changed and bit 0x2 means everything was invalidated, and
     * executeBindings acts on either one. Starting with every bit set makes hasPendingBindings
     * return true until the first executeBindings clears the flags.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * The root LinearLayout from slot 0, kept so its tag can be cleared.
     */
    private final LinearLayout rootLayout;

    /**
     * 52 is the size of the bindings array and covers slots 0 to 51, which the casts below read.
     */
    public CartSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private CartSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are tracked, which
        // matches onFieldChange returning false. Each cast takes a view from its slot, so the
        // order of arguments must match the superclass constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[37]
            , (android.view.View) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            , (android.view.View) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[42]
            , (androidx.recyclerview.widget.RecyclerView) bindings[51]
            , (androidx.recyclerview.widget.RecyclerView) bindings[50]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[35]
            );
        // Clears the tags on the views that get values in executeBindings, after mapBindings has
        // used those tags to fill the slots.
        this.layoutPassengers.setTag(null);
        this.layoutOutboundDetails.setTag(null);
        this.layoutServices.setTag(null);
        // Slot 0 is the root view itself.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textInboundDepartureTime.setTag(null);
        this.textOutboundHeader.setTag(null);
        this.textOutboundAirline.setTag(null);
        this.textOutboundDeparture.setTag(null);
        this.textOutboundDate.setTag(null);
        this.textOutboundAircraft.setTag(null);
        this.textOutboundOrigin.setTag(null);
        this.textOutboundDay.setTag(null);
        this.textOutboundArrivalTime.setTag(null);
        this.textOutboundDuration.setTag(null);
        this.textFarePrice.setTag(null);
        this.textTotalPrice.setTag(null);
        this.textInboundAircraft.setTag(null);
        this.textInboundAirline.setTag(null);
        this.textInboundDestination.setTag(null);
        this.textInboundArrivalTime.setTag(null);
        this.textInboundOrigin.setTag(null);
        this.textInboundDay.setTag(null);
        this.textFaresTitle.setTag(null);
        this.textCurrencyTotal.setTag(null);
        this.textInboundDate.setTag(null);
        this.textInboundDuration.setTag(null);
        this.textFromTo.setTag(null);
        this.textAddonsPrice.setTag(null);
        this.textServicesVat.setTag(null);
        this.textBaseFareTitle.setTag(null);
        this.textTotalTitle.setTag(null);
        this.textTotalDescription.setTag(null);
        // Stores this binding on the root view so the binding can be found from that view later.
        setRootTag(root);
        // Schedules the first pass right away, so the views are filled from null-derived values
        // even before any view model is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so a bit set by setViewModel on
        // another thread is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2 instead of OR-ing it in. Any pending 0x1 bit is
                // dropped, but both bits lead to the same full recomputation, so nothing is lost.
                mDirtyFlags = 0b10L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public void setViewModel(FlightBookingViewModel Ticket) {
        // The field is written before the dirty bit is set under the lock, so a pass that sees bit
        // 0x1 also reads this new view model.
        this.viewModel = Ticket;
        synchronized(this) {
            mDirtyFlags |= 0b1L;
        }
        // Notifies listeners registered for property id 3 before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields are registered, so no field change can trigger a
        // rebind through this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them under the lock. A setViewModel call that
        // arrives during this pass sets new bits and causes another pass, so its change is not
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one view model, even if setViewModel runs
        // in the meantime.
        FlightBookingViewModel viewModel = this.viewModel;
        // Non-zero when the view model changed (0x1) or everything was invalidated (0x2). Both
        // cases recompute every value.
        long viewModelDirty = dirtyFlags & 0x3L;
        String outboundOriginCity;
        String outboundAircraftText;
        String inboundAircraftText;
        String outboundAirlineText;
        String inboundTypeText;
        String outboundDurationText;
        String inboundAirlineText;
        String totalBookingPrice;
        String totalAddonsPrice;
        String inboundArrivalTime;
        String inboundDepartureDay;
        String inboundDepartureTime;
        String inboundDepartureDate;
        String inboundDestinationCity;
        int passengersVisibility;
        int servicesVisibility;
        int inboundVisibility;
        String inboundOriginCity;
        String outboundFromTo;
        String inboundFromTo;
        String outboundDestinationCity;
        String outboundTypeText;
        String fareText;
        String addonTaxesText;
        String outboundArrivalTime;
        String outboundDepartureDate;
        String outboundDepartureDay;
        String outboundDepartureTime;
        String inboundDurationText;
        String currency;

        // When neither bit is set, every value keeps its default in the else branch, and the view
        // writes at the end are skipped because they test the same mask.
        if (viewModelDirty != 0) {
            Cart cart;
            if (viewModel != null) {
                // read viewModel.cart
                cart = viewModel.getCart();
            } else {
                // A null view model gives a null cart, and every value below is then derived from
                // nulls.
                cart = null;
            }
            List<SSR> ssrs;
            List<Journey> journeys;
            String totalFare;
            List<Passenger> passengers;
            String addonTaxesPrice;
            if (cart != null) {
                ssrs = cart.getSsrs();
                currency = cart.getCurrency();
                totalAddonsPrice = cart.getTotalAddonsPrice();
                journeys = cart.getJourneys();
                totalFare = cart.getTotalFare();
                addonTaxesPrice = cart.getAddonTaxesPrice();
                totalBookingPrice = cart.getTotalBookingPrice();
                passengers = cart.getPassengers();
            } else {
                // With no cart every list and price is null; the counts below turn the null lists
                // into 0.
                passengers = null;
                ssrs = null;
                addonTaxesPrice = null;
                currency = null;
                totalAddonsPrice = null;
                journeys = null;
                totalFare = null;
                totalBookingPrice = null;
            }
            // A null SSR list counts as 0, which later makes servicesVisibility GONE.
            int ssrCount = ssrs != null ? ssrs.size() : 0;
            Journey outboundJourney;
            Journey inboundJourney;
            if (journeys != null) {
                // read viewModel.cart.journeys[0] and viewModel.cart.journeys[1]
                outboundJourney = ViewDataBinding.getFromList(journeys, 0);
                inboundJourney = ViewDataBinding.getFromList(journeys, 1);
            } else {
                outboundJourney = null;
                inboundJourney = null;
            }
            // Fills the price_format_help pattern with the total fare first and the currency
            // second; either can be null when there is no cart.
            fareText = textFarePrice.getResources().getString(R.string.price_format_help, totalFare, currency);
            // Plain string concatenation. A price of 12.50 and currency EUR give 12.50 EUR, while
            // a null price or null currency appears as the text null.
            String addonTaxesPrefix = addonTaxesPrice + " ";
            int passengerCount = passengers != null ? passengers.size() : 0;
            boolean noSsrs = ssrCount == 0;
            addonTaxesText = addonTaxesPrefix + currency;
            boolean noPassengers = passengerCount == 0;
            if (viewModelDirty != 0) {
                // Records in the local copy of the flags which branch each test took: 0x80 or 0x40
                // for noSsrs, 0x20 or 0x10 for noPassengers, and 0x8 or 0x4 for inboundEmpty
                // below.
                dirtyFlags |= noSsrs ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= noPassengers ? 0x20L : 0x10L;
            }

            List<Segment> outboundSegments;
            String outboundDestination;
            String outboundOrigin;
            String outboundArrival;
            String outboundDeparture;
            List<Product> outboundProducts;
            if (outboundJourney != null) {
                outboundSegments = outboundJourney.getSegments();
                outboundDestination = outboundJourney.getDestination();
                outboundOrigin = outboundJourney.getOrigin();
                outboundArrival = outboundJourney.getArrival();
                outboundProducts = outboundJourney.getProducts();
                outboundDeparture = outboundJourney.getDeparture();
            } else {
                outboundArrival = null;
                outboundDeparture = null;
                outboundSegments = null;
                outboundDestination = null;
                outboundOrigin = null;
                outboundProducts = null;
            }

            TimeZone outboundOriginZone;
            TimeZone inboundDestinationZone;
            TimeZone inboundOriginZone;
            TimeZone outboundDestinationZone;
            // The view model is asked for time zones even when a journey is null; these zones are
            // used only by the two duration calculations.
            if (viewModel != null) {
                outboundOriginZone = viewModel.getOriginTimeZone(outboundJourney);
                outboundDestinationZone = viewModel.getDestinationTimeZone(outboundJourney);
                inboundDestinationZone = viewModel.getDestinationTimeZone(inboundJourney);
                inboundOriginZone = viewModel.getOriginTimeZone(inboundJourney);
            } else {
                outboundOriginZone = null;
                outboundDestinationZone = null;
                inboundOriginZone = null;
                inboundDestinationZone = null;
            }

            List<Product> inboundProducts;
            String inboundArrival;
            String inboundDestination;
            String inboundOrigin;
            String inboundDeparture;
            List<Segment> inboundSegments;
            boolean inboundEmpty;
            // Without an inbound journey, inboundEmpty stays false and inboundVisibility comes out
            // VISIBLE. It becomes GONE only when a journey is present and its isEmpty() returns
            // true.
            if (inboundJourney != null) {
                inboundProducts = inboundJourney.getProducts();
                inboundDestination = inboundJourney.getDestination();
                inboundOrigin = inboundJourney.getOrigin();
                inboundDeparture = inboundJourney.getDeparture();
                inboundSegments = inboundJourney.getSegments();
                inboundEmpty = inboundJourney.isEmpty();
                inboundArrival = inboundJourney.getArrival();
            } else {
                inboundProducts = null;
                inboundDestination = null;
                inboundOrigin = null;
                inboundDeparture = null;
                inboundArrival = null;
                inboundEmpty = false;
                inboundSegments = null;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= inboundEmpty ? 0x8L : 0x4L;
            }

            // 0 SSRs or 0 passengers gives GONE, and any count of 1 or more gives VISIBLE.
            servicesVisibility = noSsrs ? View.GONE : View.VISIBLE;
            passengersVisibility = noPassengers ? View.GONE : View.VISIBLE;
            // Each formatDate call takes a date string from the journey and a pattern from the
            // string resources. The date_format_hours_minutes pattern produces clock times and
            // cart_date_format_day produces the day text.
            outboundArrivalTime = DateTimeHelper.formatDate(outboundArrival, textOutboundAircraft.getResources().getString(R.string.date_format_hours_minutes));
            outboundDepartureDate = DateTimeHelper.formatDate(outboundDeparture, textCurrencyTotal.getResources().getString(R.string.cart_date_format_day));
            outboundDepartureDay = DateTimeHelper.formatDate(outboundDeparture, textOutboundDay.getResources().getString(R.string.cart_date_format_day));
            outboundDepartureTime = DateTimeHelper.formatDate(outboundDeparture,
                    textOutboundArrivalTime.getResources().getString(R.string.date_format_hours_minutes));
            // The duration uses both the origin and destination time zones together with departure
            // and arrival. Separate day, hour and minute patterns format each part.
            String outboundDuration = DateTimeHelper.formatFlightDuration(outboundOriginZone, outboundDestinationZone, outboundDeparture, outboundArrival,
                    textOutboundDuration.getResources().getString(R.string.time_day_format),
                    textOutboundDuration.getResources().getString(R.string.time_hours_format),
                    textOutboundDuration.getResources().getString(R.string.time_minutes_format));
            inboundDepartureDate = DateTimeHelper.formatDate(inboundDeparture, textAddonsPrice.getResources().getString(R.string.cart_date_format_day));
            inboundDepartureDay = DateTimeHelper.formatDate(inboundDeparture, textInboundOrigin.getResources().getString(R.string.cart_date_format_day));
            inboundDepartureTime = DateTimeHelper.formatDate(inboundDeparture, textInboundDepartureTime.getResources().getString(R.string.date_format_hours_minutes));
            inboundVisibility = inboundEmpty ? View.GONE : View.VISIBLE;
            String inboundDuration = DateTimeHelper.formatFlightDuration(inboundOriginZone, inboundDestinationZone, inboundDeparture, inboundArrival,
                    textOutboundHeader.getResources().getString(R.string.time_day_format),
                    textOutboundHeader.getResources().getString(R.string.time_hours_format),
                    textOutboundHeader.getResources().getString(R.string.time_minutes_format));
            inboundArrivalTime = DateTimeHelper.formatDate(inboundArrival, textInboundDestination.getResources().getString(R.string.date_format_hours_minutes));

            int outboundSegmentCount;
            Segment outboundSegment;
            if (outboundSegments != null) {
                // Only the first segment is used. Its flight info supplies the carrier and
                // aircraft shown for the whole journey.
                outboundSegment = ViewDataBinding.getFromList(outboundSegments, 0);
                outboundSegmentCount = outboundSegments.size();
            } else {
                outboundSegmentCount = 0;
                outboundSegment = null;
            }
            if (viewModel != null) {
                // Maps the journey's origin and destination values to the names placed in the
                // from/to line and the origin and destination views.
                outboundDestinationCity = viewModel.lookupBookingReference(outboundDestination);
                outboundOriginCity = viewModel.lookupBookingReference(outboundOrigin);
                inboundDestinationCity = viewModel.lookupBookingReference(inboundDestination);
                inboundOriginCity = viewModel.lookupBookingReference(inboundOrigin);
            } else {
                inboundDestinationCity = null;
                inboundOriginCity = null;
                outboundDestinationCity = null;
                outboundOriginCity = null;
            }
            Product outboundProduct;
            if (outboundProducts != null) {
                // Only the first product's name reaches the fare-type text; a journey without
                // products gives a null name.
                outboundProduct = ViewDataBinding.getFromList(outboundProducts, 0);
            } else {
                outboundProduct = null;
            }
            Product inboundProduct;
            if (inboundProducts != null) {
                inboundProduct = ViewDataBinding.getFromList(inboundProducts, 0);
            } else {
                inboundProduct = null;
            }
            int inboundSegmentCount;
            Segment inboundSegment;
            if (inboundSegments != null) {
                inboundSegmentCount = inboundSegments.size();
                inboundSegment = ViewDataBinding.getFromList(inboundSegments, 0);
            } else {
                inboundSegment = null;
                inboundSegmentCount = 0;
            }
            FlightInfo outboundFlightInfo;
            if (outboundSegment != null) {
                outboundFlightInfo = outboundSegment.getFlightInfo();
            } else {
                outboundFlightInfo = null;
            }
            // stops are the segments after the first one
            int outboundStops = outboundSegmentCount - 1;
            // Fills the shopping_cart_from_to pattern with origin name first and destination name
            // second.
            outboundFromTo = textInboundDuration.getResources().getString(R.string.shopping_cart_from_to, outboundOriginCity, outboundDestinationCity);
            inboundFromTo = textInboundDate.getResources().getString(R.string.shopping_cart_from_to, inboundOriginCity, inboundDestinationCity);
            // As for outbound: 3 segments give 2 stops and 1 segment gives 0, while a null or
            // empty segment list gives a count of 0 and so -1.
            int inboundStops = inboundSegmentCount - 1;
            String outboundProductName = outboundProduct != null ? outboundProduct.getName() : null;
            String inboundProductName = inboundProduct != null ? inboundProduct.getName() : null;
            FlightInfo inboundFlightInfo;
            if (inboundSegment != null) {
                inboundFlightInfo = inboundSegment.getFlightInfo();
            } else {
                inboundFlightInfo = null;
            }
            String outboundAircraftIdentifier;
            String outboundCarrierCode;
            if (outboundFlightInfo != null) {
                outboundCarrierCode = outboundFlightInfo.getCarrierCode();
                outboundAircraftIdentifier = outboundFlightInfo.getAircraftIdentifier();
            } else {
                outboundAircraftIdentifier = null;
                outboundCarrierCode = null;
            }
            textOutboundDuration.getResources().getQuantityString(R.plurals.plural_stops, outboundStops, outboundStops);
            // The stop count is used both to choose the plural form and as the number printed in
            // it; for example, 2 chooses the form for 2 and prints 2.
            String outboundStopsText = textOutboundDuration.getResources()
                    .getQuantityString(R.plurals.plural_stops, outboundStops, outboundStops);
            textOutboundHeader.getResources().getQuantityString(R.plurals.plural_stops, inboundStops, inboundStops);
            String inboundStopsText = textOutboundHeader.getResources()
                    .getQuantityString(R.plurals.plural_stops, inboundStops, inboundStops);
            // Fills the shopping_cart_type_text pattern with the first product's name.
            outboundTypeText = textBaseFareTitle.getResources().getString(R.string.shopping_cart_type_text, outboundProductName);
            inboundTypeText = textInboundDay.getResources().getString(R.string.shopping_cart_type_text, inboundProductName);
            String inboundCarrierCode;
            String inboundAircraftIdentifier;
            if (inboundFlightInfo != null) {
                inboundCarrierCode = inboundFlightInfo.getCarrierCode();
                inboundAircraftIdentifier = inboundFlightInfo.getAircraftIdentifier();
            } else {
                inboundCarrierCode = null;
                inboundAircraftIdentifier = null;
            }
            String outboundCarrierName;
            String outboundAircraftName;
            String inboundCarrierName;
            String inboundAircraftName;
            if (viewModel != null) {
                // Carrier codes and aircraft identifiers from the first segments' flight info
                // become display names through the view model; without a view model all four names
                // are null.
                outboundCarrierName = viewModel.getCarrierName(outboundCarrierCode);
                outboundAircraftName = viewModel.outFlightModel(outboundAircraftIdentifier);
                inboundCarrierName = viewModel.getCarrierName(inboundCarrierCode);
                inboundAircraftName = viewModel.outFlightModel(inboundAircraftIdentifier);
            } else {
                inboundAircraftName = null;
                outboundAircraftName = null;
                outboundCarrierName = null;
                inboundCarrierName = null;
            }
            textOutboundDuration.getResources().getString(R.string.shopping_cart_duration_text, outboundDuration, outboundStopsText);
            // Joins the formatted duration and the plural stop text through the
            // shopping_cart_duration_text pattern; the inbound version reads its resources through
            // textOutboundHeader.
            outboundDurationText = textOutboundDuration.getResources()
                    .getString(R.string.shopping_cart_duration_text, outboundDuration, outboundStopsText);
            textOutboundHeader.getResources().getString(R.string.shopping_cart_duration_text, inboundDuration, inboundStopsText);
            inboundDurationText = textOutboundHeader.getResources()
                    .getString(R.string.shopping_cart_duration_text, inboundDuration, inboundStopsText);
            // getShortTitle receives the carrier name resolved above, which is null when there is
            // no view model or no flight info.
            String outboundShortTitle = outboundSegment != null ? outboundSegment.getShortTitle(outboundCarrierName) : null;
            outboundAircraftText = textOutboundAirline.getResources().getString(R.string.shopping_cart_aircraft_text, outboundAircraftName);
            inboundAircraftText = textTotalPrice.getResources().getString(R.string.shopping_cart_aircraft_text, inboundAircraftName);
            String inboundShortTitle = inboundSegment != null ? inboundSegment.getShortTitle(inboundCarrierName) : null;
            outboundAirlineText = textOutboundDeparture.getResources().getString(R.string.shopping_cart_airline_text, outboundShortTitle);
            inboundAirlineText = textInboundAircraft.getResources().getString(R.string.shopping_cart_airline_text, inboundShortTitle);
        } else {
            // 0 equals View.VISIBLE. These defaults are never written, because the view block
            // below runs under the same condition that skipped this recomputation.
            passengersVisibility = 0;
            servicesVisibility = 0;
            inboundDurationText = null;
            outboundAirlineText = null;
            outboundDestinationCity = null;
            outboundArrivalTime = null;
            outboundAircraftText = null;
            inboundVisibility = 0;
            inboundDepartureTime = null;
            outboundDepartureDay = null;
            outboundOriginCity = null;
            outboundDepartureTime = null;
            outboundDurationText = null;
            fareText = null;
            inboundAircraftText = null;
            inboundAirlineText = null;
            inboundDestinationCity = null;
            inboundArrivalTime = null;
            inboundOriginCity = null;
            inboundDepartureDay = null;
            inboundTypeText = null;
            currency = null;
            outboundDepartureDate = null;
            inboundFromTo = null;
            outboundFromTo = null;
            totalAddonsPrice = null;
            inboundDepartureDate = null;
            addonTaxesText = null;
            outboundTypeText = null;
            totalBookingPrice = null;
        }

        // Views are written only when bit 0x1 or 0x2 was set in the snapshot, the same test that
        // filled the values above.
        if ((dirtyFlags & 0x3L) != 0) {
            // Visibility goes to the views as paired here: layoutPassengers gets
            // inboundVisibility, layoutOutboundDetails gets passengersVisibility, and
            // layoutServices gets servicesVisibility.
            this.layoutPassengers.setVisibility(inboundVisibility);
            this.layoutOutboundDetails.setVisibility(passengersVisibility);
            this.layoutServices.setVisibility(servicesVisibility);
            BindingAdapters.setText(this.textInboundDepartureTime, inboundDepartureTime);
            BindingAdapters.setText(this.textOutboundHeader, inboundDurationText);
            BindingAdapters.setText(this.textOutboundAirline, outboundAircraftText);
            BindingAdapters.setText(this.textOutboundDeparture, outboundAirlineText);
            BindingAdapters.setText(this.textOutboundDate, outboundDestinationCity);
            BindingAdapters.setText(this.textOutboundAircraft, outboundArrivalTime);
            BindingAdapters.setText(this.textOutboundOrigin, outboundOriginCity);
            BindingAdapters.setText(this.textOutboundDay, outboundDepartureDay);
            BindingAdapters.setText(this.textOutboundArrivalTime, outboundDepartureTime);
            BindingAdapters.setText(this.textOutboundDuration, outboundDurationText);
            BindingAdapters.setText(this.textFarePrice, fareText);
            BindingAdapters.setText(this.textTotalPrice, inboundAircraftText);
            BindingAdapters.setText(this.textInboundAircraft, inboundAirlineText);
            BindingAdapters.setText(this.textInboundAirline, inboundDestinationCity);
            BindingAdapters.setText(this.textInboundDestination, inboundArrivalTime);
            BindingAdapters.setText(this.textInboundArrivalTime, inboundOriginCity);
            BindingAdapters.setText(this.textInboundOrigin, inboundDepartureDay);
            BindingAdapters.setText(this.textInboundDay, inboundTypeText);
            // The currency is written to two views, textFaresTitle here and textTotalTitle below.
            BindingAdapters.setText(this.textFaresTitle, currency);
            BindingAdapters.setText(this.textCurrencyTotal, outboundDepartureDate);
            // As paired here, textInboundDate shows the inbound route and textInboundDuration
            // shows the outbound route.
            BindingAdapters.setText(this.textInboundDate, inboundFromTo);
            BindingAdapters.setText(this.textInboundDuration, outboundFromTo);
            BindingAdapters.setText(this.textFromTo, totalAddonsPrice);
            BindingAdapters.setText(this.textAddonsPrice, inboundDepartureDate);
            BindingAdapters.setText(this.textServicesVat, addonTaxesText);
            BindingAdapters.setText(this.textBaseFareTitle, outboundTypeText);
            BindingAdapters.setText(this.textTotalTitle, currency);
            BindingAdapters.setText(this.textTotalDescription, totalBookingPrice);
        }
    }
}
