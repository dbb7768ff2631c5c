/*
 * Binds the cart held by a FlightBookingViewModel to the views of a cart details layout. The
 * constructor maps the inflated layout into an array of views, passes them to its superclass and
 * marks everything dirty so that a first binding pass runs. setViewModel stores a new view model,
 * sets a dirty bit and schedules a rebind. executeBindings then takes and clears the dirty bits
 * under a lock, reads the cart's prices, passengers, services and first two journeys, and formats
 * dates, durations, stops, routes and carrier text from string resources before writing them and
 * the section visibilities to the views.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.booking.FlightBookingViewModel;
import app.booking.util.DateTimeHelper;

import java.util.List;
import java.util.TimeZone;

/**
 * Extends DetailScreenBinding and writes to fields declared there, such as layoutInboundFlight and
 * textBookingPrice.
 */
public class CartDetailsBindingImpl extends DetailScreenBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no binding expressions, mapped to slots 34 to 52 of the bindings
        // array; slots below 34 hold the other mapped views, with the root layout at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(se.flygbra.android.R.id.layout_inbound, 34);
        sViewsWithIds.put(se.flygbra.android.R.id.textView7, 35);
        sViewsWithIds.put(se.flygbra.android.R.id.view5, 36);
        sViewsWithIds.put(se.flygbra.android.R.id.separator, 37);
        sViewsWithIds.put(se.flygbra.android.R.id.imageArrowDown, 38);
        sViewsWithIds.put(se.flygbra.android.R.id.textViewPassengers, 39);
        sViewsWithIds.put(se.flygbra.android.R.id.passengersList, 40);
        sViewsWithIds.put(se.flygbra.android.R.id.textViewServices, 41);
        sViewsWithIds.put(se.flygbra.android.R.id.textViewServicesVat, 42);
        sViewsWithIds.put(se.flygbra.android.R.id.serviceListOutBound, 43);
        sViewsWithIds.put(se.flygbra.android.R.id.serviceListInBound, 44);
        sViewsWithIds.put(se.flygbra.android.R.id.layout_total, 45);
        sViewsWithIds.put(se.flygbra.android.R.id.textViewTotal, 46);
        sViewsWithIds.put(se.flygbra.android.R.id.textViewTotalDescription, 47);
        sViewsWithIds.put(se.flygbra.android.R.id.textViewFaresTitle, 48);
        sViewsWithIds.put(se.flygbra.android.R.id.textViewBaseFare, 49);
        sViewsWithIds.put(se.flygbra.android.R.id.textViewTaxesAndFeesTitle, 50);
        sViewsWithIds.put(se.flygbra.android.R.id.taxesAndFeesList, 51);
        sViewsWithIds.put(se.flygbra.android.R.id.taxPaxList, 52);
    }
    /**
     * The outer LinearLayout from slot 0, kept here because no superclass constructor argument
     * receives it.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full rebind, and executeBindings acts when
     * either is set. The field starts with every bit set, and the constructor's markDirty replaces
     * that value with 2.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills an array of 53 slots, indices 0 to 52, which the
     * private constructor then unpacks.
     */
    public CartDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the superclass constructor expects at that position; a slot
     * holding a different widget type fails here with a ClassCastException during construction.
     */
    private CartDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means the binding observes no observable objects, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (androidx.recyclerview.widget.RecyclerView) bindings[40]
            , (android.view.View) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (androidx.recyclerview.widget.RecyclerView) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[52]
            , (androidx.recyclerview.widget.RecyclerView) bindings[51]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[36]
            );
        // Clears the tag on each view that executeBindings writes to, and on the root layout.
        this.layoutInboundFlight.setTag(null);
        this.layoutPassengers.setTag(null);
        this.layoutServices.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textInboundDepartureTime.setTag(null);
        this.textInboundDuration.setTag(null);
        this.textOutboundAircraft.setTag(null);
        this.textOutboundAirline.setTag(null);
        this.textOutboundDestination.setTag(null);
        this.textOutboundArrivalTime.setTag(null);
        this.textTotalCurrency.setTag(null);
        this.textOutboundOrigin.setTag(null);
        this.textOutboundDate.setTag(null);
        this.textOutboundDepartureTime.setTag(null);
        this.textOutboundDuration.setTag(null);
        this.textBaseFarePrice.setTag(null);
        this.textTotalPrice.setTag(null);
        this.textInboundAircraft.setTag(null);
        this.textInboundAirline.setTag(null);
        this.textInboundDestination.setTag(null);
        this.textInboundArrivalTime.setTag(null);
        this.textInboundOrigin.setTag(null);
        this.textInboundDate.setTag(null);
        this.textInboundType.setTag(null);
        this.textAddonsCurrency.setTag(null);
        this.textOutboundServicesDate.setTag(null);
        this.textInboundServicesRoute.setTag(null);
        this.textOutboundServicesRoute.setTag(null);
        this.textAddonsPrice.setTag(null);
        this.textInboundServicesDate.setTag(null);
        this.textAddonTaxes.setTag(null);
        this.textOutboundType.setTag(null);
        this.textBookingCurrency.setTag(null);
        this.textBookingPrice.setTag(null);
        // Associates this binding with the root view so that it can later be looked up from that
        // view.
        setRootTag(root);
        // Schedules the first full binding pass; until that pass runs, hasPendingBindings reports
        // true.
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that setViewModel and executeBindings use, so a
        // change is seen as soon as it is made.
        synchronized (this) {
                return mDirtyFlags != 0;
        }
    }

    /**
     * Replaces all pending bits with the full-rebind bit 2 instead of adding to them, then
     * schedules executeBindings rather than binding immediately.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change is handled here and this path never
        // causes a rebind.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FlightBookingViewModel ViewModel) {
        // Stores the reference first, so the executeBindings pass scheduled below reads the new
        // value; a null view model leads to null cart values.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Setting bit 0x1 alone is enough, because executeBindings works on any value within
            // mask 3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies registered property callbacks before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the pending bits and clears them in one locked step. A setViewModel
        // call during the pass sets fresh bits and schedules another pass, so no change is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        FlightBookingViewModel viewModel = this.viewModel;
        // Nonzero when the view model changed (1) or a full rebind was requested (2). After the
        // constructor, for example, the flags are 2, so 2 & 3 = 2 and the cart is read.
        long viewModelFlags = dirtyFlags & 3L;
        String outboundOriginLabel;
        String outboundDurationText;
        String inboundTypeText;
        String inboundAirlineText;
        String inboundAircraftText;
        String outboundAircraftText;
        String totalBookingPrice;
        String totalPrice;
        String totalAddonsPrice;
        String inboundArrivalTime;
        String inboundDate;
        String inboundDepartureTime;
        String inboundServicesDate;
        String inboundDestinationLabel;
        int servicesVisibility;
        int inboundVisibility;
        String inboundOriginLabel;
        String outboundRoute;
        String inboundRoute;
        String outboundDestinationLabel;
        String outboundTypeText;
        String baseFareText;
        String addonTaxesText;
        String currency;
        String outboundArrivalTime;
        String outboundServicesDate;
        String outboundDate;
        String outboundDepartureTime;
        String outboundAirlineText;
        String inboundDurationText;
        int passengersVisibility;
        if (viewModelFlags != 0L) {
            Cart cart;
            // Without a view model the cart is null, and every cart value below falls back to
            // null, zero or false.
            if (viewModel != null) {
                cart = viewModel.getCart();
            } else {
                cart = null;
            }
            List<SSR> ssrs;
            List<Journey> journeys;
            String totalFare;
            List<Passenger> passengers;
            String addonTaxesPrice;
            // Reads every cart value once; with no cart each value is null, and the counts below
            // treat null lists as zero.
            if (cart != null) {
                ssrs = cart.getSsrs();
                currency = cart.getCurrency();
                totalAddonsPrice = cart.getTotalAddonsPrice();
                journeys = cart.getJourneys();
                totalFare = cart.getTotalFare();
                addonTaxesPrice = cart.getAddonTaxesPrice();
                totalBookingPrice = cart.getTotalBookingPrice();
                totalPrice = cart.getTotalPrice();
                passengers = cart.getPassengers();
            } else {
                passengers = null;
                ssrs = null;
                addonTaxesPrice = null;
                currency = null;
                totalAddonsPrice = null;
                journeys = null;
                totalFare = null;
                totalBookingPrice = null;
                totalPrice = null;
            }
            // A null services list counts as zero, which hides the services section.
            int ssrCount = ssrs != null ? ssrs.size() : 0;
            // first journey is the outbound flight, second the inbound one
            Journey outbound;
            Journey inbound;
            if (journeys != null) {
                // getFromList returns null for an index past the end, so a cart with a single
                // journey gives a null inbound journey rather than an exception.
                outbound = ViewDataBinding.getFromList(journeys, 0);
                inbound = ViewDataBinding.getFromList(journeys, 1);
            } else {
                outbound = null;
                inbound = null;
            }
            // Puts the total fare and the currency into the price_format_help string as format
            // arguments.
            baseFareText = textBaseFarePrice.getResources().getString(se.flygbra.android.R.string.price_format_help, totalFare, currency);
            // Joins the add-on taxes price, a space and the currency: "120" and "SEK" give "120
            // SEK".
            String addonTaxesPrefix = addonTaxesPrice + " ";
            int passengerCount = passengers != null ? passengers.size() : 0;
            boolean noServices = ssrCount == 0;
            addonTaxesText = addonTaxesPrefix + currency;
            boolean noPassengers = passengerCount == 0;
            if (viewModelFlags != 0L) {
                // Records in the local copy of the flags which branch was taken: 128 for no
                // services and 64 otherwise, then likewise 32/16 for passengers and 8/4 for the
                // inbound journey.
                dirtyFlags |= noServices ? 128L : 64L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= noPassengers ? 32L : 16L;
            }
            List<Segment> outboundSegments;
            String outboundDestination;
            String outboundOrigin;
            String outboundArrival;
            String outboundDeparture;
            List<Product> outboundProducts;
            if (outbound != null) {
                outboundSegments = outbound.getSegments();
                outboundDestination = outbound.getDestination();
                outboundOrigin = outbound.getOrigin();
                outboundArrival = outbound.getArrival();
                outboundProducts = outbound.getProducts();
                outboundDeparture = outbound.getDeparture();
            } else {
                outboundArrival = null;
                outboundDeparture = null;
                outboundSegments = null;
                outboundDestination = null;
                outboundOrigin = null;
                outboundProducts = null;
            }
            TimeZone outboundDepartureZone;
            TimeZone inboundArrivalZone;
            TimeZone inboundDepartureZone;
            TimeZone outboundArrivalZone;
            // The view model is asked for time zones even when a journey is null; these zones feed
            // only the duration calculations.
            if (viewModel != null) {
                outboundDepartureZone = viewModel.getDepartureTimeZone(outbound);
                outboundArrivalZone = viewModel.getArrivalTimeZone(outbound);
                inboundArrivalZone = viewModel.getArrivalTimeZone(inbound);
                inboundDepartureZone = viewModel.getDepartureTimeZone(inbound);
            } else {
                outboundDepartureZone = null;
                outboundArrivalZone = null;
                inboundDepartureZone = null;
                inboundArrivalZone = null;
            }
            List<Product> inboundProducts;
            String inboundArrival;
            String inboundDestination;
            String inboundOrigin;
            String inboundDeparture;
            List<Segment> inboundSegments;
            boolean inboundEmpty;
            // A null inbound journey leaves inboundEmpty false, so the inbound section stays
            // visible; only a present journey whose isEmpty returns true hides it.
            if (inbound != null) {
                inboundProducts = inbound.getProducts();
                inboundDestination = inbound.getDestination();
                inboundOrigin = inbound.getOrigin();
                inboundDeparture = inbound.getDeparture();
                inboundSegments = inbound.getSegments();
                inboundEmpty = inbound.isEmpty();
                inboundArrival = inbound.getArrival();
            } else {
                inboundProducts = null;
                inboundDestination = null;
                inboundOrigin = null;
                inboundDeparture = null;
                inboundArrival = null;
                inboundEmpty = false;
                inboundSegments = null;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= inboundEmpty ? 8L : 4L;
            }
            // Two services give VISIBLE and none give GONE; passengers follow the same rule.
            servicesVisibility = noServices ? View.GONE : View.VISIBLE;
            if (noPassengers) {
                passengersVisibility = View.GONE;
            } else {
                passengersVisibility = View.VISIBLE;
            }
            // Each date and time is formatted with a pattern read from resources through the view
            // that will show it. Departure feeds the date, the services date and the departure
            // time, and arrival feeds the arrival time.
            outboundArrivalTime = DateTimeHelper.formatDate(outboundArrival, textOutboundArrivalTime.getResources().getString(se.flygbra.android.R.string.date_format_hours_minutes));
            outboundServicesDate = DateTimeHelper.formatDate(outboundDeparture, textOutboundServicesDate.getResources().getString(se.flygbra.android.R.string.cart_date_format_day));
            outboundDate = DateTimeHelper.formatDate(outboundDeparture, textOutboundDate.getResources().getString(se.flygbra.android.R.string.cart_date_format_day));
            outboundDepartureTime = DateTimeHelper.formatDate(outboundDeparture,
                    textOutboundDepartureTime.getResources().getString(se.flygbra.android.R.string.date_format_hours_minutes));
            // The duration uses the time zones of both ends together with departure and arrival,
            // plus separate day, hour and minute formats for the text.
            String outboundDuration = DateTimeHelper.formatDuration(outboundDepartureZone, outboundArrivalZone, outboundDeparture, outboundArrival,
                    textOutboundDuration.getResources().getString(se.flygbra.android.R.string.time_day_format),
                    textOutboundDuration.getResources().getString(se.flygbra.android.R.string.time_hours_format),
                    textOutboundDuration.getResources().getString(se.flygbra.android.R.string.time_minutes_format));
            inboundServicesDate = DateTimeHelper.formatDate(inboundDeparture, textInboundServicesDate.getResources().getString(se.flygbra.android.R.string.cart_date_format_day));
            inboundDate = DateTimeHelper.formatDate(inboundDeparture, textInboundDate.getResources().getString(se.flygbra.android.R.string.cart_date_format_day));
            inboundDepartureTime = DateTimeHelper.formatDate(inboundDeparture, textInboundDepartureTime.getResources().getString(se.flygbra.android.R.string.date_format_hours_minutes));
            inboundVisibility = inboundEmpty ? View.GONE : View.VISIBLE;
            String inboundDuration = DateTimeHelper.formatDuration(inboundDepartureZone, inboundArrivalZone, inboundDeparture, inboundArrival,
                    textInboundDuration.getResources().getString(se.flygbra.android.R.string.time_day_format),
                    textInboundDuration.getResources().getString(se.flygbra.android.R.string.time_hours_format),
                    textInboundDuration.getResources().getString(se.flygbra.android.R.string.time_minutes_format));
            inboundArrivalTime = DateTimeHelper.formatDate(inboundArrival, textInboundArrivalTime.getResources().getString(se.flygbra.android.R.string.date_format_hours_minutes));
            int outboundStops;
            Segment outboundSegment;
            // Only the first segment supplies flight info, and the size of the list becomes the
            // stop count after the decrement below.
            if (outboundSegments != null) {
                outboundSegment = ViewDataBinding.getFromList(outboundSegments, 0);
                outboundStops = outboundSegments.size();
            } else {
                outboundStops = 0;
                outboundSegment = null;
            }
            // The view model turns station codes into display labels; without a view model all
            // four labels are null.
            if (viewModel != null) {
                outboundDestinationLabel = viewModel.getStationLabel(outboundDestination);
                outboundOriginLabel = viewModel.getStationLabel(outboundOrigin);
                inboundDestinationLabel = viewModel.getStationLabel(inboundDestination);
                inboundOriginLabel = viewModel.getStationLabel(inboundOrigin);
            } else {
                inboundDestinationLabel = null;
                inboundOriginLabel = null;
                outboundDestinationLabel = null;
                outboundOriginLabel = null;
            }
            Product outboundProduct;
            // Only the first product of each journey supplies the name shown as that journey's
            // type.
            if (outboundProducts != null) {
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
            outboundStops--;
            // Puts the origin and destination labels into the shopping_cart_from_to string for
            // each services route.
            outboundRoute = textOutboundServicesRoute.getResources().getString(se.flygbra.android.R.string.shopping_cart_from_to, outboundOriginLabel, outboundDestinationLabel);
            inboundRoute = textInboundServicesRoute.getResources().getString(se.flygbra.android.R.string.shopping_cart_from_to, inboundOriginLabel, inboundDestinationLabel);
            // Stops are the segment count minus one: three segments give 2 stops, one gives 0, and
            // a null list gives -1, just as the outbound count does after its decrement.
            int inboundStops = inboundSegmentCount - 1;
            String outboundProductName = outboundProduct != null ? outboundProduct.getName() : null;
            String inboundProductName = inboundProduct != null ? inboundProduct.getName() : null;
            FlightInfo inboundFlightInfo;
            String operatingCarrier;
            // The inbound airline text takes the first segment's operating carrier and flight
            // number directly.
            if (inboundSegment != null) {
                inboundFlightInfo = inboundSegment.getFlightInfo();
                operatingCarrier = inboundSegment.getOperatingCarrier();
            } else {
                operatingCarrier = null;
                inboundFlightInfo = null;
            }
            String outboundAircraftIdentifier;
            String carrierCode;
            // The outbound carrier code and aircraft identifier are turned into display names
            // through the view model below.
            if (outboundFlightInfo != null) {
                carrierCode = outboundFlightInfo.getCarrierCode();
                outboundAircraftIdentifier = outboundFlightInfo.getAircraftIdentifier();
            } else {
                outboundAircraftIdentifier = null;
                carrierCode = null;
            }
            textOutboundDuration.getResources().getQuantityString(se.flygbra.android.R.plurals.plural_stops, outboundStops, Integer.valueOf(outboundStops));
            // The plural form is chosen by the stop count, and the same count is passed as the
            // format argument.
            String outboundStopsText = textOutboundDuration.getResources()
                    .getQuantityString(se.flygbra.android.R.plurals.plural_stops, outboundStops, Integer.valueOf(outboundStops));
            textInboundDuration.getResources().getQuantityString(se.flygbra.android.R.plurals.plural_stops, inboundStops, Integer.valueOf(inboundStops));
            String inboundStopsText = textInboundDuration.getResources()
                    .getQuantityString(se.flygbra.android.R.plurals.plural_stops, inboundStops, Integer.valueOf(inboundStops));
            // Product names go into shopping_cart_type_text, and a missing product yields a null
            // argument.
            outboundTypeText = textOutboundType.getResources().getString(se.flygbra.android.R.string.shopping_cart_type_text, outboundProductName);
            inboundTypeText = textInboundType.getResources().getString(se.flygbra.android.R.string.shopping_cart_type_text, inboundProductName);
            String flightNumber;
            String inboundAircraftIdentifier;
            if (inboundFlightInfo != null) {
                flightNumber = inboundFlightInfo.getFlightNumber();
                inboundAircraftIdentifier = inboundFlightInfo.getAircraftIdentifier();
            } else {
                flightNumber = null;
                inboundAircraftIdentifier = null;
            }
            String carrierName;
            String outboundAircraftName;
            // Without a view model both names are null.
            if (viewModel != null) {
                carrierName = viewModel.getCarrierName(carrierCode);
                outboundAircraftName = viewModel.getAircraftName(outboundAircraftIdentifier);
            } else {
                outboundAircraftName = null;
                carrierName = null;
            }
            textOutboundDuration.getResources().getString(se.flygbra.android.R.string.shopping_cart_duration_text, outboundDuration, outboundStopsText);
            // Combines the formatted duration and the stops text into one string for each
            // direction.
            outboundDurationText = textOutboundDuration.getResources()
                    .getString(se.flygbra.android.R.string.shopping_cart_duration_text, outboundDuration, outboundStopsText);
            textInboundDuration.getResources().getString(se.flygbra.android.R.string.shopping_cart_duration_text, inboundDuration, inboundStopsText);
            inboundDurationText = textInboundDuration.getResources()
                    .getString(se.flygbra.android.R.string.shopping_cart_duration_text, inboundDuration, inboundStopsText);
            inboundAirlineText = textInboundAirline.getResources()
                    .getString(se.flygbra.android.R.string.shopping_cart_airline_text, operatingCarrier, flightNumber);
            // The inbound aircraft text uses the raw identifier, while the outbound text below
            // uses the name obtained from the view model.
            inboundAircraftText = textInboundAircraft.getResources()
                    .getString(se.flygbra.android.R.string.shopping_cart_aircraft_text, inboundAircraftIdentifier);
            // The outbound airline line comes from the first segment's short title built with the
            // carrier name, not from an operating carrier and flight number as on the inbound
            // side.
            String outboundShortTitle = outboundSegment != null ? outboundSegment.getShortTitle(carrierName) : null;
            outboundAircraftText = textOutboundAircraft.getResources().getString(se.flygbra.android.R.string.shopping_cart_aircraft_text, outboundAircraftName);
            outboundAirlineText = textOutboundAirline.getResources().getString(se.flygbra.android.R.string.shopping_cart_airline_text, outboundShortTitle);
        } else {
            // Used only when neither bit 1 nor bit 2 is set; the writing block below is guarded by
            // the same mask, so these values never reach a view.
            passengersVisibility = 0;
            servicesVisibility = 0;
            inboundDurationText = null;
            outboundAircraftText = null;
            outboundAirlineText = null;
            outboundDestinationLabel = null;
            outboundArrivalTime = null;
            inboundVisibility = 0;
            inboundDepartureTime = null;
            currency = null;
            outboundOriginLabel = null;
            outboundDate = null;
            outboundDepartureTime = null;
            outboundDurationText = null;
            baseFareText = null;
            totalPrice = null;
            inboundAircraftText = null;
            inboundAirlineText = null;
            inboundDestinationLabel = null;
            inboundArrivalTime = null;
            inboundOriginLabel = null;
            inboundDate = null;
            inboundTypeText = null;
            outboundServicesDate = null;
            inboundRoute = null;
            outboundRoute = null;
            totalAddonsPrice = null;
            inboundServicesDate = null;
            addonTaxesText = null;
            outboundTypeText = null;
            totalBookingPrice = null;
        }
        // Writes the values only when the view model changed or a full rebind was requested, and
        // then writes every view together with no per-field change check.
        if ((dirtyFlags & 3L) != 0L) {
            layoutInboundFlight.setVisibility(inboundVisibility);
            layoutPassengers.setVisibility(passengersVisibility);
            layoutServices.setVisibility(servicesVisibility);
            BindingAdapters.setText(textInboundDepartureTime, inboundDepartureTime);
            BindingAdapters.setText(textInboundDuration, inboundDurationText);
            BindingAdapters.setText(textOutboundAircraft, outboundAircraftText);
            BindingAdapters.setText(textOutboundAirline, outboundAirlineText);
            BindingAdapters.setText(textOutboundDestination, outboundDestinationLabel);
            BindingAdapters.setText(textOutboundArrivalTime, outboundArrivalTime);
            // The same currency string is written to three views: the total, the add-ons and the
            // booking.
            BindingAdapters.setText(textTotalCurrency, currency);
            BindingAdapters.setText(textOutboundOrigin, outboundOriginLabel);
            BindingAdapters.setText(textOutboundDate, outboundDate);
            BindingAdapters.setText(textOutboundDepartureTime, outboundDepartureTime);
            BindingAdapters.setText(textOutboundDuration, outboundDurationText);
            BindingAdapters.setText(textBaseFarePrice, baseFareText);
            BindingAdapters.setText(textTotalPrice, totalPrice);
            BindingAdapters.setText(textInboundAircraft, inboundAircraftText);
            BindingAdapters.setText(textInboundAirline, inboundAirlineText);
            BindingAdapters.setText(textInboundDestination, inboundDestinationLabel);
            BindingAdapters.setText(textInboundArrivalTime, inboundArrivalTime);
            BindingAdapters.setText(textInboundOrigin, inboundOriginLabel);
            BindingAdapters.setText(textInboundDate, inboundDate);
            BindingAdapters.setText(textInboundType, inboundTypeText);
            BindingAdapters.setText(textAddonsCurrency, currency);
            BindingAdapters.setText(textOutboundServicesDate, outboundServicesDate);
            BindingAdapters.setText(textInboundServicesRoute, inboundRoute);
            BindingAdapters.setText(textOutboundServicesRoute, outboundRoute);
            BindingAdapters.setText(textAddonsPrice, totalAddonsPrice);
            BindingAdapters.setText(textInboundServicesDate, inboundServicesDate);
            BindingAdapters.setText(textAddonTaxes, addonTaxesText);
            BindingAdapters.setText(textOutboundType, outboundTypeText);
            BindingAdapters.setText(textBookingCurrency, currency);
            BindingAdapters.setText(textBookingPrice, totalBookingPrice);
        }
    }
}
