/*
 * Supplies a RecyclerView with one row per entry in items, inflating the trip detail passenger
 * layout for each row. Every row is handed the same shared infants, segments, SSR, segment info,
 * journey reference and boarding pass type data. PassengerViewHolder does all the per-row work,
 * and clicks reach the caller through OnBookingListener.
 */
package app.booking.list

import android.flygbra.com.amadeus.model.Passenger
import android.flygbra.com.amadeus.model.SSR
import android.flygbra.com.amadeus.model.Segment
import android.flygbra.com.amadeus.model.SegmentInfo
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.flygbra.android.R

/**
 * This class acts as an adapter for passenger list view
 */
class PassengerAdapter(
    private val items: ArrayList<Passenger>,
    private val infants: ArrayList<Passenger>,
    private val segments: ArrayList<Segment>,
    private val ssrs: ArrayList<SSR>,
    private val segmentInfos: ArrayList<SegmentInfo>,
    private val journeyReference: String,
    private val boardingPassType: String,
    private val onBookingListener: OnBookingListener
) : RecyclerView.Adapter<PassengerViewHolder>() {
    /**
     * Only items sets the row count. Infants never get rows of their own; they appear inside the
     * row of the passenger they travel with.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
        holder.bind(items[position], infants, segments, ssrs, segmentInfos, journeyReference, boardingPassType, onBookingListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_trip_detail_passenger, parent, false)
        return PassengerViewHolder(view)
    }

    interface OnBookingListener {
        fun onPassengerClick(passenger: Passenger)
    }
}
