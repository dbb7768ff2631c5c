/*
 * Shows a list of user bookings, one data-bound card each, and passes taps back through
 * BookingListener. onCreateViewHolder hands the TravellerViewModel to each BookingViewHolder, and
 * onBindViewHolder passes it the position, the whole list and the listener. bind hides the action
 * views, then shows them from per-flight check-in flags or, when the booking has journey info,
 * from its status labels, and finally fills in the flights and click handlers.
 */
package app.booking.list

import android.flygbra.com.amadeus.model.JourneyInfo
import android.flygbra.com.amadeus.model.UserBooking
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BookingBinding
import app.search.TravellerViewModel
import se.flygbra.android.R
import app.booking.util.DateTimeHelper
import app.booking.util.StatusLabels

class BookingListAdapter
constructor(private val mainViewModel: TravellerViewModel, internal var bookings: ArrayList<UserBooking>, private val listener: BookingListener) : RecyclerView.Adapter<BookingListAdapter.BookingViewHolder>() {

    // Returns the list the adapter binds from, not a copy, so edits to it change what later binds
    // show.
    fun getBookings(): ArrayList<UserBooking> {
        return bookings
    }

    override fun onBindViewHolder(holder: BookingViewHolder, position: Int) {
        holder.bind(position, bookings, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingViewHolder {
        // RecyclerView attaches the view itself, hence attachToRoot false; the cast throws
        // ClassCastException if the layout's binding is not BookingBinding.
        return BookingViewHolder(
                DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.list_item_booking, parent, false) as BookingBinding, mainViewModel
        )
    }

    override fun getItemCount(): Int {
        return bookings.size
    }

    class BookingViewHolder(private val binding: BookingBinding, private val mainViewModel: TravellerViewModel) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, userBookingList: ArrayList<UserBooking>, onBookingListener: BookingListener) {
            val userBooking = userBookingList[position]
            binding.searchState = mainViewModel
            binding.booking = userBooking
            // Each booking needs at least one journey, and each journey used below at least one
            // flight, since first() and last() throw on an empty list.
            binding.setOutboundFlight(userBooking.getJourneys().first().flights.first())
            // Views are recycled, so every action view is reset to hidden and enabled; the loop
            // below only turns views on, and without this reset a previous booking's buttons would
            // stay.
            binding.childMinusButton.visibility = View.GONE
            binding.childMinusButton.isEnabled = true
            binding.adultPlusButton.visibility = View.GONE
            binding.childPlusButton.visibility = View.GONE
            binding.adultMinusButton.visibility = View.GONE
            binding.adultMinusButton.isEnabled = true
            binding.titleText.visibility = View.GONE

            var isNotSimpleCheckIn: Boolean
            var flightInfo: JourneyInfo
            val itr = userBooking.getJourneys().iterator()
            while (itr.hasNext()) {
                // A view ends up visible if any flight, or any journey info entry, calls for it.
                for (item in itr.next().flights) {

                    // True when journey info is null or empty, which selects the flag-based
                    // branch.
                    isNotSimpleCheckIn = !(userBooking.getJourneyInfo() != null && userBooking.getJourneyInfo().isNotEmpty())
                    // Without journey info, the flight's own check-in flags decide which buttons show
                    if (isNotSimpleCheckIn || userBooking.getJourneyInfo().size <= 0) {
                        if (item.flightInfo.checkInEnabled) {
                            binding.childMinusButton.visibility = View.VISIBLE
                        }
                        if (item.flightInfo.hasCheckedInPassengers) {
                            binding.adultMinusButton.visibility = View.VISIBLE
                        }
                        // When check-in is neither open nor done, titleText shows only if check-in
                        // starts in the future in the origin's time zone.
                        if (!item.flightInfo.checkInEnabled && !item.flightInfo.hasCheckedInPassengers) {
                            if (DateTimeHelper.isFutureTime(mainViewModel.getTimeZone2(item.origin), item.flightInfo.checkInStart ?: "")) {
                                binding.titleText.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        // The whole journey info list is walked again for each flight, and each
                        // non-hidden entry overwrites isEnabled, so the last one decides: an entry
                        // with another label followed by one with disabledLabel leaves the button
                        // visible but disabled.
                        val infoItr = userBooking.getJourneyInfo().iterator()
                        while (infoItr.hasNext()) {
                            flightInfo = infoItr.next()
                            if (flightInfo.checkin != StatusLabels.hiddenLabel) {
                                binding.childMinusButton.visibility = View.VISIBLE
                                binding.childMinusButton.isEnabled = flightInfo.checkin != StatusLabels.disabledLabel
                            }
                            if (flightInfo.boardingpass != StatusLabels.hiddenLabel) {
                                binding.adultMinusButton.visibility = View.VISIBLE
                                binding.adultMinusButton.isEnabled = flightInfo.boardingpass != StatusLabels.disabledLabel
                            }
                            if (flightInfo.checkin == StatusLabels.hiddenLabel) {
                                if (DateTimeHelper.isFutureTime(mainViewModel.getTimeZone2(item.origin), item.flightInfo.checkInStart ?: "")) {
                                    binding.titleText.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }

            // A return trip takes the first flight of the last journey as return flight and its
            // last flight as flight: for journeys ARN-GOT and GOT-CPH-ARN, flight is CPH-ARN.
            if (userBooking.getJourneys().size > 1) {
                binding.typeArrow.setImageResource(R.drawable.arrow_h_return)
                binding.ticketCard.visibility = View.VISIBLE
                binding.setReturnFlight(userBooking.getJourneys().last().flights.first())
                binding.setFlight(userBooking.getJourneys().last().flights.last())
            } else {
                // A single journey shows its final leg, so with a connection A-B-C the card holds
                // A-B as outbound and B-C as flight.
                binding.setFlight(userBooking.getJourneys().first().flights.last())
                binding.typeArrow.setImageResource(R.drawable.arrow_h_single)
                binding.ticketCard.visibility = View.GONE
            }

            // Handlers are set on each bind so a recycled view reports the booking now bound.
            binding.adultMinusButton.setOnClickListener { view -> onBookingListener.onBoardingPassClicked(userBooking) }
            binding.purposeLayout.setOnClickListener { view -> onBookingListener.onDetailsClicked(userBooking) }
            binding.childPlusButton.setOnClickListener { view -> onBookingListener.onCancelClicked(userBooking) }
            binding.childMinusButton.setOnClickListener { view -> onBookingListener.onCheckInClicked(userBooking) }
            binding.adultPlusButton.setOnClickListener { view -> onBookingListener.onRebookClicked(userBooking) }
        }
    }

    interface BookingListener {
        fun onBoardingPassClicked(userBooking: UserBooking)
        fun onDetailsClicked(userBooking: UserBooking)
        fun onRebookClicked(userBooking: UserBooking)
        fun onCancelClicked(userBooking: UserBooking)
        fun onCheckInClicked(userBooking: UserBooking)
    }
}
