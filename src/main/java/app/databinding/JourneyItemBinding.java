/*
 * Binds one flight-journey card: the row's views are looked up once, and a journey and a presenter
 * (view model) arrive through setters. A ticket, reached through the presenter's search form, is
 * observed as well. Each setter or ticket change ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock, recomputes only the values
 * whose inputs changed, and writes them to the views. Availability, worked out from the journey
 * and the ticket's total, picks the visible views and whether a price or a not-available text is
 * shown; times, names, stops, duration and the arrow come from the journey and the presenter.
 */
package app.databinding;

import android.flygbra.com.amadeus.model.FlightInfo;
import android.flygbra.com.amadeus.model.Journey;
import android.flygbra.com.amadeus.model.SearchFlightForm;
import android.flygbra.com.amadeus.model.Segment;
import android.flygbra.com.amadeus.model.Ticket;
import android.flygbra.com.base.ui.widgets.expandablelayout.ExpandableLinearLayout;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.booking.FlightBookingViewModel;
import app.booking.util.DateTimeHelper;
import resources.ContextDrawableLoader;
import adapters.BindingAdapters;
import adapters.ViewDrawableAdapter;

import java.util.List;
import java.util.TimeZone;

public class JourneyItemBinding extends JourneyBinding {

    /**
     * Stays null because the layout has no included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array (15 to
     * 27), so mapBindings can still find and return those views.
     */
    private static final SparseIntArray sViewsWithIds;
    // 0x1: ticket, 0x4: presenter, 0x8: journey, 0x10: ticket total, 0x20: everything
    private long mDirtyFlags;
    /**
     * The LinearLayout held in slot 10 of the bindings array, shown only while the journey is
     * available.
     */
    private final LinearLayout mboundView1;
    /**
     * The card at slot 0 of the bindings array, the layout's root view.
     */
    private final CardView mboundView0;
    /**
     * The TextView held in slot 8 of the bindings array, shown or hidden together with
     * mboundView1.
     */
    private final TextView mboundView10;

    static{
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(se.flygbra.android.R.id.journey_container, 15);
        sViewsWithIds.put(se.flygbra.android.R.id.select_flight_item_box, 16);
        sViewsWithIds.put(se.flygbra.android.R.id.linearLayout8, 17);
        sViewsWithIds.put(se.flygbra.android.R.id.separator, 18);
        sViewsWithIds.put(se.flygbra.android.R.id.sf_list_item_right, 19);
        sViewsWithIds.put(se.flygbra.android.R.id.select_flight_fare_container, 20);
        sViewsWithIds.put(se.flygbra.android.R.id.container_segment_details, 21);
        sViewsWithIds.put(se.flygbra.android.R.id.single_segment_detail_text, 22);
        sViewsWithIds.put(se.flygbra.android.R.id.layout_container_products, 23);
        sViewsWithIds.put(se.flygbra.android.R.id.layout_fares_comparison, 24);
        sViewsWithIds.put(se.flygbra.android.R.id.imageView3, 25);
        sViewsWithIds.put(se.flygbra.android.R.id.textView4, 26);
        sViewsWithIds.put(se.flygbra.android.R.id.imageView7, 27);
    }

