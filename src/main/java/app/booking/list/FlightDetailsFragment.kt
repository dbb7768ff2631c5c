/*
 * Shows one journey of a booking, the first or the second depending on the FlightType argument,
 * and sets up what a traveller can do with it. The fragment observes the activity-scoped
 * FlightBookingViewModel: each booking result is drawn into segment rows, the last-segment header,
 * the passenger list and the action buttons, and each boarding-pass result opens a dialog or an
 * error. Cancel, rebook, add-services and check-in each launch WebViewActivity for a result, and
 * onActivityResult then clears loading and either marks the booking completed or clears the
 * selected code. A check-in stores the booking reference as the selected code before it launches,
 * so the next successful booking result loads boarding passes once.
 */
package app.booking.list

import android.app.Activity
import android.content.Intent
import android.flygbra.com.amadeus.model.BoardingPassResult
import android.flygbra.com.amadeus.model.Booking
import android.flygbra.com.amadeus.model.Journey
import android.flygbra.com.amadeus.model.JourneyInfo
import android.flygbra.com.amadeus.model.Passenger
import android.flygbra.com.amadeus.model.Segment
import android.flygbra.com.amadeus.model.SegmentInfo
import android.flygbra.com.bra.ui.base.WebViewActivity
import android.flygbra.com.bra.ui.trips.BookingDetailsActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.booking.FlightBookingViewModel
import app.booking.util.DateTimeHelper
import app.booking.util.StatusLabels
import app.calendar.BoardingPassDialog
import app.dialog.DialogHelper
import app.photo.BraBaseActivity
import app.result.BaseError
import app.result.Resource
import se.flygbra.android.R
import java.util.Locale

/**
 * Short alias for the nested enum, used for the argument value and for the cast in bindBooking.
 */
typealias FLIGHT_TYPE = FlightDetailsFragment.FlightType

/**
 * Every handler and button action reads bookingViewModel, which is only assigned in
 * onActivityCreated, so they all depend on that step having run first.
 */
class FlightDetailsFragment : BaseFragment() {

    /**
     * Chooses which entry of booking.journeys is shown: ONE_WAY reads index 0 and RETURN reads
     * index 1, so a RETURN fragment needs a booking with at least two journeys.
     */
    enum class FlightType {
        ONE_WAY,
        RETURN,
    }

