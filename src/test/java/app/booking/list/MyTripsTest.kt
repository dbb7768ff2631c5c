/*
 * Drives the trips screens the way a user would, over a running app and its backend. Each booking
 * is first made through TravelRepository and marked paid on the backend. Then MainActivity,
 * BookingDetailsActivity and the web pages they open are driven by clicks, and the screens are
 * read back as their visible text. The repositories here use the app's own database name and the
 * prefs the token interceptor reads, so a login or booking made by the test is what the activities
 * load. Because screen data arrives asynchronously, helpers keep moving the main looper on until a
 * condition holds. Web pages are completed by handing WebViewActivity its success address and
 * passing its result back to the opener. Any error that reaches RxJava's handler fails the test in
 * @After.
 */
package app.booking.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.flygbra.com.amadeus.model.CartRequest
import android.flygbra.com.amadeus.model.Name
import android.flygbra.com.amadeus.model.Passenger
import android.flygbra.com.amadeus.model.Profile
import android.flygbra.com.amadeus.model.SearchFlightForm
import android.flygbra.com.amadeus.model.User
import android.flygbra.com.bra.ui.base.WebViewActivity
import android.flygbra.com.bra.ui.main.MainActivity
import android.flygbra.com.bra.ui.trips.BookingDetailsActivity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.calendar.BoardingPassDialog
import app.di.DatabaseModule
import app.di.NetworkModule
import app.di2.AppModule
import app.repository.TravelRepository
import app.repository.UserRepository
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import se.flygbra.android.R
import testing.RunningApp
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/**
 * My trips as the user goes through it, against the booking backend stand-in: the trips
 * list, retrieving a booking, its details, the manage-booking web pages and the boarding passes.
 * Bookings "made earlier" are made through the app's repository against the stand-in, paid there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class MyTripsTest {
    private val running = RunningApp().onboarded()
    private val backend = running.backend
    /**
     * Today is taken in Stockholm so that it is the same calendar day as the Stockholm times the
     * backend clock is set from.
     */
    private val stockholm = ZoneId.of("Europe/Stockholm")
    private val today = LocalDate.now(stockholm)

    // The app's database and token store: a user logged in here is logged in for the app.
    private val db = DatabaseModule().provideDatabase(running.app, AppModule().provideDatabaseName())
    /**
     * Built the same way NetworkModule builds it for the app, with the access token interceptor
     * over running.prefs, so calls made after logIn carry the member's token.
     */
    private val api = NetworkModule().run {
        provideApiService(provideHttpClient(provideAccessTokenInterceptor(running.prefs)), running.baseUrl, provideGson())
    }
    /**
     * These are the same DAOs the app's screens read, over the shared database.
     */
    private val travel = TravelRepository(api, running.prefs, db.stationDao(), db.searchFlightDao(), db.bookingDao(),
        db.ssrGroupDao(), db.carrierDao(), db.aircraftDao(), db.profileDao(), db.fareInfoDao(), db.boardingPassDao())
    private val users = UserRepository(api, db.userDao(), db.profileDao(), running.prefs)

    // A crash in a callback on the main looper reaches RxJava's error handler, not the test: kept here.
    private val crashes = java.util.Collections.synchronizedList(ArrayList<Throwable>())

    /**
     * Installed when the test instance is created, before any activity starts, so no error goes to
     * the default handler.
     */
    init {
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { crashes.add(it) }
    }

    @After
    fun stop() {
        // The handler is reset and the app and database are closed before the crash check, so a
        // failing check does not leave them open for the next test.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null)
        running.close()
        db.close()
        assertEquals(emptyList<Throwable>(), crashes)
    }

    // region Booking made earlier, the web sites' part

    /** A paid booking for the travellers (Anna Berg), Bromma to Gothenburg, first flight of the day(s) given; two days make a return. */
    private fun book(vararg days: LocalDate, travellers: List<Name> = listOf(Name("Anna", "Berg"))): String {
        // The dates are set at noon in the system zone so the day does not shift when the time is
        // read in a nearby zone. With two days, isReturn is set and the result holds inbound
        // flights as well.
        val found = travel.searchFlights(SearchFlightForm(origin = "BMA", destination = "GOT",
            selectedDates = days.map { Date.from(it.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()) }.toMutableList())
            .apply { isReturn = days.size == 2 }).blockingGet().data!!
        // Takes the first outbound and the first inbound flight. For a one-way search the inbound
        // list is empty, so firstOrNull gives null and listOfNotNull drops it. Keeping only the
        // product named GO leaves one fare per journey in the cart request.
        val journeys = listOfNotNull(found.outbound.first(), found.inbound.firstOrNull())
            .map { it.copy(products = it.products.filter { p -> p.name == "GO" }.toMutableList()) }
        val cart = travel.createCart(CartRequest(journeys = journeys)).blockingGet().data!!
        // Every traveller is an adult with the same gender, date of birth and email; only the name
        // differs.
        travellers.forEach { cart.passengers.add(Passenger("ADT", "F", it, "1990-04-01", email = "anna@example.com")) }
        // Passengers are saved with an empty User(). The member link therefore depends only on the
        // token sent, so logIn has to run before book.
        val withPassengers = travel.saveCartPassengers(cart.requestFor(CartRequest.addPassengers), User()).blockingGet().data!!
        val reference = travel.reserveFlights(withPassengers).blockingGet().data!!.reference
        // The backend marks the booking paid. fetchReferenceNumber must then succeed, so a failed
        // booking stops the test here rather than on a screen.
        backend.markPaid(reference)
        assertTrue(travel.fetchReferenceNumber(reference).blockingGet().isSuccess())
        return reference
    }

    /** A member logged in as the app does it (token, then the user stored); bookings reserved afterwards are theirs. */
    private fun logIn() {
        val user = backend.addUser(User(profiles = arrayListOf(Profile(email = "anna@example.com", name = Name("Anna", "Berg"),
            dateOfBirth = "1990-04-01"))), "secret1")
        // Logs in with the id the backend gave the new user, which stores the token.
        // fetchUser(true) then saves the user where the app reads it.
        assertTrue(users.login(user.id, "secret1").blockingGet().isSuccess())
        users.fetchUser(true).blockingGet()
    }

    /** The stand-in's clock at 05:00 on [day] in Stockholm: that day's first flights are open for check-in. */
    private fun clockAt(day: LocalDate) {
        // A fixed instant. The zone handed to Clock.fixed only affects how the clock is read, not
        // which instant it gives.
        backend.clock = Clock.fixed(day.atTime(5, 0).atZone(stockholm).toInstant(), ZoneId.of("UTC"))
    }

    /** The barcode data of the stand-in's first boarding pass of [reference], asked for with its own call. */
    private fun barcodeOf(reference: String): String {
        val body = """{"reference":"$reference","recordLocator":"$reference","segments":[],"passengers":[]}"""
        // A plain OkHttpClient without the token interceptor, so this request is separate from
        // anything the app sent.
        val response = OkHttpClient().newCall(Request.Builder().url(running.baseUrl + "boarding-passes")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute()
        // Reads the barcode data of the first pass in the first element of the answer. A missing
        // body or an empty array throws, which fails the test.
        return JsonParser.parseString(response.body!!.string()).asJsonArray[0].asJsonObject
            .getAsJsonArray("boardingPasses")[0].asJsonObject["barcodeData"].asString
    }

    /**
     * The web page that [caller] opened for a result: [site] does what the outside site does, and the
     * web view is handed the success address it watches for; its result goes back to [caller].
     * Returns the address the page was opened on.
     */
    private fun completeWebPage(caller: Activity, site: () -> Unit): String {
        // The opener used startActivityForResult. Robolectric records the intent instead of
        // launching anything, and this takes the next recorded one.
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(WebViewActivity::class.java.name, started.intent.component!!.className)
        val address = started.intent.getStringExtra("EXTRA_URL")!!
        // site runs before the web activity is built, so the backend already holds the change when
        // the caller reloads after the result.
        site()
        // The activity is built from the exact intent the caller sent, so its extras are the ones
        // the app supplied.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, started.intent).setup().get()
        val webView = web.findViewById<WebView>(R.id.webView)
        // Loading the success address must be intercepted by the activity's WebViewClient (the
        // call returns true) and must finish the activity.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView,
            started.intent.getStringExtra("EXTRA_SUCCESS_REDIRECT_URL")!!))
        assertTrue(web.isFinishing)
        // Hands the web activity's result code and data to the caller's onActivityResult, as the
        // system would when it finishes.
        shadowOf(caller).receiveResult(started.intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        return address
    }

    // endregion

    // region Screens

    /** Runs the main looper, letting the app's clock run so its delayed posts arrive, until [condition] holds. */
    private fun waitFor(what: String, condition: () -> Boolean) = running.waitUntil(what) {
        // Each check moves the looper's clock 50 ms on, so a post delayed by one second runs
        // within about twenty checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /**
     * Anything not VISIBLE is skipped together with its whole subtree. Buttons are TextViews, so
     * their labels are included.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Searches depth-first for the first visible TextView whose text is exactly equal, with no
     * trimming or case folding.
     */
    private fun findText(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * performClick returns true only when a click listener handled the click, so a label with no
     * listener fails here.
     */
    private fun tap(root: View, text: String) = assertTrue("no \"$text\" to tap", findText(root, text)!!.performClick())

    /** MainActivity from the launcher, on the My trips tab. */
    private fun openTrips(): MainActivity {
        // setup() takes the activity through create, start and resume, with a visible layout,
        // before the tab is tapped.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        running.idle()
        tap(main.window.decorView, "My trips")
        running.idle()
        return main
    }

    /** A day as the screens show it, e.g. "Wed 16 Dec". */
    private fun shownDate(day: LocalDate) = java.time.format.DateTimeFormatter.ofPattern("EEE d MMM", java.util.Locale.getDefault()).format(day)

    private fun rows(main: Activity): RecyclerView = main.findViewById(R.id.my_recycler_view)

    /** The booking references the trips list shows, top to bottom. */
    private fun shownReferences(main: Activity): List<String> = rows(main).let { list ->
        (0 until list.childCount).map { i -> texts(list.getChildAt(i)).first { it.startsWith("Booking reference") }.substringAfterLast(' ') }
    }

    /**
     * Only the most recent dialog is checked; a title in an older dialog does not count.
     */
    private fun dialogShowing(title: String) =
        ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).contains(title) } == true

    /**
     * Searches child fragment managers as well, so a dialog shown from inside a fragment is still
     * found by its tag. Returns null when no added fragment has that tag.
     */
    private fun dialogFragment(activity: FragmentActivity, tag: String): androidx.fragment.app.DialogFragment? {
        fun find(fragments: List<Fragment>): Fragment? = fragments.firstNotNullOfOrNull {
            if (it.tag == tag && it.isAdded) it else find(it.childFragmentManager.fragments)
        }
        return find(activity.supportFragmentManager.fragments) as androidx.fragment.app.DialogFragment?
    }

    /** The details screen of the list's only trip, opened as the user does: tapping its card in My trips. */
    private fun detailsOfTheTrip(): BookingDetailsActivity {
        // The caller must have exactly one trip in the list.
        val main = openTrips()
        waitFor("the trip") { rows(main).childCount == 1 }
        rows(main).getChildAt(0).findViewById<View>(R.id.booking_item_box).performClick()
        // The card opens details for a result. The recorded intent is taken from the shadow and
        // the activity is built from it by hand.
        val started = shadowOf(main).nextStartedActivityForResult
        return Robolectric.buildActivity(BookingDetailsActivity::class.java, started.intent).setup().get()
    }

    /** The flight details pages of a details screen: one for a one-way booking, outbound and return otherwise. */
    private fun flightPages(activity: AppCompatActivity): List<FlightDetailsFragment> =
        activity.supportFragmentManager.fragments.filterIsInstance<BookingDetailsFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<FlightDetailsFragment>()
            .sortedBy { (it.requireArguments().get("key_flight") as FlightDetailsFragment.FlightType).ordinal }

    /** The text of a QR code as a camera would read it off the white card it is drawn on. */
    private fun decodeQr(bitmap: Bitmap): String {
        // Copies the pixels row by row, with the bitmap width as the row stride.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // RGBLuminanceSource ignores alpha, so a transparent pixel with no colour would read as
        // black. Such pixels are turned white, matching the card the code is drawn on.
        val onWhite = pixels.map { if (Color.alpha(it) < 128) Color.WHITE else it }.toIntArray()
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, onWhite)
        // HybridBinarizer turns luminance into black and white. decode throws when it finds no
        // code, which fails the test.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    // endregion

    @Test
    fun bookingsMadeEarlierAreListedUpcomingFirst() {
        // Logged in, so all four trips belong to the member's list.
        logIn()
        // The backend clock is three days back, so a flight yesterday can still be booked. It
        // stays there for the rest of the test, while the app's list is sorted against the real
        // today.
        backend.clock = Clock.fixed(today.minusDays(3).atTime(12, 0).atZone(stockholm).toInstant(), ZoneId.of("UTC"))
        val inFiveDays = book(today.plusDays(5))
        val yesterday = book(today.minusDays(1))
        val tomorrow = book(today.plusDays(1), today.plusDays(3))
        // Out yesterday and back in two days, so this trip is under way.
        val backInTwoDays = book(today.minusDays(1), today.plusDays(2))

        val main = openTrips()
        waitFor("four trips") { rows(main).childCount == 4 }

        // Upcoming by their next departure (for a trip under way, its return), then those past.
        assertEquals(listOf(tomorrow, backInTwoDays, inFiveDays, yesterday), shownReferences(main))
        // The first row names both airports.
        assertTrue(texts(rows(main).getChildAt(0)).containsAll(listOf("Stockholm Bromma", "Göteborg Landvetter")))
    }

    @Test
    fun bookingIsRetrievedByReferenceAndLastName() {
        // Booked without logging in, so the trips list starts empty.
        val reference = book(today.plusDays(4))
        val main = openTrips()
        // Waits for the adapter rather than for rows, because an empty list never gets any rows.
        waitFor("the empty list") { rows(main).adapter != null }
        assertEquals(0, rows(main).childCount)

        tap(main.window.decorView, "Find booking")
        running.idle()
        val dialog = dialogFragment(main, "RetrieveBookingFragmentDialog")!!.requireView()
        // The reference is typed in lower case, and the last name is not on the booking.
        dialog.findViewById<TextView>(R.id.bookingReferenceInput).text = reference.lowercase()
        dialog.findViewById<TextView>(R.id.lastNameInput).text = "Lind"
        assertTrue(dialog.findViewById<Button>(R.id.searchButton).performClick())
        waitFor("the error") { dialogShowing("Booking not found") }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Dismissing the error keeps My trips open, and nothing was added to the list.
        assertFalse(main.isFinishing)
        assertEquals(0, rows(main).childCount)

        // Only the name changes, now in lower case. The reference is still lower case, so the
        // lookup ignores case in both fields.
        dialog.findViewById<TextView>(R.id.lastNameInput).text = "berg"
        assertTrue(dialog.findViewById<Button>(R.id.searchButton).performClick())
        waitFor("the retrieved trip") { rows(main).childCount == 1 }
        assertEquals(listOf(reference), shownReferences(main))
        // A successful retrieval closes the dialog.
        assertTrue(dialogFragment(main, "RetrieveBookingFragmentDialog") == null)

        // Retrieving the same reference again, in exact case, gives a different error.
        tap(main.window.decorView, "Find booking")
        running.idle()
        val again = dialogFragment(main, "RetrieveBookingFragmentDialog")!!.requireView()
        again.findViewById<TextView>(R.id.bookingReferenceInput).text = reference
        again.findViewById<TextView>(R.id.lastNameInput).text = "Berg"
        assertTrue(again.findViewById<Button>(R.id.searchButton).performClick())
        waitFor("the second error") { dialogShowing("Booking already added") }
    }

    @Test
    fun detailsOfAReturnBookingShowBothJourneys() {
        logIn()
        // A return trip, out two days ahead and back six days ahead.
        val reference = book(today.plusDays(2), today.plusDays(6))
        val activity = detailsOfTheTrip()
        // Both pages must exist and have views before their texts can be read.
        waitFor("both journeys") { flightPages(activity).size == 2 && flightPages(activity).all { it.view != null } }
        running.idle()

        val screen = texts(activity.window.decorView)
        assertTrue(screen.containsAll(listOf(reference, "Outbound", "Return", "Confirmed")))
        // flightPages is sorted by FlightType ordinal, so the first page is the outbound one.
        val (outbound, inbound) = flightPages(activity).map { texts(it.requireView()) }
        assertTrue(outbound.containsAll(listOf("Stockholm Bromma (BMA)", "Göteborg Landvetter (GOT)")))
        assertTrue(outbound.contains(shownDate(today.plusDays(2))))
        // On the return page the airports appear in reverse order.
        assertTrue(inbound.indexOf("Göteborg Landvetter (GOT)") < inbound.indexOf("Stockholm Bromma (BMA)"))
        assertTrue(inbound.contains(shownDate(today.plusDays(6))))
    }

    @Test
    fun afterCheckInTheBoardingPassShowsItsBarcodeAsQrCode() {
        // The backend clock is set to 05:00 tomorrow before booking, so check-in for that day's
        // first flight is open.
        val day = today.plusDays(1)
        clockAt(day)
        logIn()
        // Two adult travellers with one surname, so the boarding pass dialog lists two passengers.
        val reference = book(day, travellers = listOf(Name("Anna", "Berg"), Name("Olle", "Berg")))
        val activity = detailsOfTheTrip()
        // The check-in button appears only once the booking is loaded and check-in is open.
        waitFor("the check-in button") { flightPages(activity).singleOrNull()?.view?.findViewById<View>(R.id.checkin_btn)?.isShown == true }

        tap(activity.window.decorView, "Check in")
        val address = completeWebPage(activity) { backend.checkIn(reference) }
        // The check-in page is opened with the surname in upper case and with the booking
        // reference.
        assertTrue(address.contains("ISurname=BERG") && address.contains("IIdentification=$reference"))

        // The boarding passes open as a BoardingPassDialog under the tag CartFragmentDialog.
        waitFor("the boarding pass") { dialogFragment(activity, "CartFragmentDialog") is BoardingPassDialog }
        running.idle()
        val dialog = dialogFragment(activity, "CartFragmentDialog")!!.requireView()
        // page() reads the pager's first child afresh on every call.
        fun page() = dialog.findViewById<ViewPager>(R.id.boarding_pass_pager).getChildAt(0)
        assertTrue(texts(page()).containsAll(listOf("Anna Berg", "BMA", "GOT")))
        val qr = (page().findViewById<ImageView>(R.id.image_barcode).drawable as BitmapDrawable).bitmap
        // The QR code decoded from the shown image must equal the barcode data the backend gives
        // for the first pass.
        assertEquals(barcodeOf(reference), decodeQr(qr))

        // The other passenger's passes, then shared as a picture.
        dialog.findViewById<RecyclerView>(R.id.boarding_pass_passengers).getChildAt(1).performClick()
        // Tapping the second passenger rebinds the pass shown, so the looper is idled before
        // reading it.
        running.idle()
        // The pager's first child now shows the second traveller.
        val olle = page()
        assertTrue(texts(olle).contains("Olle Berg"))

        olle.findViewById<View>(R.id.button_share).performClick()
        // Sharing starts a chooser, which is read from the application's shadow.
        val chooser = shadowOf(running.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", share.type)
        val png = share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The PNG is offered through the app's content provider authority.
        assertEquals("se.flygbra.android.provider", png.authority)
        // The file under externalCacheDir named by the address's last segment must decode as a
        // bitmap.
        assertNotNull(android.graphics.BitmapFactory.decodeFile(java.io.File(running.app.externalCacheDir, png.lastPathSegment!!).path))
    }

    @Test
    fun checkingInFromTheListOpensTheBoardingPasses() {
        val day = today.plusDays(1)
        clockAt(day)
        logIn()
        // Booked for tomorrow with the clock at 05:00 that day, so the row offers check-in.
        val reference = book(day)
        val main = openTrips()
        waitFor("the trip") { rows(main).childCount == 1 }
        val checkIn = rows(main).getChildAt(0).findViewById<Button>(R.id.button_checkin)
        // Shown and enabled, because check-in is open.
        assertTrue(checkIn.isShown && checkIn.isEnabled)

        checkIn.performClick()
        // Check-in from the list opens the same web page, identified by the reference.
        assertTrue(completeWebPage(main) { backend.checkIn(reference) }.contains("IIdentification=$reference"))
        waitFor("the boarding pass") { dialogFragment(main, "CartFragmentDialog") is BoardingPassDialog }
        running.idle()
        val pages = dialogFragment(main, "CartFragmentDialog")!!.requireView().findViewById<ViewPager>(R.id.boarding_pass_pager)
        // The first pass shows the traveller and the flight number.
        assertTrue(texts(pages.getChildAt(0)).containsAll(listOf("Anna Berg", "TF100")))
        // After check-in the row shows its cancel button.
        assertTrue(rows(main).getChildAt(0).findViewById<Button>(R.id.button_cancel).isShown)
    }

    @Test
    fun servicesRebookingAndCancellingOnTheWebShowInTheDetails() {
        logIn()
        val reference = book(today.plusDays(5))
        val activity = detailsOfTheTrip()
        // A one-way booking, so there is exactly one flight page.
        fun page() = flightPages(activity).single().requireView()
        // The cancel button showing is the sign that the booking has loaded.
        waitFor("the booking") { flightPages(activity).singleOrNull()?.view?.findViewById<View>(R.id.cancel_btn)?.isShown == true }

        tap(page(), "Add services")
        // The services page opens with ActionType=ANCILLARY, and the backend adds one FAST service
        // to the booking.
        assertTrue(completeWebPage(activity) { backend.addService(reference, "FAST", 1) }.contains("ActionType=ANCILLARY"))
        // After the result the page reloads the booking and lists the fast track.
        waitFor("the fast track") { texts(page()).contains("Fast track") }

        tap(page(), "Rebook")
        // Journey 0 is moved to seven days ahead, and the page must then show that date.
        completeWebPage(activity) { backend.rebook(reference, 0, today.plusDays(7)) }
        waitFor("the new date") { texts(page()).contains(shownDate(today.plusDays(7))) }

        tap(page(), "Cancel trip")
        completeWebPage(activity) { backend.cancel(reference) }
        // Cancelled appears anywhere on the details screen.
        waitFor("the cancellation") { texts(activity.window.decorView).contains("Cancelled") }
        // Once the trip is cancelled, its cancel button is hidden.
        assertFalse(page().findViewById<View>(R.id.cancel_btn).isShown)
        // RESULT_OK is set for the list that opened the details screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun offlineTheListShowsTheSavedCopyWithItsBanner() {
        logIn()
        val reference = book(today.plusDays(3))
        // The first open is online, so the trip is fetched and saved in the database.
        val online = openTrips()
        waitFor("the trip") { rows(online).childCount == 1 }
        // Finished, so only the offline MainActivity is left.
        online.finish()

        val connectivity = running.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network and the backend stopped, the app must see that it is offline, and
        // every request fails.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        backend.stop()
        val main = openTrips()
        // Both the saved trip and the error banner must be visible.
        waitFor("the saved trip") { rows(main).childCount == 1 && main.findViewById<View>(R.id.errorView).isShown }
        // About 400 ms of real time and 2 s of looper time let background work finish. After that,
        // the list must still show the saved trip and the banner keeps its text.
        repeat(20) { Thread.sleep(20); running.idle(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertEquals(listOf(reference), shownReferences(main))
        assertEquals("You are offline. Tap to retry.", main.findViewById<TextView>(R.id.errorViewTitle).text.toString())
    }
}