    /**
     * The 28 passed to mapBindings is the size of the bindings array, slots 0 to 27, matching the
     * highest index used below.
     */
    public JourneyItemBinding(DataBindingComponent bindingComponent, View root){
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private JourneyItemBinding(DataBindingComponent bindingComponent, View root, final Object[] bindings){
        // The 1 is the count of observable slots; slot 0 is the ticket that executeBindings
        // registers and onFieldChange routes. Each view is cast from the bindings slot it was
        // mapped to, so changing the layout means changing these indices too.
        super(bindingComponent, root, 1,
            ( (ImageView)bindings[1]) ,
            ( (LinearLayout)bindings[21]) ,
            ( (ImageView)bindings[25]) ,
            ( (CheckBox)bindings[27]) ,
            ( (LinearLayout)bindings[15]) ,
            ( (LinearLayout)bindings[23]) ,
            ( (ConstraintLayout)bindings[24]) ,
            ( (LinearLayout)bindings[17]) ,
            ( (TextView)bindings[9]) ,
            ( (AppCompatTextView)bindings[7]) ,
            ( (TextView)bindings[6]) ,
            ( (AppCompatTextView)bindings[3]) ,
            ( (TextView)bindings[2]) ,
            ( (TextView)bindings[4]) ,
            ( (TextView)bindings[5]) ,
            ( (ExpandableLinearLayout)bindings[20]) ,
            ( (ConstraintLayout)bindings[16]) ,
            ( (View)bindings[18]) ,
            ( (ConstraintLayout)bindings[19]) ,
            ( (TextView)bindings[14]) ,
            ( (TextView)bindings[22]) ,
            ( (TextView)bindings[12]) ,
            ( (TextView)bindings[11]) ,
            ( (CheckBox)bindings[13]) ,
            ( (TextView)bindings[26]));
        // Nonzero until markAllDirty below replaces it with the full-rebind bit.
        this.mDirtyFlags = -1L;
        // Clearing the tags removes the binding markers the layout put on these views, so the same
        // views are not picked up again as binding targets.
        this.arrowIcon.setTag(null);
        this.mboundView0 = (CardView)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout)bindings[10];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView)bindings[8];
        this.mboundView10.setTag(null);
        this.durationView.setTag(null);
        this.departureView.setTag(null);
        this.arrivalView.setTag(null);
        this.departureTimeView.setTag(null);
        this.stopsView.setTag(null);
        this.airlineView.setTag(null);
        this.flightNumberView.setTag(null);
        this.priceView.setTag(null);
        this.baggageView.setTag(null);
        this.seatView.setTag(null);
        this.expandCheckBox.setTag(null);
        this.setRootTag(root);
        // Forces the first executeBindings to compute and apply every value, since no setter has
        // run yet.
        this.markAllDirty();
    }

    /**
     * Handles a change on the observed ticket. Field id 0 marks the whole ticket as changed (bit
     * 0x1), and field id 34 sets bit 0x10. Returning true tells the base class to schedule a
     * rebind; any other field id returns false and is ignored.
     */
    private boolean onTicketChanged(Ticket newValue, int fieldId){
        switch(fieldId){
            case 0:
                // The lock guards mDirtyFlags, because executeBindings reads and clears it under
                // the same lock.
                synchronized(this){
                    this.mDirtyFlags |= 1L;
                }

                return true;
            case 34:
                synchronized(this){
                    this.mDirtyFlags |= 16L;
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId){
        // Only local slot 0 exists, the ticket registered in executeBindings, so every other slot
        // id returns false.
        switch(localFieldId){
            case 0:
                return this.onTicketChanged((Ticket)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setPresenter(FlightBookingViewModel Presenter){
        this.presenter = Presenter;
        synchronized(this){
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setJourney(Journey Journey){
        this.journey = Journey;
        synchronized(this){
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Assigns rather than ORs, because 0x20 alone is part of every mask read in executeBindings
     * (0x3D, 0x2C, 0x28), so it is enough to trigger every computation.
     */
    public void markAllDirty(){
        synchronized(this){
            this.mDirtyFlags = 32L;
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
        FlightBookingViewModel presenter = this.presenter;
        Journey journey = this.journey;
        // 0x3D covers ticket, presenter, journey, ticket-total and full-rebind bits; if none is
        // set, the else branch at the end supplies defaults that the later guarded writes do not
        // use.
        long availabilityDirty = dirtyFlags & 0x3DL;
        Drawable arrowDrawable;
        String lowestPriceCurrency;
        int notAvailableVisibility;
        int availableVisibility;
        String departureTime;
        boolean journeyAvailable;
        String arrivalTime;
        String stopsText;
        int stopsVisibility;
        String aircraftName;
        String destinationName;
        String stopsAndDuration;
        String originName;
        if(availabilityDirty != 0){
            SearchFlightForm searchForm;
            // A null presenter leads to a null form, a null ticket and a total of 0, and the rest
            // of the block still runs.
            if(presenter != null){
                searchForm = presenter.getSearchForm();
            } else{
                searchForm = null;
            }
            Ticket ticket;
            if(searchForm != null){
                ticket = searchForm.getTicket();
            } else{
                ticket = null;
            }
            // Points observable slot 0 at the ticket currently held by the form, so later changes
            // to that ticket reach onTicketChanged; passing null drops the observation.
            this.updateRegistration(0, ticket);
            // With no ticket the total is 0, so availability is checked as journey.isAvailable(0);
            // with no journey the card counts as unavailable.
            int ticketTotal = ticket != null ? ticket.getTotal() : 0;
            if(journey != null){
                journeyAvailable = journey.isAvailable(ticketTotal);
            } else{
                journeyAvailable = false;
            }
            if(availabilityDirty != 0){
                if(journeyAvailable){
                    // Bit 0x800 is read below to decide whether the price text is built, so the
                    // price is only formatted when the journey is available.
                    dirtyFlags |= 0x200L | 0x800L;
                } else{
                    dirtyFlags |= 0x100L | 0x400L;
                }
            }
            boolean notAvailable = !journeyAvailable;
            // 8 is View.GONE and 0 is View.VISIBLE, so availableVisibility and
            // notAvailableVisibility are always opposite: one of the two view groups shows at a
            // time.
            int hiddenVisibility = 8;
            if(journeyAvailable){
                availableVisibility = 0;
            } else{
                availableVisibility = 8;
            }

            if((dirtyFlags & 0x3DL) != 0){
                if(notAvailable){
                    dirtyFlags |= 0x8000L;
                } else{
                    dirtyFlags |= 0x4000L;
                }
            }

            if(notAvailable){
                notAvailableVisibility = 0;
            } else{
                notAvailableVisibility = 8;
            }
            // Runs on presenter, journey or full-rebind bits; a ticket-only change skips it. The
            // values left null in that case are not written, because the writes at the end use the
            // same mask.
            if((dirtyFlags & 0x2CL) != 0){
                String departure;
                String arrival;
                List<Segment> segments;
                String destination;
                String origin;
                if(journey != null){
                    departure = journey.getDeparture();
                    arrival = journey.getArrival();
                    segments = journey.getSegments();
                    destination = journey.getDestination();
                    origin = journey.getOrigin();
                } else{
                    destination = null;
                    origin = null;
                    departure = null;
                    segments = null;
                    arrival = null;
                }
                TimeZone originTimeZone;
                TimeZone destinationTimeZone;
                // The time zones come from the presenter for this journey and feed the duration;
                // without a presenter both are null.
                if(presenter != null){
                    originTimeZone = presenter.getOriginTimeZone(journey);
                    destinationTimeZone = presenter.getDestinationTimeZone(journey);
                } else{
                    originTimeZone = null;
                    destinationTimeZone = null;
                }
                // Times and the arrow depend only on the journey, so a presenter-only change (0x4)
                // leaves them null, and the write at the end guarded by 0x28 skips them.
                long journeyDirty = dirtyFlags & 0x28L;
                if(journeyDirty != 0){
                    departureTime = DateTimeHelper.formatDate(departure,
                            this.stopsView.getResources().getString(se.flygbra.android.R.string.date_format_hours_minutes));
                    arrivalTime = DateTimeHelper.formatDate(arrival,
                            this.arrivalView.getResources().getString(se.flygbra.android.R.string.date_format_hours_minutes));
                    // More than one segment counts as a connection: two segments pick the
                    // connecting arrow, one segment or a null list picks the simple arrow.
                    boolean hasConnections = (segments != null ? segments.size() : 0) > 1;
                    if(journeyDirty != 0){
                        if(hasConnections){
                            dirtyFlags |= 0x2000L;
                        } else{
                            dirtyFlags |= 0x1000L;
                        }
                    }
                    if(hasConnections){
                        arrowDrawable = ContextDrawableLoader.getDrawable(this.arrowIcon.getContext(), se.flygbra.android.R.drawable.ico_arrow_connecting);
                    } else{
                        arrowDrawable = ContextDrawableLoader.getDrawable(this.arrowIcon.getContext(), se.flygbra.android.R.drawable.ico_arrow_simple);
                    }
                } else{
                    departureTime = null;
                    arrivalTime = null;
                    arrowDrawable = null;
                }
                int size;
                Segment segment;
                // getFromList gives null when the list has no element 0, so an empty list yields
                // size 0 and no first segment.
                if(segments != null){
                    size = segments.size();
                    segment = ViewDataBinding.getFromList(segments, 0);
                } else{
                    segment = null;
                    size = 0;
                }
                if(presenter != null){
                    // The origin and destination codes are passed through the presenter to get the
                    // texts shown; with no presenter both stay null.
                    destinationName = presenter.lookupBookingReference(destination);
                    originName = presenter.lookupBookingReference(origin);
                } else{
                    destinationName = null;
                    originName = null;
                }
                // The day, hour and minute format strings come from resources so the duration text
                // is built in the app's language.
                String duration = DateTimeHelper.formatFlightDuration(originTimeZone, destinationTimeZone, departure, arrival,
                        this.airlineView.getResources().getString(se.flygbra.android.R.string.time_day_format),
                        this.airlineView.getResources().getString(se.flygbra.android.R.string.time_hours_format),
                        this.airlineView.getResources().getString(se.flygbra.android.R.string.time_minutes_format));
                if((dirtyFlags & 0x28L) != 0){
                    // The number of stops is the segment count minus one, so three segments give 2
                    // and pick the plural form for 2.
                    int stopsAmount = size - 1;
                    this.flightNumberView.getResources().getQuantityString(se.flygbra.android.R.plurals.plural_stops, stopsAmount, stopsAmount);
                    stopsText = this.flightNumberView.getResources().getQuantityString(se.flygbra.android.R.plurals.plural_stops, stopsAmount, stopsAmount);
                } else{
                    stopsText = null;
                }

                FlightInfo segment_flightInfo;
                if(segment != null){
                    segment_flightInfo = segment.getFlightInfo();
                } else{
                    segment_flightInfo = null;
                }

                // The plural form is chosen by the segment count, with the formatted duration as
                // the argument; one segment selects the single form, which the resource can word
                // as a direct flight.
                stopsAndDuration = this.airlineView.getResources().getQuantityString(se.flygbra.android.R.plurals.plural_stops_direct, size, duration);
                // The aircraft identifier comes from the first segment's flight info and is
                // resolved through presenter.getCity; any null along the way gives a null text.
                String aircraftIdentifier = segment_flightInfo != null ? segment_flightInfo.getAircraftIdentifier() : null;

                if(presenter != null){
                    aircraftName = presenter.getCity(aircraftIdentifier);
                } else{
                    aircraftName = null;
                }
            } else{
                aircraftName = null;
                stopsText = null;
                stopsAndDuration = null;
                arrivalTime = null;
                originName = null;
                arrowDrawable = null;
                departureTime = null;
                destinationName = null;
            }
            // The stops view is shown (0) for a journey that is not direct and hidden (8) for a
            // direct one; a null journey counts as not direct, so the view shows.
            long directDirty = dirtyFlags & 0x28L;
            if(directDirty != 0){
                boolean model_direct;
                if(journey != null){
                    model_direct = journey.isDirect();
                    lowestPriceCurrency = journey.getLowestPriceCurrency();
                } else{
                    lowestPriceCurrency = null;
                    model_direct = false;
                }
                if(directDirty != 0){
                    if(model_direct){
                        dirtyFlags |= 0x80L;
                    } else{
                        dirtyFlags |= 0x40L;
                    }
                }
                stopsVisibility = !model_direct ? 0 : hiddenVisibility;
            } else{
                lowestPriceCurrency = null;
                stopsVisibility = 0;
            }
        } else{
            destinationName = null;
            stopsText = null;
            stopsAndDuration = null;
            arrivalTime = null;
            originName = null;
            lowestPriceCurrency = null;
            departureTime = null;
            arrowDrawable = null;
            aircraftName = null;
            stopsVisibility = 0;
            journeyAvailable = false;
            notAvailableVisibility = 0;
            availableVisibility = 0;
        }
        String lowestPriceText;
        // Bit 0x800 is set above only when the journey is available, so an unavailable journey
        // never formats a price. A lowest price of 1299 gives the text "1299 ", with a trailing
        // space.
        if((dirtyFlags & 0x800L) != 0){
            int lowestPrice;
            if(journey != null){
                lowestPrice = journey.getLowestPrice();
            } else{
                lowestPrice = 0;
            }
            String price = "" + lowestPrice;
            lowestPriceText = price + " ";
        } else{
            lowestPriceText = null;
        }

        long availableDirty = dirtyFlags & 0x3DL;
        // When availability was recomputed, an unavailable journey shows the not-available string
        // and an available one shows the price text; otherwise the value is unused.
        String availabilityText = availableDirty != 0
                ? !journeyAvailable ? this.seatView.getResources().getString(se.flygbra.android.R.string.journey_not_available) : lowestPriceText
                : null;
        // The values here depend only on the journey. stopsView receives the departure time,
        // flightNumberView the stops text and its visibility, and baggageView the currency.
        if((0x28L & dirtyFlags) != 0){
            ViewDrawableAdapter.setImageDrawable(this.arrowIcon, arrowDrawable);
            BindingAdapters.setText(this.arrivalView, arrivalTime);
            BindingAdapters.setText(this.stopsView, departureTime);
            BindingAdapters.setText(this.flightNumberView, stopsText);
            this.flightNumberView.setVisibility(stopsVisibility);
            BindingAdapters.setText(this.baggageView, lowestPriceCurrency);
        }
        // Available journeys show mboundView1, mboundView10 and the expand checkbox and hide
        // durationView; unavailable ones do the reverse. seatView gets the price or not-available
        // text.
        if(availableDirty != 0){
            this.mboundView1.setVisibility(availableVisibility);
            this.mboundView10.setVisibility(availableVisibility);
            this.durationView.setVisibility(notAvailableVisibility);
            BindingAdapters.setText(this.seatView, availabilityText);
            this.expandCheckBox.setVisibility(availableVisibility);
        }
        // departureView shows the looked-up destination name, departureTimeView the origin name,
        // airlineView the stops-and-duration text and priceView the aircraft text.
        if((dirtyFlags & 0x2CL) != 0){
            BindingAdapters.setText(this.departureView, destinationName);
            BindingAdapters.setText(this.departureTimeView, originName);
            BindingAdapters.setText(this.airlineView, stopsAndDuration);
            BindingAdapters.setText(this.priceView, aircraftName);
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

}
