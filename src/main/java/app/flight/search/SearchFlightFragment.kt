/*
 * Lets the user build a flight search (origin, destination, one-way or return dates, and the
 * ticket and passenger mix) by editing the SearchFlightForm held in the activity-scoped
 * FlightBookingViewModel. Two station pickers, a calendar dialog and a ticket dialog are created
 * once in onActivityCreated. Each reports back through a listener callback that writes the form,
 * updates the matching label and then refreshes search readiness and the route summary. Picking
 * one station narrows the other picker to stations on route from it, and device location can fill
 * the origin with the nearest station. Search readiness is worked out from the labels' text, not
 * the form, and published to bookingInProgress.
 */
package app.flight.search

import analytics.ScreenType
import android.Manifest
import android.content.pm.PackageManager
import android.flygbra.com.amadeus.model.SearchFlightForm
import android.flygbra.com.amadeus.model.Station
import android.flygbra.com.amadeus.model.Ticket
import android.flygbra.com.base.ui.widgets.calendar.tmacalendarview.CalendarPickerView
import android.flygbra.com.bra.ui.booking.BookingActivity
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import app.booking.FlightBookingViewModel
import app.calendar.CalendarDialog
import app.calendar.StationPickerFragment
import app.calendar.TicketPassengerDialog
import app.result.Resource
import app.theme.ViewIds
import se.flygbra.android.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SearchFlightFragment : BaseFragment(), CalendarDialog.OnSelectedDatesListener, TicketPassengerDialog.OnTicketSelectedListener {
    /**
     * Obtained from the activity's ViewModelProvider, so the search form and its LiveData are
     * shared with the hosting activity and outlive this fragment's view.
     */
    lateinit var bookingViewModel: FlightBookingViewModel
    /**
     * Renders every date label as abbreviated weekday, two-digit day, abbreviated month and
     * four-digit year, using the device's default locale.
     */
    private var dateFormat = SimpleDateFormat("EE dd MMM yyyy", Locale.getDefault())

    /**
     * These four dialogs are built once in onActivityCreated and reused. Click handlers check
     * isAdded before showing them, so one instance is never shown twice.
     */
    private lateinit var calendarPickerDate: CalendarDialog
    private lateinit var ticketTypeDialog: TicketPassengerDialog

    private lateinit var stationOrigin: StationPickerFragment
    private lateinit var stationDestination: StationPickerFragment

    companion object {
        fun newInstance() = SearchFlightFragment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cart is cleared each time this fragment's activity-created step runs, while the
        // search form itself is kept.
        bookingViewModel = ViewModelProvider(requireActivity())[FlightBookingViewModel::class.java].apply {
            clearCart()
        }
        // The calendar is seeded with the form's current selectedDates. Later openings pass fresh
        // arguments through showCalendarDialog.
        calendarPickerDate = CalendarDialog.newInstance("UTC", 365, bookingViewModel.searchForm.selectedDates, this@SearchFlightFragment)
        bookingViewModel.navigator?.observe(viewLifecycleOwner, Observer { onLocationResult(it!!) })
        ticketTypeDialog = TicketPassengerDialog.FACTORY.create(this@SearchFlightFragment)
        // The emitted value goes to the origin picker while it is visible, and to the destination
        // picker otherwise.
        bookingViewModel.lastNameData.observe(viewLifecycleOwner, Observer { isoCountryCode ->
            if (stationOrigin.isVisible) {
                stationOrigin.applyInitialQuery(isoCountryCode)
            } else {
                stationDestination.applyInitialQuery(isoCountryCode)
            }
        })
        // The origin picker offers all stations when no destination is set, and otherwise only
        // stations on route from the chosen destination.
        stationOrigin = StationPickerFragment.newInstance(if (bookingViewModel.searchForm.destination.isEmpty()) bookingViewModel.getStations() else bookingViewModel.getStationsOnRoute(bookingViewModel.findStation(bookingViewModel.searchForm.destination)), object : StationPickerFragment.OnStationSelectedListener {
            override fun onStationSelected(station: Station) {
                bookingViewModel.searchForm.origin = station.code
                requireView().findViewById<TextView>(ViewIds.textViewOrigin).text = station.name + " (" + station.code + ")"
                stationOrigin.dismiss()
                // Choosing an origin limits the destination picker to stations reachable from it.
                // The destination picker does the same for the origin below.
                stationDestination.setStations(bookingViewModel.getStationsOnRoute(station))
                updateSearchEnabled()
                updateRouteSummary()
            }
        })
        // The destination picker starts with all stations. If an origin was already saved, the
        // block further down narrows it.
        stationDestination = StationPickerFragment.newInstance(bookingViewModel.getStations(), object : StationPickerFragment.OnStationSelectedListener {
            override fun onStationSelected(station: Station) {
                bookingViewModel.searchForm.destination = station.code
                requireView().findViewById<TextView>(ViewIds.textViewDestination).text = station.name + " (" + station.code + ")"
                stationDestination.dismiss()
                stationOrigin.setStations(bookingViewModel.getStationsOnRoute(station))
                updateSearchEnabled()
                updateRouteSummary()
            }
        })
        // Saved search forms are handed to both pickers as favourites, and they are refreshed on
        // every emission.
        bookingViewModel.searchForms.observe(viewLifecycleOwner, Observer { searchFlightForms ->
            stationOrigin.setFavorites(searchFlightForms)
            stationDestination.setFavorites(searchFlightForms)
        })
        // Logged-in users start with purposeSelection 1, which formatTicketSummary shows as a
        // business trip. Any value other than 0 is shown that way.
        if (bookingViewModel.isUserLoggedIn) {
            bookingViewModel.searchForm.ticket.purposeSelection = 1
        }
        (activity as BookingActivity?)?.apply {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        // A restored origin must restrict the destination list here, because the picker was built
        // with the full station list.
        if (bookingViewModel.searchForm.origin.isNotBlank()) {
            stationDestination.setStations(bookingViewModel.getStationsOnRoute(bookingViewModel.findStation(bookingViewModel.searchForm.origin)))
        }
        // This runs after the view exists (onActivityCreated follows onViewCreated), so bindForm
        // can fill the labels from the restored form.
        bindForm(bookingViewModel.searchForm)
    }

    /**
     * A successful location makes the nearest station the origin. Any other status is handled by
     * error code: 701 and 704 show a toast, 702 and 703 ask for location permission, and any other
     * code does nothing.
     */
    private fun onLocationResult(resource: Resource<Location>?) {
        resource?.apply {
            if (status == Resource.Status.SUCCESS) {
                data?.let {
                    val station: Station = bookingViewModel.findNearestStation(it)
                    bookingViewModel.searchForm.origin = station.code
                    requireView().findViewById<TextView>(ViewIds.textViewOrigin).text = station.name + " (" + station.code + ")"
                    val stationsOnRoute = bookingViewModel.getStationsOnRoute(station)
                    // The reachability check below runs only when the destination label has text.
                    // With an empty label, the destination code is left as it is.
                    val stationsDestination = requireView().findViewById<TextView>(ViewIds.textViewDestination).text
                    // Clear the destination if it cannot be reached from the new origin
                    if (stationsDestination.isNotEmpty()) {
                        var bFound = false
                        // The flag turns true when any station on route from the new origin
                        // matches the current destination code.
                        stationsOnRoute.forEach { someStation ->
                            if (someStation.code == bookingViewModel.searchForm.destination) {
                                bFound = true
                                return@forEach
                            }
                        }
                        if (!bFound) {
                            bookingViewModel.searchForm.destination = ""
                            requireView().findViewById<TextView>(ViewIds.textViewDestination).text = ""
                        }
                    }
                    // Whether or not the destination was cleared, the destination picker is now
                    // limited to stations on route from the located origin.
                    stationDestination.setStations(stationsOnRoute)
                    updateSearchEnabled()
                    updateRouteSummary()
                }
            } else {
                when (error.code) {
                    701 -> Toast.makeText(activity!!, R.string.error_request_location, Toast.LENGTH_SHORT).show()
                    702 -> requestLocationPermission()
                    703 -> requestLocationPermission()
                    704 -> Toast.makeText(activity!!, R.string.error_request_location, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun requestLocationPermission() {
        // Asks for both fine and coarse location under request code 4, which
        // onRequestPermissionsResult matches.
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 4)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 4) {
            // Only the first result is checked, which is the fine-location grant given the order
            // requested. An empty result, such as a cancelled dialog, falls to the error toast.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bookingViewModel.navigator?.startLocationUpdates()
            } else {
                Toast.makeText(activity!!, R.string.error_location_permission, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.booking_fragment_search_flight, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both date cards open the same calendar dialog, and showCalendarDialog decides between
        // single and range mode.
        requireView().findViewById<CardView>(ViewIds.cardViewDepartDate).setOnClickListener {
            if (!calendarPickerDate.isAdded) showCalendarDialog()
        }
        requireView().findViewById<CardView>(ViewIds.cardViewReturnDate).setOnClickListener {
            if (!calendarPickerDate.isAdded) showCalendarDialog()
        }
        // This listener also fires with false when the button is unchecked, so isReturn and the
        // return-date card follow the one-way choice too.
        requireView().findViewById<AppCompatRadioButton>(ViewIds.radioButtonReturn).setOnCheckedChangeListener { _, isChecked ->
            bookingViewModel.searchForm.isReturn = isChecked
            if (isChecked) requireView().findViewById<CardView>(ViewIds.cardViewReturnDate).visibility = View.VISIBLE
            else requireView().findViewById<CardView>(ViewIds.cardViewReturnDate).visibility = View.GONE
            updateSearchEnabled()
        }
        requireView().findViewById<AppCompatButton>(ViewIds.buttonSwapStations).setOnClickListener {
            // The destination label is read before any label is overwritten, so it can become the
            // new origin label at the end.
            val stationsDestination = requireView().findViewById<TextView>(ViewIds.textViewDestination).text.toString()
            val stationsOrigin = bookingViewModel.searchForm.origin
            bookingViewModel.searchForm.origin = bookingViewModel.searchForm.destination
            bookingViewModel.searchForm.destination = stationsOrigin
            // After the codes are swapped, each picker is rebuilt from the other side's new code,
            // or from all stations if that code is empty. For example, origin A and destination B
            // become origin B and destination A: the origin picker lists stations on route from A,
            // and the destination picker lists those on route from B.
            if (bookingViewModel.searchForm.destination.isEmpty()) stationOrigin.setStations(bookingViewModel.getStations()) else stationOrigin.setStations(bookingViewModel.getStationsOnRoute(bookingViewModel.findStation(bookingViewModel.searchForm.destination)))
            if (bookingViewModel.searchForm.origin.isEmpty()) stationDestination.setStations(bookingViewModel.getStations()) else stationDestination.setStations(bookingViewModel.getStationsOnRoute(bookingViewModel.findStation(bookingViewModel.searchForm.origin)))
            updateRouteSummary()
            requireView().findViewById<TextView>(ViewIds.textViewDestination).text = requireView().findViewById<TextView>(
                ViewIds.textViewOrigin).text
            requireView().findViewById<TextView>(ViewIds.textViewOrigin).text = stationsDestination
        }
        requireView().findViewById<ImageView>(ViewIds.imageViewLocation).setOnClickListener {
            bookingViewModel.navigator?.requestLocation()
        }
        requireView().findViewById<CardView>(ViewIds.cardViewTicketType).setOnClickListener {
            if (!ticketTypeDialog.isAdded) showTicketTypeDialog()
        }
        requireView().findViewById<CardView>(ViewIds.cardViewOrigin).setOnClickListener {
            // Both station pickers are shown under the same tag as the ticket dialog.
            if (!stationOrigin.isAdded) stationOrigin.show(parentFragmentManager, "TicketTypeFragmentDialog")
        }
        requireView().findViewById<CardView>(ViewIds.cardViewDestination).setOnClickListener {
            if (!stationDestination.isAdded) stationDestination.show(parentFragmentManager, "TicketTypeFragmentDialog")
        }
    }

    private fun showCalendarDialog() {
        val args = Bundle()
        // Existing dates are passed as epoch milliseconds under DEPART and, for two dates, RETURN.
        // Any other list size passes no dates.
        when (bookingViewModel.searchForm.selectedDates.size) {
            1 -> args.putLong("DEPART", bookingViewModel.searchForm.selectedDates[0].time)
            2 -> {
                args.putLong("DEPART", bookingViewModel.searchForm.selectedDates[0].time)
                args.putLong("RETURN", bookingViewModel.searchForm.selectedDates[1].time)
            }
        }

        // A checked return button asks the calendar for a range selection. Otherwise one day is
        // picked.
        if (requireView().findViewById<AppCompatRadioButton>(ViewIds.radioButtonReturn).isChecked) args.putSerializable("MODE", CalendarPickerView.SelectionMode.RANGE) else args.putSerializable("MODE", CalendarPickerView.SelectionMode.SINGLE)

        calendarPickerDate.arguments = args
        calendarPickerDate.show(parentFragmentManager, "CalendarFragmentDialog")
    }

    private fun showTicketTypeDialog() {
        val args = Bundle()
        // The dialog gets a copy() of the form's ticket. The form's ticket is replaced only when
        // onTicketSelected delivers a result.
        val ticket = bookingViewModel.searchForm.ticket.copy()
        args.putParcelable("TICKET", ticket)
        // This flag is the login state, and it is passed under the key BUSINESSUSER.
        args.putBoolean("BUSINESSUSER", bookingViewModel.isUserLoggedIn)
        ticketTypeDialog.arguments = args
        ticketTypeDialog.show(parentFragmentManager, "TicketTypeFragmentDialog")
    }

    private fun updateRouteSummary() {
        // Hides the summary when either code is empty. Visibility is still decided by the route
        // lookup that follows.
        if (bookingViewModel.searchForm.origin.isEmpty() || bookingViewModel.searchForm.destination.isEmpty()) {
            requireView().findViewById<ConstraintLayout>(ViewIds.layoutRouteInfo).visibility = View.GONE
        }
        // A null result hides the panel and clears its text. Any other value is shown as the route
        // text.
        val cityPairInformation = bookingViewModel.getRouteInformation(bookingViewModel.searchForm.origin, bookingViewModel.searchForm.destination)
        if (cityPairInformation == null) {
            requireView().findViewById<ConstraintLayout>(ViewIds.layoutRouteInfo).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.textViewRouteInfo).text = ""
        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.layoutRouteInfo).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.textViewRouteInfo).text = cityPairInformation
        }
    }

    // Publishes whether every field the selected trip type needs is filled in
    private fun updateSearchEnabled() {
        // Every listed label must be non-blank, and the return case adds the arrival-time label.
        // For example, a return trip with stations, depart date and ticket filled in but no return
        // date publishes false. Switching that trip to one-way publishes true, provided
        // textFieldDepart and textFieldArrival also have text.
        bookingViewModel.bookingInProgress.value = if (!bookingViewModel.searchForm.isReturn) !(requireView().findViewById<TextView>(ViewIds.textViewOrigin).text.isBlank() || requireView().findViewById<TextView>(ViewIds.textViewDestination).text.isBlank() || requireView().findViewById<TextView>(ViewIds.textFieldDepart).text.isBlank() || requireView().findViewById<TextView>(ViewIds.textFieldArrival).text.isBlank() || requireView().findViewById<TextView>(ViewIds.textViewDepartTime).text.isBlank() || requireView().findViewById<TextView>(ViewIds.text_ticket_type).text.isBlank()) else !(requireView().findViewById<TextView>(ViewIds.textViewOrigin).text.isBlank() || requireView().findViewById<TextView>(ViewIds.textViewDestination).text.isBlank() || requireView().findViewById<TextView>(ViewIds.textFieldDepart).text.isBlank() || requireView().findViewById<TextView>(ViewIds.textFieldArrival).text.isBlank() || requireView().findViewById<TextView>(ViewIds.textViewDepartTime).text.isBlank() || requireView().findViewById<TextView>(ViewIds.text_ticket_type).text.isBlank() || requireView().findViewById<TextView>(ViewIds.textViewArrivalTime).text.isBlank())
    }

    override fun onDatesSelected(departDate: Date, arrivalDate: Date?) {
        // The list is rebuilt on each pick, so it holds at most two dates: depart first, then
        // return.
        bookingViewModel.searchForm.selectedDates.clear()
        bookingViewModel.searchForm.selectedDates.add(departDate)
        // The return date is stored only for return trips, but its label below is set whenever the
        // calendar supplies one.
        if (bookingViewModel.searchForm.isReturn && arrivalDate != null) {
            bookingViewModel.searchForm.selectedDates.add(arrivalDate)
        }
        calendarPickerDate.dismiss()
        requireView().findViewById<TextView>(ViewIds.textViewDepartTime).text = dateFormat.format(departDate)
        arrivalDate?.let {
            requireView().findViewById<TextView>(ViewIds.textViewArrivalTime).text = dateFormat.format(it)
        }

        updateSearchEnabled()
    }

    private fun formatTicketSummary(ticket: Ticket): String {
        var summaryText = ""
        // Only the passenger count of the ticket's type starts the summary. For example, REGULAR
        // with 2 adults, 1 child and no infants, for a logged-in user with purposeSelection 0,
        // becomes the adults plural, a comma, the children plural, then " - " with the personal
        // and trip strings.
        when (ticket.type) {
            Ticket.TYPE.SENIOR -> summaryText += resources.getQuantityString(R.plurals.plural_seniors, ticket.nbSeniors, ticket.nbSeniors)
            Ticket.TYPE.REGULAR -> summaryText += resources.getQuantityString(R.plurals.plural_adults, ticket.nbAdults, ticket.nbAdults)
            Ticket.TYPE.YOUTH -> summaryText += resources.getQuantityString(R.plurals.plural_youths, ticket.nbYouths, ticket.nbYouths)
            Ticket.TYPE.STUDENT -> summaryText += resources.getQuantityString(R.plurals.plural_students, ticket.nbStudents, ticket.nbStudents)
            Ticket.TYPE.UM -> summaryText += resources.getQuantityString(R.plurals.plural_children, ticket.nbChildren, ticket.nbChildren)
        }

        // For UM tickets the children plural is already the main entry, so it is not added twice.
        if (ticket.nbChildren > 0 && ticket.type != Ticket.TYPE.UM) {
            // A comma separator is added only when earlier text exists, which covers a type
            // matched by no branch above.
            summaryText += (if (summaryText.isEmpty()) "" else ", ") + resources.getQuantityString(R.plurals.plural_children, ticket.nbChildren, ticket.nbChildren)
        }

        if (ticket.nbInfants > 0) {
            summaryText += (if (summaryText.isEmpty()) "" else ", ") + resources.getQuantityString(R.plurals.plural_infants, ticket.nbInfants, ticket.nbInfants)
        }
        // The trip purpose is shown only to logged-in users: 0 reads as personal, and any other
        // value as business.
        if (bookingViewModel.isUserLoggedIn) {
            summaryText += when(ticket.purposeSelection) {
                0 -> " - ${getString(R.string.personal)} ${getString(R.string.trip)}"
                else -> " - ${getString(R.string.business)} ${getString(R.string.trip)}"
            }
        }
        return summaryText
    }

    override fun onTicketSelected(ticket: Ticket) {
        // The dialog's result replaces the whole ticket, then the label is rebuilt from the stored
        // ticket.
        bookingViewModel.searchForm.ticket = ticket
        ticketTypeDialog.dismiss()
        requireView().findViewById<TextView>(ViewIds.text_ticket_type).text = formatTicketSummary(bookingViewModel.searchForm.ticket)
        updateSearchEnabled()
    }

    private fun bindForm(searchForm: SearchFlightForm) {
        // The station labels are filled through lookupBookingReference using the saved codes.
        requireView().findViewById<TextView>(ViewIds.textViewDestination).text = bookingViewModel.lookupBookingReference(searchForm.destination)
        requireView().findViewById<TextView>(ViewIds.textViewOrigin).text = bookingViewModel.lookupBookingReference(searchForm.origin)
        requireView().findViewById<TextView>(ViewIds.text_ticket_type).text = formatTicketSummary(searchForm.ticket)
        // Start of today; earlier saved dates are not shown
        val minDateCal = Calendar.getInstance()
        minDateCal.set(Calendar.HOUR_OF_DAY, 0)
        minDateCal.set(Calendar.MINUTE, 0)
        minDateCal.set(Calendar.SECOND, 0)
        minDateCal.set(Calendar.MILLISECOND, 0)
        val minDate = Date(minDateCal.timeInMillis)
        if (searchForm.isReturn) {
            requireView().findViewById<AppCompatRadioButton>(ViewIds.radioButtonReturn).isChecked = true
            requireView().findViewById<CardView>(ViewIds.cardViewReturnDate).visibility = View.VISIBLE
            // List sizes 0, 1 and 2 are handled. A larger list leaves both date labels unchanged.
            when (searchForm.selectedDates.size) {
                0 -> {
                    requireView().findViewById<TextView>(ViewIds.textViewDepartTime).text = ""
                    requireView().findViewById<TextView>(ViewIds.textViewArrivalTime).text = ""
                }
                1 -> {
                    val _depart: String = if (searchForm.selectedDates[0].after(minDate) || searchForm.selectedDates[0] == minDate) dateFormat.format(searchForm.selectedDates[0]) else ""
                    requireView().findViewById<TextView>(ViewIds.textViewDepartTime).text = _depart
                    requireView().findViewById<TextView>(ViewIds.textViewArrivalTime).text = ""
                }
                2 -> {
                    val _depart: String = if (searchForm.selectedDates[0].after(minDate) || searchForm.selectedDates[0] == minDate) dateFormat.format(searchForm.selectedDates[0]) else ""
                    requireView().findViewById<TextView>(ViewIds.textViewDepartTime).text = _depart
                    val _return: String = if (searchForm.selectedDates[1].after(minDate) || searchForm.selectedDates[1] == minDate) dateFormat.format(searchForm.selectedDates[1]) else ""
                    requireView().findViewById<TextView>(ViewIds.textViewArrivalTime).text = _return
                }
            }
        } else {
            // In one-way mode only the first date is shown, and the return card is hidden.
            requireView().findViewById<AppCompatRadioButton>(ViewIds.radioButtonOneWay).isChecked = true
            requireView().findViewById<CardView>(ViewIds.cardViewReturnDate).visibility = View.GONE
            if (searchForm.selectedDates.size > 0) {
                val _depart: String = if (searchForm.selectedDates[0].after(minDate) || searchForm.selectedDates[0] == minDate) dateFormat.format(searchForm.selectedDates[0]) else ""
                requireView().findViewById<TextView>(ViewIds.textViewDepartTime).text = _depart
            } else {
                requireView().findViewById<TextView>(ViewIds.textViewDepartTime).text = ""
            }
        }
    }

    override fun getAnalyticsScreen() = ScreenType.TMA_VIEW_SEARCH_FLIGHT

    override fun onResume() {
        super.onResume()
        // Both are refreshed on resume because the form or labels may have changed while dialogs
        // or other screens were in front.
        updateSearchEnabled()
        updateRouteSummary()
    }
}
