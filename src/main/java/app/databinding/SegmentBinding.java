/*
 * Abstract base for a flight segment row: it keeps the title, aircraft and detail views as public
 * fields and holds the Segment and FlightBookingViewModel stored by abstract setters, which
 * SingleSegmentBinding implements. The getters return those fields directly, so they are null
 * until set.
 */
package app.databinding;

import android.flygbra.com.amadeus.model.Segment;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.booking.FlightBookingViewModel;

public abstract class SegmentBinding extends ViewDataBinding {

    public final TextView titleView;
    public final TextView aircraftView;
    public final TextView detailView;
    protected Segment segment;
    protected FlightBookingViewModel presenter;

    /**
     * localFieldCount comes from the subclass; SingleSegmentBinding passes 0.
     */
    protected SegmentBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, TextView aircraftView, TextView detailView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.aircraftView = aircraftView;
        this.detailView = detailView;
    }

    public abstract void setSegment(Segment segment);

    public abstract void setPresenter(FlightBookingViewModel presenter);

    public Segment getSegment() { return segment; }

    public FlightBookingViewModel getPresenter() { return presenter; }
}
