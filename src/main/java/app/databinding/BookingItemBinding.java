/*
 * Fills one booking list row from a UserBooking, an outbound Flight, a return Flight and a
 * TravellerViewModel that turns station codes into names. Each setter stores its value, sets one
 * bit in mDirtyFlags and requests a rebind. executeBindings later copies and clears those bits and
 * recomputes only the label groups whose inputs changed. The bits are 0x1 booking, 0x4 search
 * state, 0x8 return flight, 0x10 outbound flight and 0x20 for the full first pass. Each group
 * tests a mask made of its inputs plus 0x20, so setters can be called in any order, and several
 * times, before one pass runs.
 */
package app.databinding;

import android.flygbra.com.amadeus.model.Flight;
import android.flygbra.com.amadeus.model.UserBooking;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;

import binding.BindingAdapters;
import app.search.TravellerViewModel;
import app.booking.util.DateTimeHelper;

/**
 * Binds the booking item row; the view fields it writes belong to BookingBinding and are handed up
 * through the constructor.
 */
public class BookingItemBinding extends BookingBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no nested bindings to
     * create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the layout ids of views without expressions to slots 9 to 25 of the bindings array;
     * slots 0 to 8 hold the root and the labels written by executeBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(se.flygbra.android.R.id.booking_item_box, 9);
        sViewsWithIds.put(se.flygbra.android.R.id.booking_item_title, 10);
        sViewsWithIds.put(se.flygbra.android.R.id.constraintLayout, 11);
        sViewsWithIds.put(se.flygbra.android.R.id.image_arrows, 12);
        sViewsWithIds.put(se.flygbra.android.R.id.chevron, 13);
        sViewsWithIds.put(se.flygbra.android.R.id.view9, 14);
        sViewsWithIds.put(se.flygbra.android.R.id.linearLayout6, 15);
        sViewsWithIds.put(se.flygbra.android.R.id.image_depart_flight, 16);
        sViewsWithIds.put(se.flygbra.android.R.id.layout_return_flight, 17);
        sViewsWithIds.put(se.flygbra.android.R.id.linearLayout7, 18);
        sViewsWithIds.put(se.flygbra.android.R.id.image_return_flight, 19);
        sViewsWithIds.put(se.flygbra.android.R.id.linearLayout14, 20);
        sViewsWithIds.put(se.flygbra.android.R.id.button_cancel, 21);
        sViewsWithIds.put(se.flygbra.android.R.id.button_rebook, 22);
        sViewsWithIds.put(se.flygbra.android.R.id.button_checkin, 23);
        sViewsWithIds.put(se.flygbra.android.R.id.button_boarding_pass, 24);
        sViewsWithIds.put(se.flygbra.android.R.id.text_hint_checkin, 25);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    // one bit per bound variable, 0x20 marks everything dirty
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and returns a 26-slot array, one slot per index used below, which
     * the private constructor unpacks.
     */
    public BookingItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its widget type and passes them in the positional order of the
     * BookingBinding constructor; swapping two indices of the same type would still compile but
     * bind text to the wrong view. A localFieldCount of 0 means no observable fields are tracked.
     */
    private BookingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[22]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[14]
            );
        // Clears the binding tags on the bound labels now that the views are held in fields.
        this.purposeLabel.setTag(null);
        this.typeLabel.setTag(null);
        this.adultsLabel.setTag(null);
        this.stopsLabel.setTag(null);
        this.youthLabel.setTag(null);
        this.studentLabel.setTag(null);
        this.seniorLabel.setTag(null);
        this.infantLabel.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings fill every label, since every group mask contains the
        // 0x20 bit that markAllDirty sets.
        markAllDirty();
    }

    @Override
    public void setFlight(Flight flight) {
        this.outboundFlight = flight;
    }
    @Override
    public void setBooking(UserBooking booking) {
        this.booking = booking;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setOutboundFlight(Flight flight) {
        // Writes the flight field that executeBindings reads for origin, destination and
        // departure; bit 0x10 lies in both the station mask 0x34 and the departure mask 0x30.
        this.flight = flight;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSearchState(TravellerViewModel searchState) {
        // Bit 0x4 lies only in mask 0x34, so station names are recomputed but departure date and
        // time are not.
        this.searchState = searchState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setReturnFlight(Flight returnFlight) {
        // Bit 0x8 limits the work to the return departure group, mask 0x28.
        this.returnFlight = returnFlight;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * Replaces the flags instead of ORing them, leaving only 0x20, which every group mask
     * contains.
     */
    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a setter that runs during this pass
        // leaves its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserBooking booking = this.booking;
        TravellerViewModel searchState = this.searchState;
        Flight returnFlight = this.returnFlight;
        Flight flight = this.flight;
        int stopsLabelVisibility = 0;
        // The booking group runs when the booking changed or on the full pass.
        long jSizeMoreThanOne = (dirtyFlags & 0x21L);
        String javaLangStringFormatMyTripsBookingReference;
        String stopsLabelQuantityString;
        if (jSizeMoreThanOne != 0) {
            String bookingReference;
            ArrayList<Flight> bookingOutBoundFlights;
            ArrayList<Flight> bookingOutBoundFlights1;
            // A null booking is treated as no outbound flights and a null reference.
            if (booking != null) {
                // read booking.getReference()
                bookingReference = booking.getReference();
                // read booking.getOutBoundFlights()
                bookingOutBoundFlights = booking.getOutBoundFlights();
                bookingOutBoundFlights1 = booking.getOutBoundFlights();
            } else {
                bookingOutBoundFlights1 = null;
                bookingReference = null;
                bookingOutBoundFlights = null;
            }
            // read String.format(@string/my_trips_booking_reference, booking.getReference())
            javaLangStringFormatMyTripsBookingReference = String.format(
                    youthLabel.getResources().getString(se.flygbra.android.R.string.my_trips_booking_reference),
                    bookingReference);

            int bookingOutBoundFlightsSize;
            if (bookingOutBoundFlights != null) {
                // read booking.getOutBoundFlights().size()
                bookingOutBoundFlightsSize = bookingOutBoundFlights.size();
            } else {
                bookingOutBoundFlightsSize = 0;
            }
            int bookingOutBoundFlightsSize1 = bookingOutBoundFlights1 != null ? bookingOutBoundFlights1.size() : 0;

            // read booking.getOutBoundFlights().size() > 1
            boolean bookingOutBoundFlightsSizeMoreThanOne = bookingOutBoundFlightsSize > 1;
            // read booking.getOutBoundFlights().size() - 1
            int bookingOutBoundFlightsSizeMinusOne = bookingOutBoundFlightsSize - 1;
            int bookingOutBoundFlightsSizeMinusOne1 = bookingOutBoundFlightsSize1 - 1;
            if (jSizeMoreThanOne != 0) {
                if (bookingOutBoundFlightsSizeMoreThanOne) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }

            // read booking.getOutBoundFlights().size() > 1 ? View.VISIBLE : View.GONE
            stopsLabelVisibility = bookingOutBoundFlightsSizeMoreThanOne ? View.VISIBLE : View.GONE;

            // read @plurals/plural_stops
            stopsLabelQuantityString = stopsLabel.getResources().getQuantityString(
                    se.flygbra.android.R.plurals.plural_stops, bookingOutBoundFlightsSizeMinusOne1,
                    Integer.valueOf(bookingOutBoundFlightsSizeMinusOne));
        } else {
            stopsLabelQuantityString = null;
            javaLangStringFormatMyTripsBookingReference = null;
        }

        // 0x34 covers search state, flight and the full pass, because station names need both the
        // flight codes and the view model.
        long flightStationsDirty = 0x34L & dirtyFlags;
        String searchStateStationNameFlightOrigin;
        String searchStateStationNameFlightDestination;
        String flightDepartureTime;
        String flightDepartureDate;
        if (flightStationsDirty != 0) {
            String flightOrigin;
            String flightDestination;
            if (flight != null) {
                // read flight.getOrigin()
                flightOrigin = flight.getOrigin();
                // read flight.getDestination()
                flightDestination = flight.getDestination();
            } else {
                flightOrigin = null;
                flightDestination = null;
            }
            // Without a search state both station names are null, even when the flight is set.
            if (searchState != null) {
                // read searchState.getStationName(flight.getOrigin())
                searchStateStationNameFlightOrigin = searchState.getStationName(flightOrigin);
                // read searchState.getStationName(flight.getDestination())
                searchStateStationNameFlightDestination = searchState.getStationName(flightDestination);
            } else {
                searchStateStationNameFlightDestination = null;
                searchStateStationNameFlightOrigin = null;
            }
            // Date and time depend only on the flight, so a change to the search state alone (bit
            // 0x4) skips both date formats.
            if ((dirtyFlags & 0x30L) != 0) {
                String flightDeparture;
                if (flight != null) {
                    // read flight.getDeparture()
                    flightDeparture = flight.getDeparture();
                } else {
                    flightDeparture = null;
                }
                // read DateTimeHelper.formatDate(flight.getDeparture(), @string/date_format_hours_minutes)
                flightDepartureTime = DateTimeHelper.formatDate(flightDeparture,
                        adultsLabel.getResources().getString(se.flygbra.android.R.string.date_format_hours_minutes));
                // read DateTimeHelper.formatDate(flight.getDeparture(), @string/cart_date_format_day)
                flightDepartureDate = DateTimeHelper.formatDate(flightDeparture,
                        purposeLabel.getResources().getString(se.flygbra.android.R.string.cart_date_format_day));
            } else {
                flightDepartureDate = null;
                flightDepartureTime = null;
            }
        } else {
            searchStateStationNameFlightDestination = null;
            flightDepartureDate = null;
            searchStateStationNameFlightOrigin = null;
            flightDepartureTime = null;
        }

        // 0x28 covers the return flight and the full pass; a null return flight passes a null
        // departure to formatDate.
        long returnFlightDirty = dirtyFlags & 0x28L;
        String returnFlightDepartureTime;
        String returnFlightDepartureDate;
        if (returnFlightDirty != 0) {
            String returnFlightDeparture;
            if (returnFlight != null) {
                // read returnFlight.getDeparture()
                returnFlightDeparture = returnFlight.getDeparture();
            } else {
                returnFlightDeparture = null;
            }
            // read DateTimeHelper.formatDate(returnFlight.getDeparture(), @string/date_format_hours_minutes)
            returnFlightDepartureTime = DateTimeHelper.formatDate(returnFlightDeparture,
                    seniorLabel.getResources().getString(se.flygbra.android.R.string.date_format_hours_minutes));
            // read DateTimeHelper.formatDate(returnFlight.getDeparture(), @string/cart_date_format_day)
            returnFlightDepartureDate = DateTimeHelper.formatDate(returnFlightDeparture,
                    studentLabel.getResources().getString(se.flygbra.android.R.string.cart_date_format_day));
        } else {
            returnFlightDepartureTime = null;
            returnFlightDepartureDate = null;
        }

        // View writes use the same masks as the computations, so a label is touched only when its
        // value was computed in this pass; otherwise the null placeholders from the else branches
        // would blank it.
        if ((dirtyFlags & 0x30L) != 0) {
            // purposeLabel gets the outbound departure day and adultsLabel its hours and minutes.
            BindingAdapters.setText(this.purposeLabel, flightDepartureDate);
            BindingAdapters.setText(this.adultsLabel, flightDepartureTime);
        }
        if (flightStationsDirty != 0) {
            // typeLabel shows the origin station name and infantLabel the destination station
            // name.
            BindingAdapters.setText(this.typeLabel, searchStateStationNameFlightOrigin);
            BindingAdapters.setText(this.infantLabel, searchStateStationNameFlightDestination);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            BindingAdapters.setText(this.stopsLabel, stopsLabelQuantityString);
            // Visibility is set together with the text, so a booking change can hide the label;
            // youthLabel receives the formatted booking reference.
            this.stopsLabel.setVisibility(stopsLabelVisibility);
            BindingAdapters.setText(this.youthLabel, javaLangStringFormatMyTripsBookingReference);
        }
        if (returnFlightDirty != 0) {
            // studentLabel gets the return departure day and seniorLabel its time.
            BindingAdapters.setText(this.studentLabel, returnFlightDepartureDate);
            BindingAdapters.setText(this.seniorLabel, returnFlightDepartureTime);
        }
    }


}