    companion object {
        /**
         * Stores the type under "key_flight", the key bindBooking reads back; the enum is written
         * as a Serializable, so get() returns the enum value itself for the equality checks.
         */
        fun newInstance(flightType: FLIGHT_TYPE): FlightDetailsFragment {
            return FlightDetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("key_flight", flightType)
                }
                // The fragment instance is not kept across configuration changes; the recreated
                // one gets the same view model because it is scoped to the activity.
                retainInstance = false
            }
        }
    }

    /**
     * Obtained from the activity's ViewModelProvider, so booking, loading, passenger and
     * selected-code state are shared with anything else that asks the same activity for it.
     */
    lateinit var bookingViewModel: FlightBookingViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_flight_details, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to requireActivity() rather than the fragment, so the same instance outlives this
        // fragment's view and is shared with other users of the activity.
        bookingViewModel = ViewModelProvider(requireActivity(), providerFactory())
            .get(FlightBookingViewModel::class.java)
        // Observing with viewLifecycleOwner delivers results only while the view exists, which the
        // handlers need because bindBooking calls requireView() throughout.
        bookingViewModel.bookingResult.observe(viewLifecycleOwner, Observer(this::handleBookingResult))
        bookingViewModel.boardingPassResult.observe(viewLifecycleOwner, Observer(this::handleBoardingPassResult))
    }

    /**
     * Handles returns from the web flows launched below: request 202 comes from cancel, rebook and
     * add-services, and 203 comes from check-in.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every web flow sets loading to true before launching, so it is cleared here for any
        // request code and any result code.
        bookingViewModel.loading.value = false

        // For 202 the result code is not checked, so any return from cancel, rebook or
        // add-services reports RESULT_OK to the host and marks the booking completed; 202 then
        // also reaches the else branch below and clears the selected code.
        if (requestCode == 202) {
            activity?.setResult(Activity.RESULT_OK)
            bookingViewModel.markCompleted()
        }

        // anything but a successful check-in clears the pending check-in code
        if (requestCode == 203 && resultCode == Activity.RESULT_OK) {
            activity?.setResult(Activity.RESULT_OK)
            bookingViewModel.markCompleted()
        } else {
            // With the code cleared, the next booking result only rebinds and does not request
            // boarding passes.
            bookingViewModel.setSelectedCode("")
        }
    }

    /**
     * Receives passes requested through loadBoardingPasses; a null resource, or any status other
     * than SUCCESS or ERROR, does nothing.
     */
    private fun handleBoardingPassResult(resource: Resource<ArrayList<BoardingPassResult>>?) {
        resource?.let {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    // Success with no data returns without a dialog or an error.
                    if (it.data == null) {
                        return
                    }

                    // A non-empty list opens the dialog for the passenger stored in the view model
                    // by a passenger tap; an empty list shows a default BaseError. The cast throws
                    // ClassCastException if the host activity does not extend BraBaseActivity.
                    if (it.data!!.size > 0) {
                        BoardingPassDialog.newInstance(it.data!!, bookingViewModel.passenger).show(childFragmentManager, "CartFragmentDialog")
                    } else {
                        (activity as BraBaseActivity).showError(BaseError())
                    }
                }
                // On error, any passes that still arrived open the dialog with a fresh Passenger
                // instead of the stored one, and the error is shown as well.
                Resource.Status.ERROR -> {
                    it.data?.let { result ->
                        if (result.size > 0) {
                            BoardingPassDialog.newInstance(it.data!!, Passenger()).show(childFragmentManager, "CartFragmentDialog")
                        }
                    }
                    (activity as BraBaseActivity).showError(it.error)
                }
                else -> {}
            }
        }
    }

    /**
     * Binds each booking the view model publishes; on ERROR it still binds whatever data the
     * resource carries, and a null resource or other status is ignored.
     */
    private fun handleBookingResult(resource: Resource<Booking>?) {
        resource?.also {

            when (it.status) {
                Resource.Status.SUCCESS -> {
                    if (it.data == null) {
                        return
                    }

                    bindBooking(it.data!!)

                    // a non-empty selected code means the booking was reloaded after check-in
                    if (bookingViewModel.selectedCode.isNotEmpty()) {
                        // Passes are requested once per check-in: the selected code is cleared
                        // right after, so later booking results only rebind.
                        bookingViewModel.loadBoardingPasses(it.data ?: return)
                        bookingViewModel.setSelectedCode("")
                    }
                }

                Resource.Status.ERROR -> {
                    it.data?.let { it1 -> bindBooking(it1) }
                }
                else -> {}
            }
        }
    }

    /**
     * Fills the whole screen from one booking. Every segment except the last becomes an inflated
     * row showing that leg and the wait before the next one, while the last segment fills the
     * fixed header views. It then hides and reconfigures the action buttons, but only for
     * confirmed bookings, and builds a new passenger adapter from copies of the passengers
     * carrying their e-ticket numbers.
     */
    private fun bindBooking(booking: Booking) {
        // arguments!! throws if the fragment was created without arguments, as newInstance always
        // supplies them.
        val flightType = arguments!!.get("key_flight")
        val journey: Journey = if (flightType == FLIGHT_TYPE.ONE_WAY) {
            booking.journeys[0]
        } else {
            booking.journeys[1]
        }

        val arrivalDescription =
            view?.findViewById(R.id.detail_flight_arrival_date) as TextView
        // The date label is taken from the departure of the last segment, formatted with the day
        // pattern.
        val arrivalDate = journey.segments.last().departure
        val datePattern: String = getString(R.string.cart_date_format_day)
        arrivalDescription.text = DateTimeHelper.formatWithPattern(arrivalDate,  datePattern);

        // segment description data and formatting
        // populate the layout
        if (journey.segments.size > 1) {
            // Rows are removed before re-adding so a repeated booking result does not append a
            // second set; with a single segment this block is skipped and the container is not
            // touched.
            requireView().findViewById<LinearLayout>(R.id.layout_segments_details).removeAllViews()

            // Each index pairs a segment with the next one: for three segments i runs 0 and 1,
            // giving two rows, and the third segment is left for the header views below.
            val indices = (0 until journey.segments.size - 1)
            for (i in indices) {
                // Leg i supplies times, places and flight; the wait passed to
                // formatFlightDurationText runs from leg i's arrival to leg i+1's departure, with
                // time zones looked up for leg i's origin and destination.
                val firstSegment = journey.segments[i]
                val sortedFlightItem: Segment = journey.segments[i + 1]
                // Inflated without a parent; addView below attaches it to the segments container.
                val segmentDetailView = layoutInflater.inflate(R.layout.list_item_segment_detail_booking, null)
                //first segment details
                val departureTime = segmentDetailView.findViewById(R.id.detail_departure_time_segment) as TextView

                // Only hours and minutes are shown here, using the time pattern from resources.
                departureTime.text = DateTimeHelper.formatWithPattern(firstSegment.departure,  getString(R.string.date_format_hours_minutes))
                    
                // Origin and destination values are passed through lookupBookingReference in the
                // view model to get the displayed text.
                segmentDetailView.findViewById<AppCompatTextView>(R.id.detail_departure_destination_segment).text =
                    bookingViewModel.lookupBookingReference(firstSegment.origin)

                // Duration text, then " - ", then carrier code and flight number joined with no
                // space between them, e.g. a code "XY" and number "123" give "XY123".
                segmentDetailView.findViewById<TextView>(R.id.detail_middle_flight_segment).text =
                    firstSegment.getDisplayedDuration(
                        getString(R.string.time_day_format),
                        getString(R.string.time_hours_format),
                        getString(R.string.time_minutes_format)
                    ) + " - " + firstSegment.flightInfo.carrierCode + firstSegment.flightInfo.flightNumber

                //calculate the waiting time
                segmentDetailView.findViewById<TextView>(R.id.detail_flight_waiting_time_segment).text =
                DateTimeHelper.formatFlightDurationText(
                    bookingViewModel.getTimeZoneFor(firstSegment.origin),
                        bookingViewModel.getTimeZoneFor(firstSegment.destination),
                        firstSegment.arrival,
                        sortedFlightItem.departure,
                        getString(R.string.time_day_format),
                        getString(R.string.time_hours_format),
                        getString(R.string.time_minutes_format)
                    )

                // arrival of the current segment
                segmentDetailView.findViewById<TextView>(R.id.detail_arrival_time_segment).text =
                    DateTimeHelper.formatWithPattern(firstSegment.arrival,   getString(R.string.date_format_hours_minutes))

                segmentDetailView.findViewById<AppCompatTextView>(R.id.detail_destination_segment).text =
                    bookingViewModel.lookupBookingReference(firstSegment.destination)

                // populate the segments list
                requireView().findViewById<LinearLayout>(R.id.layout_segments_details).addView(
                    segmentDetailView
                )
            
            }
        }

        //    last segment details
        requireView().findViewById<TextView>(R.id.detail_departure_time).text = DateTimeHelper.formatWithPattern(
            journey.segments.last().departure,   getString(R.string.date_format_hours_minutes))


        // From here the last segment of the journey fills the fixed views, whether or not rows
        // were added above.
        requireView().findViewById<AppCompatTextView>(R.id.detail_departure_destination).text =
            bookingViewModel.lookupBookingReference(journey.segments.last().origin)

        // duration_direct is a format string that receives the duration; the carrier and flight
        // number are appended after formatting.
        requireView().findViewById<TextView>(R.id.detail_estimated_time).text =
            getString(
                R.string.duration_direct,
                journey.segments.last()
                    .getDisplayedDuration(
                        getString(R.string.time_day_format),
                        getString(R.string.time_hours_format),
                        getString(R.string.time_minutes_format)
                    )) + " - " +  journey.segments.last().flightInfo.carrierCode  + journey.segments.last().flightInfo.flightNumber


        requireView().findViewById<TextView>(R.id.detail_arrival_time).text =
            DateTimeHelper.formatWithPattern(journey.segments.last().arrival,   getString(R.string.date_format_hours_minutes))

        requireView().findViewById<AppCompatTextView>(R.id.detail_destination).text =
            bookingViewModel.lookupBookingReference(journey.segments.last().destination)

        // The listener captures this booking, and a later bind replaces it. first() throws on an
        // empty passenger list, while a null name or last name becomes an empty string.
        requireView().findViewById<Button>(R.id.ancillary_services_btn).setOnClickListener {
            openAncillaryServices(booking.reference, booking.passengers.first()?.name?.last.orEmpty())
        }
        // hide the action buttons; they are shown again below depending on the booking
        requireView().findViewById<Button>(R.id.checkin_btn).visibility = View.GONE
        requireView().findViewById<Button>(R.id.cancel_btn).visibility = View.GONE
        requireView().findViewById<Button>(R.id.rebook_btn).visibility = View.GONE

        // Classes are compared by simple name, so the actions section shows only when the host's
        // simple name matches BookingDetailsActivity.
        if (activity?.javaClass?.simpleName == BookingDetailsActivity::class.java.simpleName) {
            requireView().findViewById<LinearLayout>(R.id.actions_section).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.actions_section).visibility = View.GONE
        }

        // Both sides are upper-cased with the default locale, so "CONFIRMED" and "confirmed" both
        // match; for any other status the three buttons stay hidden.
        if (booking.status.toUpperCase(Locale.getDefault()) == "Confirmed".toUpperCase(Locale.getDefault())) {
            // Journey-level info drives the buttons when the booking has any; otherwise the
            // per-segment flags are combined in setupSegmentButtons.
            if(!booking.journeyInfo.isNullOrEmpty() && booking.journeyInfo.size > 0)
            {
                setupActionButtons(booking, journey)
            } else {
                // The cast relies on the stored argument being a FlightType, which newInstance
                // ensures.
                setupSegmentButtons(flightType as FLIGHT_TYPE, booking)
            }
        }

        // Shows the first passenger's email; indexing throws on an empty passenger list.
        requireView().findViewById<TextView>(R.id.detail_flight_email_info).text =
            booking.passengers[0].email

        // Works on copies, so e-ticket numbers are written to new objects instead of the booking's
        // passengers.
        val copyPassengersWithTickets = copyPassengersWithTickets(booking)


        val journeyInfo: JourneyInfo? =
            booking.journeyInfo.firstOrNull { info -> info.reference == journey.reference }
        // If no journey info matches this journey's reference, the adapter gets the literal
        // "Enabled".
        val boardingPass = journeyInfo?.boardingpass ?: "Enabled";
        
        // non-infant and infant passengers are passed to the adapter separately
        requireView().findViewById<RecyclerView>(R.id.passengers_list).adapter = PassengerAdapter(
            getNonInfantPassengers(copyPassengersWithTickets),
            getInfantPassengers(copyPassengersWithTickets),
            ArrayList(journey.segments),
            booking.ssrs,
            booking.segmentInfo,
            journey.reference,
            boardingPass,
            object : PassengerAdapter.OnBookingListener {
                // The passenger is stored before passes are requested, so the success branch of
                // handleBoardingPassResult opens the dialog for that passenger.
                override fun onPassengerClick(passenger: Passenger) {
                    bookingViewModel.passenger = passenger
                    bookingViewModel.loadBoardingPasses(booking)
                }
            }
        )

        // Divider between passenger rows, drawn with the grey divider drawable; the !! throws if
        // that drawable can't be loaded.
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)

        itemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_grey)!!)
        requireView().findViewById<RecyclerView>(R.id.passengers_list).addItemDecoration(itemDecoration)
    }

    /**
     * Used when the booking has no journey info. It ORs the checkInEnabled, cancellable,
     * rebookable and showCancellationPopup flags over every segment of the chosen journey, so one
     * segment with a flag set is enough. Segments with no SegmentInfo of the same reference add
     * nothing. The two branches differ only in the journey index.
     */
    private fun setupSegmentButtons(flightType: FLIGHT_TYPE, booking: Booking) {


        if (flightType == FLIGHT_TYPE.ONE_WAY) {
            var checkInEnabled = false
            var canCancel = false
            var showCancellationPopup = false
            var rebookable = false

            // Example: with two segments where only the second is cancellable, canCancel ends true
            // and the cancel button is shown.
            booking.journeys[0].segments.forEach { segment: Segment ->


                val segmentInfo: SegmentInfo? =
                    booking.segmentInfo.firstOrNull { info -> info.segmentRef == segment.reference }

                if (segmentInfo != null) {
                    if (segmentInfo.checkInEnabled) {
                        checkInEnabled = true
                    }

                    if (segmentInfo.cancellable) {
                        canCancel = true
                    }

                    if (segmentInfo.rebookable) {
                        rebookable = true
                    }

                    if (segmentInfo.showCancellationPopup) {
                        showCancellationPopup = true
                    }
                }
            }


            // Only the visibility of the check-in button changes in this path.
            if (checkInEnabled) {
                requireView().findViewById<Button>(R.id.checkin_btn).visibility =
                    View.VISIBLE
            }

            if (canCancel) {
                requireView().findViewById<Button>(R.id.cancel_btn).visibility =
                    View.VISIBLE

                // If any segment asks for the popup, cancel shows the warning instead of opening
                // the web flow, even when other segments don't ask for it.
                if (showCancellationPopup) {
                    requireView().findViewById<Button>(R.id.cancel_btn)
                        .setOnClickListener { view: View ->
                            showWarningDialog(getString(R.string.cancel_warning))
                        }
                } else {
                    requireView().findViewById<Button>(R.id.cancel_btn)
                        .setOnClickListener { view: View ->
                            openCancelTrip(booking.reference,
                                booking.passengers.first()?.name?.last.orEmpty())
                        }
                }
            }

            // A rebookable segment opens rebooking directly; there is no warning case for rebook
            // in this path.
            if (rebookable) {
                requireView().findViewById<Button>(R.id.rebook_btn).visibility =
                    View.VISIBLE

                requireView().findViewById<Button>(R.id.rebook_btn)
                    .setOnClickListener { view: View ->
                        openRebook(booking.reference,
                            booking.passengers.first()?.name?.last.orEmpty())
                    }
            }



        } else if (flightType == FLIGHT_TYPE.RETURN) {
            var checkInEnabled = false
            var canCancel = false
            var showCancellationPopup = false
            var rebookable = false

            // Same combination as the one-way branch, over the second journey, with a null-safe
            // let instead of an explicit null check.
            booking.journeys[1].segments.forEach { segment: Segment ->


                booking.segmentInfo.firstOrNull { info -> info.segmentRef == segment.reference }
                    ?.let { segmentInfo ->
                        if (segmentInfo.checkInEnabled) {
                            checkInEnabled = true
                        }

                        if (segmentInfo.cancellable) {
                            canCancel = true
                        }

                        if (segmentInfo.rebookable) {
                            rebookable = true
                        }

                        if (segmentInfo.showCancellationPopup) {
                            showCancellationPopup = true
                        }

                    }

            }


            if (checkInEnabled) {
                requireView().findViewById<Button>(R.id.checkin_btn).visibility =
                    View.VISIBLE

            }

            if (canCancel) {
                requireView().findViewById<Button>(R.id.cancel_btn).visibility =
                    View.VISIBLE

                if (showCancellationPopup) {
                    requireView().findViewById<Button>(R.id.cancel_btn)
                        .setOnClickListener { view: View ->
                            showWarningDialog(getString(R.string.cancel_warning))
                        }
                } else {
                    requireView().findViewById<Button>(R.id.cancel_btn)
                        .setOnClickListener { view: View ->
                            openCancelTrip(booking.reference,
                                booking.passengers.first()?.name?.last.orEmpty())
                        }
                }
            }

            if (rebookable) {
                requireView().findViewById<Button>(R.id.rebook_btn).visibility =
                    View.VISIBLE

                requireView().findViewById<Button>(R.id.rebook_btn)
                    .setOnClickListener { view: View ->
                        openRebook(booking.reference,
                            booking.passengers.first()?.name?.last.orEmpty())
                    }
            }
        }
    }

    /**
     * Sets up each button from the journey info whose reference matches the shown journey. Each
     * label is compared with StatusLabels: the hidden label keeps the button gone, the disabled
     * label shows it disabled, and any other value shows it enabled. The warning label swaps the
     * click action for a warning dialog chosen by booking type. If no journey info matches, all
     * three stay hidden.
     */
    private fun setupActionButtons(booking: Booking, journey: Journey) {
        // Hidden first so only labels from this journey info can show them.
        requireView().findViewById<Button>(R.id.cancel_btn).visibility = View.GONE
        requireView().findViewById<Button>(R.id.rebook_btn).visibility = View.GONE
        requireView().findViewById<Button>(R.id.checkin_btn).visibility = View.GONE

        
        val journeyInfo: JourneyInfo? =
            booking.journeyInfo.firstOrNull { info -> info.reference == journey.reference }

        journeyInfo?.let {
            if (journeyInfo.checkin != StatusLabels.getHiddenLabel()) {
                requireView().findViewById<Button>(R.id.checkin_btn).visibility = View.VISIBLE
                // Still visible but not clickable when the label equals the disabled label.
                requireView().findViewById<Button>(R.id.checkin_btn).isEnabled =
                    journeyInfo.checkin != StatusLabels.getDisabledLabel()

                // For check-in, the warning label only blocks the web flow for
                // "UnaccompaniedMinor" bookings; other booking types with the warning label still
                // open check-in.
                if (journeyInfo.checkin == StatusLabels.getWarningLabel() && booking.type == "UnaccompaniedMinor") {
                    requireView().findViewById<Button>(R.id.checkin_btn).setOnClickListener { view: View ->
                        showWarningDialog(getString(R.string.checkin_warning))
                    }
                } else {
                    requireView().findViewById<Button>(R.id.checkin_btn).setOnClickListener { view: View ->
                        openCheckIn(
                            booking.reference,
                            booking.passengers.first()?.name?.last.orEmpty()
                        )
                    }
                }
            }

            if (journeyInfo.cancel != StatusLabels.getHiddenLabel()) {
                requireView().findViewById<Button>(R.id.cancel_btn).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.cancel_btn).isEnabled =
                    journeyInfo.cancel != StatusLabels.getDisabledLabel()

                // With the warning label, cancel never opens the web flow; the message is the
                // prepaid one for "Prepaid", the minor one for "UnaccompaniedMinor", and the
                // generic cancel warning otherwise.
                if (journeyInfo.cancel == StatusLabels.getWarningLabel()) {
                    if (booking.type == "Prepaid") {
                        requireView().findViewById<Button>(R.id.cancel_btn).setOnClickListener { view: View ->
                            showWarningDialog(getString(R.string.prepaid_rebook_cancel_warning))
                        }
                    } else if (booking.type == "UnaccompaniedMinor") {
                        requireView().findViewById<Button>(R.id.cancel_btn).setOnClickListener { view: View ->
                            showWarningDialog(getString(R.string.um_rebook_cancel_warning))
                        }
                    } else {
                        requireView().findViewById<Button>(R.id.cancel_btn).setOnClickListener { view: View ->
                            showWarningDialog(getString(R.string.cancel_warning))
                        }
                    }
                } else {
                    requireView().findViewById<Button>(R.id.cancel_btn).setOnClickListener { view: View ->
                        openCancelTrip(
                            booking.reference,
                            booking.passengers.first()?.name?.last.orEmpty()
                        )
                    }
                }
            }

            if (journeyInfo.rebook != StatusLabels.getHiddenLabel()) {
                requireView().findViewById<Button>(R.id.rebook_btn).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.rebook_btn).isEnabled =
                    journeyInfo.rebook != StatusLabels.getDisabledLabel()

                // Unlike cancel, a rebook warning for a type other than "Prepaid" or
                // "UnaccompaniedMinor" still opens rebooking directly.
                if (journeyInfo.rebook == StatusLabels.getWarningLabel()) {
                    if (booking.type == "Prepaid") {
                        requireView().findViewById<Button>(R.id.rebook_btn).setOnClickListener { view: View ->
                            showWarningDialog(getString(R.string.prepaid_rebook_cancel_warning))
                        }
                    } else if (booking.type == "UnaccompaniedMinor") {
                        requireView().findViewById<Button>(R.id.rebook_btn).setOnClickListener { view: View ->
                            showWarningDialog(getString(R.string.um_rebook_cancel_warning))
                        }
                    } else {
                        requireView().findViewById<Button>(R.id.rebook_btn).setOnClickListener { view: View ->
                            openRebook(
                                booking.reference,
                                booking.passengers.first()?.name?.last.orEmpty()
                            )
                        }
                    }
                } else {
                    requireView().findViewById<Button>(R.id.rebook_btn).setOnClickListener { view: View ->
                        openRebook(
                            booking.reference,
                            booking.passengers.first()?.name?.last.orEmpty()
                        )
                    }
                }
            }
        }


    }

    /**
     * Each passenger is copied with copy() and given the code of the e-ticket whose
     * passengerNumber matches; if several match, the last in etickets wins, and a passenger with
     * none keeps the copied value. Order matches booking.passengers.
     */
    private fun copyPassengersWithTickets(booking: Booking): ArrayList<Passenger> {
        return ArrayList(
            booking.passengers.map { passenger ->
                val copy = passenger.copy()

                booking.etickets.forEach { it ->
                    if (it.passengerNumber == passenger.passengerNumber) {
                        copy.eticketNumber = it.code
                    }
                }
                copy
            }
        )
    }

    /**
     * Keeps every passenger whose paxType is not exactly "INF", including other or null types, in
     * input order.
     */
    private fun getNonInfantPassengers(passengers: ArrayList<Passenger>): ArrayList<Passenger> {
        return ArrayList<Passenger>().apply {
            passengers.forEach { passenger ->
                if (!(passenger.paxType == "INF")) {
                    add(passenger)
                }
            }
        }
    }

    /**
     * The complement of getNonInfantPassengers: only paxType equal to "INF", in input order.
     */
    private fun getInfantPassengers(passengers: ArrayList<Passenger>): ArrayList<Passenger> {
        return ArrayList<Passenger>().apply {
            passengers.forEach { passenger ->
                if (passenger.paxType == "INF") {
                    add(passenger)
                }
            }
        }
    }

    /**
     * Sets loading, fills the surname, reference and action placeholders of the URL template,
     * upper-casing with Locale.ROOT (reference "ab12cd" becomes "AB12CD"), and launches
     * WebViewActivity with URL, title and success-redirect extras.
     */
    fun openCancelTrip(reference: String, lastName: String) {
        // Cleared again in onActivityResult when the web view returns.
        bookingViewModel.loading.value = true
        val intent = Intent(context, WebViewActivity::class.java)
        val title = getString(R.string.cancel_trip)
        val url =
            "https://www.carrier.example/eretail/?surname={lastname}&bookingReference={reference}&ActionType={action}&viewport=lg&layout=clean"
                .replace("{lastname}",  lastName.uppercase(Locale.ROOT))
                .replace("{reference}", reference.uppercase(Locale.ROOT))
                .replace("{action}", "CANCEL")
        val successRedirectUrl = "https://www.carrier.example/home"


        intent.putExtra("EXTRA_URL", url)
        intent.putExtra("EXTRA_TITLE", title)
        intent.putExtra("EXTRA_SUCCESS_REDIRECT_URL", successRedirectUrl)

        // Request 202 sends the return through the branch that reports RESULT_OK and marks the
        // booking completed.
        startActivityForResult(intent, 202)
    }

    /**
     * Same pattern as the other web flows, but with a separate check-in URL whose language
     * placeholder comes from a string resource, and request 203.
     */
    private fun openCheckIn(bookingReference: String, lastname: String) {
        bookingViewModel.loading.value = true
        val intent = Intent(context, WebViewActivity::class.java)
        val title = getString(R.string.check_in)
        // Must be set before launching: handleBookingResult checks this code after the booking
        // reloads, and onActivityResult keeps it only when check-in returns RESULT_OK.
        bookingViewModel.setSelectedCode(bookingReference)

        val language = getString(R.string.checkin_webview_language)

        val url =
            "https://checkin.si.amadeus.net/CHECKIN_OFFICE_ID/CHECKIN_SITE/checkindirect?ln={lang}&ISurname={lastname}&IFormOfIdentification=PNR&IIdentification={reference}"
                .replace("{lang}", language)
                .replace("{lastname}", lastname.uppercase(Locale.ROOT))
                .replace("{reference}", bookingReference.uppercase(Locale.ROOT))
        val successRedirectUrl = "https://www.carrier.example/home"

        intent.putExtra("EXTRA_URL", url)
        intent.putExtra("EXTRA_TITLE", title)
        intent.putExtra("EXTRA_SUCCESS_REDIRECT_URL", successRedirectUrl)

        startActivityForResult(intent, 203)
    }

    /**
     * Same URL template as cancel with action REBOOK, and the same request 202 handling on return.
     */
    private fun openRebook(bookingReference: String, lastname: String) {
        bookingViewModel.loading.value = true
        val intent = Intent(context, WebViewActivity::class.java)
        val title = getString(R.string.rebook)


        val url =
            "https://www.carrier.example/eretail/?surname={lastname}&bookingReference={reference}&ActionType={action}&viewport=lg&layout=clean"
                .replace("{lastname}", lastname.uppercase(Locale.ROOT))
                .replace("{reference}", bookingReference.uppercase(Locale.ROOT))
                .replace("{action}", "REBOOK")
        val successRedirectUrl = "https://www.carrier.example/home"


        intent.putExtra("EXTRA_URL", url)
        intent.putExtra("EXTRA_TITLE", title)
        intent.putExtra("EXTRA_SUCCESS_REDIRECT_URL", successRedirectUrl)

        startActivityForResult(intent, 202)
    }

    /**
     * Same template with action ANCILLARY; reachable from the add-services button whatever the
     * booking's status.
     */
    private fun openAncillaryServices(bookingReference: String, lastname: String) {
        bookingViewModel.loading.value = true
        val intent = Intent(context, WebViewActivity::class.java)
        val title = getString(R.string.add_services)
        val url =
            "https://www.carrier.example/eretail/?surname={lastname}&bookingReference={reference}&ActionType={action}&viewport=lg&layout=clean"
                .replace("{lastname}", lastname.uppercase(Locale.ROOT))
                .replace("{reference}", bookingReference.uppercase(Locale.ROOT))
                .replace("{action}", "ANCILLARY")
        val successRedirectUrl = "https://www.carrier.example/home"


        intent.putExtra("EXTRA_URL", url)
        intent.putExtra("EXTRA_TITLE", title)
        intent.putExtra("EXTRA_SUCCESS_REDIRECT_URL", successRedirectUrl)

        startActivityForResult(intent, 202)
    }

    /**
     * Used wherever a label or flag replaces an action with a warning; it only shows the title and
     * message through DialogHelper with the BraDialog style.
     */
    private fun showWarningDialog(warningMessage: String) {
        val title = getString(R.string.warning_title)
        DialogHelper.show(requireContext(), title, warningMessage, R.style.BraDialog)
    }
}
