/*
 * Shows one segment's title and a city text from a Segment and a FlightBookingViewModel.
 * setPresenter and setSegment store their values and set bits 0x1 and 0x2, and markAllDirty sets
 * 0x4. On any of the three bits, executeBindings asks the segment for its displayed title, using
 * airport names from the presenter and four format strings, and asks the presenter for a city name
 * keyed by the aircraft identifier. Neither value is registered as an observable, so changes
 * inside them only appear after another setter call or markAllDirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import se.flygbra.android.R;

public class SingleSegmentBinding extends SegmentBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = -1;

    static {
        // Only the detail text needs an id entry; slots 0 to 2, the root, title and aircraft, are
        // mapped without one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.single_segment_detail_text, 3);
    }

    public SingleSegmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SingleSegmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable slots. detailView is only handed to the base; executeBindings writes
        // titleView and aircraftView alone.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.aircraftView.setTag(null);
        setRootTag(root);
        markAllDirty();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * 0x4 lies outside both setter bits but inside mask 0x7, so the first pass runs even before
     * any setter is called, writing null text when neither segment nor presenter is set.
     */
    public void markAllDirty() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and clearing them under the lock means a setter call during this pass
        // sets a new bit and leads to another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        //noinspection PointlessBooleanExpression,ConstantConditions
        java.lang.String viewModelGetAirportNameStringOfSegmentGetDestination = null;
        java.lang.String segmentGetDisplayedTitleStringViewModelGetAirportNameStringOfSegmentGetOriginViewModelGetAirportNameStringOfSegmentGetDestinationTextViewGetResourcesGetStringStringTimeFlightNumberTextViewGetResourcesGetStringStringTimeHoursFlightNumberTextViewGetResourcesGetStringStringTimeMinutesFlightNumberTextViewGetResourcesGetStringStringDateFormatHoursMinutes = null;
        java.lang.String viewModelGetAirportNameStringOfSegmentGetOrigin = null;
        android.flygbra.com.amadeus.model.Segment segment = null;
        java.lang.String segmentFlightInfoAircraftIdentifier = null;
        android.flygbra.com.amadeus.model.FlightInfo segmentFlightInfo = null;
        java.lang.String segmentGetDestination = null;
        java.lang.String segmentGetOrigin = null;
        java.lang.String viewModelGetCityNameSegmentFlightInfoAircraftIdentifier = null;
        app.booking.FlightBookingViewModel viewModel = null;

        // Both inputs are read once into locals, so the whole pass works on one pair even if a
        // setter runs meanwhile.
        viewModel = presenter;
        segment = this.segment;
        if ((dirtyFlags & 0x7L) != 0) {
            // A missing input leaves its values null instead of failing: with no segment the title
            // stays null, and with no presenter the airport and city names stay null.
            if (segment != null) {
                // read segment.origin
                segmentGetOrigin = segment.getOrigin();
                // read segment.destination
                segmentGetDestination = segment.getDestination();
                // read segment.flightInfo
                segmentFlightInfo = segment.getFlightInfo();
            }

            // With a presenter but no segment, getAirportName is still called, with null for both
            // codes.
            if (viewModel != null) {
                // read viewModel.getAirportName(segment.origin)
                viewModelGetAirportNameStringOfSegmentGetOrigin = viewModel.getAirportName(segmentGetOrigin);
                // read viewModel.getAirportName(segment.destination)
                viewModelGetAirportNameStringOfSegmentGetDestination = viewModel.getAirportName(segmentGetDestination);
            }

            // read segment.flightInfo.aircraftIdentifier
            segmentFlightInfoAircraftIdentifier = (segmentFlightInfo != null) ? segmentFlightInfo.getAircraftIdentifier() : null;

            // getDisplayedTitle receives null airport names when no presenter is set; the four
            // format strings are fetched from titleView's resources on every pass.
            if (segment != null) {
                // read segment.getDisplayedTitle(viewModel.getAirportName(segment.origin), viewModel.getAirportName(segment.destination), titleView.getResources().getString(R.string.time_day_format), titleView.getResources().getString(R.string.time_hours_format), titleView.getResources().getString(R.string.time_minutes_format), titleView.getResources().getString(R.string.date_format_hours_minutes))
                segmentGetDisplayedTitleStringViewModelGetAirportNameStringOfSegmentGetOriginViewModelGetAirportNameStringOfSegmentGetDestinationTextViewGetResourcesGetStringStringTimeFlightNumberTextViewGetResourcesGetStringStringTimeHoursFlightNumberTextViewGetResourcesGetStringStringTimeMinutesFlightNumberTextViewGetResourcesGetStringStringDateFormatHoursMinutes = segment.getDisplayedTitle(viewModelGetAirportNameStringOfSegmentGetOrigin, viewModelGetAirportNameStringOfSegmentGetDestination, titleView.getResources().getString(R.string.time_day_format), titleView.getResources().getString(R.string.time_hours_format), titleView.getResources().getString(R.string.time_minutes_format), titleView.getResources().getString(R.string.date_format_hours_minutes));
            }

            // The key is null when the segment or its flight info is missing, and getCityName is
            // still called with it.
            if (viewModel != null) {
                // read viewModel.getCityName(segment.flightInfo.aircraftIdentifier)
                viewModelGetCityNameSegmentFlightInfoAircraftIdentifier = viewModel.getCityName(segmentFlightInfoAircraftIdentifier);
            }
        }
        // Both views are rewritten together on any of the three bits, e.g. setPresenter alone
        // (0x1) still recomputes and rewrites the title.
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setText(this.titleView, segmentGetDisplayedTitleStringViewModelGetAirportNameStringOfSegmentGetOriginViewModelGetAirportNameStringOfSegmentGetDestinationTextViewGetResourcesGetStringStringTimeFlightNumberTextViewGetResourcesGetStringStringTimeHoursFlightNumberTextViewGetResourcesGetStringStringTimeMinutesFlightNumberTextViewGetResourcesGetStringStringDateFormatHoursMinutes);
            BindingAdapters.setText(this.aircraftView, viewModelGetCityNameSegmentFlightInfoAircraftIdentifier);
        }
    }

    /**
     * True from construction, since the flags start at -1, until the first executeBindings clears
     * them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The presenter is stored without being observed, so presenter data that changes later shows
     * only after another set; bit 0x1 then triggers the full 0x7 pass.
     */
    @Override
    public void setPresenter(app.booking.FlightBookingViewModel Presenter) {

        this.presenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();

    }

    /**
     * Same pattern with bit 0x2. A null segment blanks the title, while aircraftView gets whatever
     * getCityName returns for null.
     */
    @Override
    public void setSegment(android.flygbra.com.amadeus.model.Segment Segment) {

        this.segment = Segment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();

    }

}
