/*
 * Drives the booking flow under Robolectric with a paused main looper. Each test opens
 * BookingActivity through openBooking, fills the search form with the click, pick and pickDates
 * helpers, then reads flight rows from the journey list. The helpers share `booking` and
 * `controller`, so openBooking must run before any of them. Every helper idles the looper after
 * acting, so dialogs and fragments are attached before the next lookup. Replies from the backend
 * arrive asynchronously, so checks on them go through running.waitUntil, and texts() flattens only
 * visible TextViews.
 */
package app.flight.search

import android.Manifest
import android.content.Context
import android.content.Intent
import android.flygbra.com.amadeus.model.SearchResult
import android.flygbra.com.bra.ui.base.WebViewLandscapeActivity
import android.flygbra.com.bra.ui.booking.BookingActivity
import android.flygbra.com.bra.ui.main.MainActivity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.calendar.CalendarDialog
import app.calendar.StationPickerFragment
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import se.flygbra.android.R
import testing.RunningApp
import ui.stations.StationsActivity
import java.net.URL
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/**
 * Booking flow 1 through BookingActivity as the home screen starts it: the search form
 * (SearchFlightFragment with its station pickers, calendar and ticket dialog), then the flight lists
 * (SelectFlightFragment) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h2000dp")
class SearchAndSelectFlightsTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own running app, which
     * stop() closes afterwards.
     */
    private val running = RunningApp().onboarded()
    /**
     * A date in the future, so pickDates only ever pages the calendar forward to reach it; return
     * searches use day and two days later.
     */
    private val day = LocalDate.now().plusDays(10)
    private lateinit var booking: BookingActivity
    /**
     * Kept so theCalendarOpenDuringARotationIsShownAgain can recreate the activity; openBooking
     * sets it.
     */
    private lateinit var controller: ActivityController<BookingActivity>

    @After
    fun stop() = running.close()

    /** The home screen loads the stations; picking one there opens booking with it as destination. */
    private fun openBooking(destination: String? = null) {
        // setup() takes MainActivity through create, start and resume, so the destination field
        // can be clicked right away.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.text_search_destination).performClick()
        // The station rows arrive asynchronously: stations() returns an empty list until the
        // picker is added and its recycler has laid-out rows, so the wait keeps polling.
        running.waitUntil("the home station list") { stations(main.supportFragmentManager.fragments).isNotEmpty() }
        val intent = if (destination == null) Intent(main, BookingActivity::class.java) else {
            // Clicking a home-screen station makes MainActivity start BookingActivity; Robolectric
            // only records that intent, and nextStartedActivity takes it off the queue so it can
            // be built here.
            stations(main.supportFragmentManager.fragments).first { it.code() == destination }.performClick()
            shadowOf(running.app).nextStartedActivity
        }
        controller = Robolectric.buildActivity(BookingActivity::class.java, intent).setup()
        booking = controller.get()
        // Runs work posted during setup, such as the first fragment transactions.
        running.idle()
    }

    private fun View.code() = findViewById<TextView>(R.id.text_station_code).text.toString()

    private fun stations(fragments: List<Fragment>): List<View> {
        // The first added DialogFragment is taken as the picker; with none added, an empty list
        // lets waits retry.
        val picker = fragments.filterIsInstance<DialogFragment>().firstOrNull { it.isAdded } ?: return emptyList()
        return rows(picker.requireView().findViewById(R.id.stations_recycler_view))
    }

    /** The list's rows after a layout pass of its window, as the next frame would lay it out. */
    private fun rows(list: RecyclerView): List<View> {
        val root = list.rootView
        // With the looper paused no frame is drawn on its own, so the window is measured at its
        // current size and laid out by hand; only then does the RecyclerView create child views.
        root.measure(MeasureSpec.makeMeasureSpec(root.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(root.height, MeasureSpec.EXACTLY))
        root.layout(0, 0, root.width, root.height)
        // childCount covers only the rows laid out in the window, not every adapter item.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(id: Int) = booking.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = booking.findViewById<View>(id).performClick().also { running.idle() }

    /** Opens the origin or destination card's picker and returns the codes it offers. */
    private fun offered(card: Int): List<String> {
        click(card)
        // Codes are read in on-screen order, before the picker is closed.
        val codes = stations(booking.supportFragmentManager.fragments).map { it.code() }
        val picker = booking.supportFragmentManager.fragments.first { it is StationPickerFragment && it.isAdded }
        // The picker is closed with its close button so the next click on a card opens a fresh
        // one.
        picker.requireView().findViewById<View>(R.id.close_button_layout).performClick()
        running.idle()
        return codes
    }

    private fun pick(card: Int, code: String) {
        click(card)
        // first() throws NoSuchElementException if the picker does not offer the code.
        stations(booking.supportFragmentManager.fragments).first { it.code() == code }.performClick()
        running.idle()
    }

    /** Taps the dates in the calendar dialog (moving on month by month) and confirms. */
    private fun pickDates(vararg dates: LocalDate) {
        click(R.id.cardViewDepartDate)
        // The cast fails if the calendar dialog was not added under this tag.
        val calendar = booking.supportFragmentManager.findFragmentByTag("CalendarFragmentDialog") as CalendarDialog
        val picker = calendar.requireView().findViewById<ViewGroup>(R.id.dialog_calendarview)
        for (date in dates) {
            // LocalDate.toString() gives the ISO form matched against each day's content
            // description. If no day matches in the shown month, the "›" arrow pages forward and
            // the search repeats. For example, a date in the next month misses once, one tap
            // follows, then it is found and clicked.
            while (find(picker) { it.contentDescription == date.toString() }?.performClick() == null)
                find(picker) { it is TextView && it.text == "›" }!!.performClick()
        }
        // The chosen dates only reach the form when OK is pressed.
        calendar.requireView().findViewById<View>(R.id.okButton).performClick()
        running.idle()
    }

    private fun find(view: View, test: (View) -> Boolean): View? {
        // Depth-first in child order, checking the view itself before its children, so the first
        // match in that order is returned.
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun texts(view: View): List<String> =
        if (view.visibility != View.VISIBLE) emptyList() else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() && view.visibility == View.VISIBLE })

    /** Searches and waits for the flight rows, or for the no-flights text. */
    private fun searchFlights(): List<View> {
        click(R.id.searchButton)
        return flights()
    }

    private fun flights(): List<View> {
        // The wait ends either when the adapter has items or when the no-flights text is shown; in
        // the second case rows() returns an empty list.
        running.waitUntil("the flights") {
            (booking.findViewById<RecyclerView>(R.id.journey_list)?.adapter?.itemCount ?: 0) > 0 ||
                booking.findViewById<View>(R.id.no_flights_text)?.isShown == true
        }
        return rows(booking.findViewById(R.id.journey_list))
    }

    private fun expand(flight: View) {
        flight.findViewById<View>(R.id.select_flight_item_box).performClick()
        running.idle()
    }

    /** Opens the flight's fares and picks the first fare family with seats; returns its price. */
    private fun pickFare(flight: View): String {
        expand(flight)
        val fares = flight.findViewById<ViewGroup>(R.id.layout_container_products)
        // Each child of the products container wraps a fare tile as its first child; the first
        // enabled tile is taken, and first() throws if none is enabled.
        val fare = (0 until fares.childCount).map { (fares.getChildAt(it) as ViewGroup).getChildAt(0) }.first { it.isEnabled }
        fare.performClick()
        // The price parts are joined with single spaces, the same way
        // selectingAFarePricesTheCartAndEnablesNext joins the total and the currency.
        return texts(fare.findViewById(R.id.layout_price)).joinToString(" ")
    }

    /**
     * Matches digits followed by " SEK" anywhere in a row's joined text.
     */
    private val price = Regex("\\d+ SEK")

    @Test
    fun returnSearchListsOutboundThenReturnFlightsWithPrices() {
        // Going through the home-screen picker prefills GOT as the destination.
        openBooking("GOT")
        assertEquals("Göteborg Landvetter (GOT)", text(R.id.textViewDestination))
        pick(R.id.cardViewOrigin, "BMA")
        click(R.id.radioButtonReturn)
        pickDates(day, day.plusDays(2))
        assertTrue(booking.findViewById<View>(R.id.searchButton).isEnabled)

        val outbound = searchFlights()
        assertTrue(outbound.isNotEmpty())
        for (flight in outbound) {
            val shown = texts(flight).joinToString(" ")
            // The row's text is the failure message, so a failing row prints what it showed.
            assertTrue(shown, shown.contains("Stockholm Bromma (BMA) Göteborg Landvetter (GOT)") && price.containsMatchIn(shown))
        }
        assertEquals(booking.getString(R.string.booking_step_title_departure), booking.supportActionBar!!.title)
        pickFare(outbound[0])
        // Next stays disabled until the cart has been priced, which happens asynchronously after
        // the fare tap.
        running.waitUntil("the priced cart") { booking.findViewById<View>(R.id.nextButton).isEnabled }

        // Next moves the flow to the return step, whose flights are waited for again.
        click(R.id.nextButton)
        val inbound = flights()
        assertTrue(inbound.isNotEmpty())
        for (flight in inbound) {
            val shown = texts(flight).joinToString(" ")
            assertTrue(shown, shown.contains("Göteborg Landvetter (GOT) Stockholm Bromma (BMA)") && price.containsMatchIn(shown))
        }
        assertEquals(booking.getString(R.string.booking_step_title_return), booking.supportActionBar!!.title)
    }

    @Test
    fun anOriginPickedOrLocatedNarrowsTheDestinationsToItsRoutes() {
        openBooking()
        // With no origin chosen, the full list is compared in picker order; after narrowing, the
        // lists are sorted before comparing.
        assertEquals(listOf("BMA", "GOT", "MMX", "UME", "LLA", "VBY", "HEL"), offered(R.id.cardViewDestination))
        pick(R.id.cardViewOrigin, "VBY")
        assertEquals(listOf("BMA", "GOT"), offered(R.id.cardViewDestination).sorted())

        // The nearest station to where the device is, here just outside Umeå.
        shadowOf(running.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = running.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Location is allowed and the GPS provider enabled before the tap, so the tap's request
        // can go ahead.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        click(R.id.imageViewLocation)
        // The fix is simulated after the tap, so it reaches whatever request the tap made.
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 63.82; longitude = 20.26 })
        running.idle()
        assertEquals("Umeå (UME)", text(R.id.textViewOrigin))
        assertEquals(listOf("BMA", "GOT", "MMX"), offered(R.id.cardViewDestination).sorted())
    }

    @Test
    fun ticketRulesRefuseAnInfantWithoutAnAdultAndMoreThanNineTravellers() {
        openBooking("GOT")
        click(R.id.cardViewTicketType)
        val dialog = (booking.supportFragmentManager.findFragmentByTag("TicketTypeFragmentDialog") as DialogFragment).requireView()
        fun button(id: Int) = dialog.findViewById<View>(id)
        button(R.id.button_infant_plus).performClick()
        // With the starting passengers, one infant already disables adding another.
        assertFalse("one infant per adult", button(R.id.button_infant_plus).isEnabled)
        // With no adults left, infants can be neither added nor removed, and Done is disabled.
        button(R.id.button_adult_minus).performClick()
        assertFalse(button(R.id.button_infant_plus).isEnabled)
        assertFalse(button(R.id.button_infant_minus).isEnabled)
        assertFalse(button(R.id.doneButton).isEnabled)

        // Eight taps from zero adults give eight adults.
        repeat(8) { button(R.id.button_adult_plus).performClick() }
        button(R.id.button_child_plus).performClick()
        // Eight adults and one child make nine travellers, and both plus buttons are then
        // disabled. An infant can still be added, as the summary below shows.
        assertFalse(button(R.id.button_adult_plus).isEnabled)
        assertFalse(button(R.id.button_child_plus).isEnabled)
        button(R.id.button_infant_plus).performClick()
        button(R.id.doneButton).performClick()
        running.idle()
        assertEquals("8 adults, 1 child, 1 infant", text(R.id.text_ticket_type))
    }

    @Test
    fun theCalendarOpenDuringARotationIsShownAgain() {
        openBooking("GOT")
        click(R.id.cardViewDepartDate)
        // recreate() destroys the old instance as a configuration change does, so booking must
        // point to the new one.
        booking = controller.recreate().get()
        running.idle()
        // The dialog is looked up in the new activity's fragment manager, where it has been
        // restored.
        val calendar = booking.supportFragmentManager.findFragmentByTag("CalendarFragmentDialog") as CalendarDialog
        assertTrue(calendar.requireView().findViewById<View>(R.id.dialog_calendarview).isShown)
    }

    @Test
    fun theStationsScreenKeepsItsPickerThroughARotation() {
        val stations = Robolectric.buildActivity(StationsActivity::class.java).setup().recreate().get()
        // The only check is this wait: the recreated screen's list must get items.
        running.waitUntil("the stations") { stations.findViewById<RecyclerView>(R.id.stations_recycler_view)?.adapter?.itemCount ?: 0 > 0 }
    }

    @Test
    fun selectingAFarePricesTheCartAndEnablesNext() {
        openBooking("HEL")
        pick(R.id.cardViewOrigin, "BMA")
        pickDates(day)
        val flight = searchFlights()[0]
        assertFalse(booking.findViewById<View>(R.id.nextButton).isEnabled)
        expand(flight)
        val shown = texts(flight).joinToString(" ")
        // The expanded row must list the fare families in the order Light, Go, Flex, each with a
        // price.
        assertTrue(shown, Regex("Bra \\(TF\\d+\\) operated by Partner Airways Light \\d+ SEK .*Go \\d+ SEK .*Flex \\d+ SEK").containsMatchIn(shown))

        val fare = pickFare(flight)
        running.waitUntil("the priced cart") { booking.findViewById<View>(R.id.nextButton).isEnabled }
        // The tile's price text must equal the cart's total followed by its currency.
        assertEquals(fare, text(R.id.totalPriceText) + " " + text(R.id.currencyText))
    }

    @Test
    fun compareFaresOpensTheFareFamiliesSideBySide() {
        openBooking("GOT")
        pick(R.id.cardViewOrigin, "BMA")
        pickDates(day)
        expand(searchFlights()[0])
        // The rows are read again after expanding, as the expansion changes the layout; row 0 is
        // still the first flight.
        val link = rows(booking.findViewById(R.id.journey_list))[0].findViewById<View>(R.id.sf_list_item_right)
        assertEquals(listOf(booking.getString(R.string.compare_bra_fares)), texts(link))
        link.performClick()
        // The comparison page is started asynchronously, so the test waits for it to be queued
        // before taking it.
        running.waitUntil("the comparison page") { shadowOf(running.app).peekNextStartedActivity() != null }
        val page = shadowOf(running.app).nextStartedActivity
        assertEquals(WebViewLandscapeActivity::class.java.name, page.component!!.className)
        // The page's data must name the three fare families in order.
        assertTrue(Regex("Light.*Go.*Flex").containsMatchIn(page.getStringExtra("EXTRA_DATA")!!))
    }

    private fun datePage(strip: View, date: LocalDate) =
        find(strip) { it.id == R.id.date_text && (it as TextView).text == date.toString() }?.parent as View?

    /** The cheapest fare the stand-in offers from BMA to GOT on the date, as the strip shows it. */
    private fun cheapestOn(date: LocalDate): String {
        // The backend is queried directly with the same route and date, for one adult.
        val answer = URL("${running.baseUrl}flights?origin=BMA&destination=GOT&departureDate=$date&paxTypes=ADT&paxCount=1").readText()
        // Takes the lowest totalPrice over every product of every outbound flight, e.g. 499 gives
        // "499 SEK"; minOf throws if there are no products.
        return "${Gson().fromJson(answer, SearchResult::class.java).outbound.flatMap { it.products }.minOf { it.displayPrice.totalPrice }} SEK"
    }

    @Test
    fun theDateStripSearchesEachDateItIsMovedTo() {
        openBooking("GOT")
        pick(R.id.cardViewOrigin, "BMA")
        pickDates(day)
        searchFlights()
        val strip = booking.findViewById<ViewPager>(R.id.departure_scroll_header)
        // Tapped day after day, faster than the answers come back.
        for (days in 1L..7L) datePage(strip, day.plusDays(days))!!.performClick()
        // The oldest of more than five searches under way is given up: the first date tapped.
        val dates = (2L..7L).map { day.plusDays(it) }
        // A date counts as done when its page shows two texts, the date and a price, or when the
        // strip holds no page for it.
        running.waitUntil("the prices") { dates.all { date -> datePage(strip, date)?.let { texts(it).size == 2 } ?: true } }
        // The last tapped date must still be in the strip.
        assertTrue(datePage(strip, dates.last()) != null)
        for (date in dates) {
            // Dates whose pages are no longer in the strip are skipped.
            val shown = datePage(strip, date)?.let { texts(it) } ?: continue
            assertEquals("$date", listOf("$date", cheapestOn(date)), shown)
        }
    }

    @Test
    fun aDateWithoutFlightsShowsTheNoFlightsState() {
        // The stand-in's clock late on the day: its flights have all left.
        running.backend.clock = Clock.fixed(day.atTime(23, 0).atZone(ZoneId.of("Europe/Stockholm")).toInstant(), ZoneId.of("UTC"))
        openBooking("GOT")
        pick(R.id.cardViewOrigin, "BMA")
        pickDates(day)
        // No flights means the journey list lays out no rows.
        assertTrue(searchFlights().isEmpty())
        assertTrue(booking.findViewById<View>(R.id.no_flights_text).isShown)
    }

    @Test
    fun theSessionTimeoutShowsItsErrorAndGoesBackToSearch() {
        openBooking("GOT")
        pick(R.id.cardViewOrigin, "BMA")
        pickDates(day)
        searchFlights()
        // Moves the paused looper's clock 20 minutes forward, running every delayed task that
        // falls due, including the session timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The title is read from AppCompat's alertTitle view in the latest dialog.
        assertEquals(booking.getString(R.string.error_title_2001), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        // A shown search button means the flow is back on the search form.
        assertTrue(booking.findViewById<View>(R.id.searchButton).isShown)
    }
}
