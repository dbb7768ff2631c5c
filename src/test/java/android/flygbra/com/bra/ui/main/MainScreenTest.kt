/*
 * Launches the app's activities with Robolectric.buildActivity, starting from the main screen, and
 * checks what a user meets. That covers onboarding and login, the bottom bar tabs and their back
 * stacks, home shortcuts and the station picker, Firestore-driven banners and dialogs, the More
 * tab's pages, and error handling with and without a network. Each launch and each Firestore
 * document a test writes is recorded, so close() can tear the activities down and delete the
 * documents. Intents started by one activity are read from the application with nextStarted(), and
 * where the next screen matters it is launched by hand and its result is passed back with
 * receiveResult. The RunningApp starts without onboarded(), so each test except the first start
 * test opts in.
 */
package android.flygbra.com.bra.ui.main

import account.LoginFragment
import account.MyAccountFragment
import account.TravellerProfilesFragment
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.flygbra.com.amadeus.model.Name
import android.flygbra.com.amadeus.model.Profile
import android.flygbra.com.amadeus.model.SearchFlightForm
import android.flygbra.com.amadeus.model.User
import android.flygbra.com.base.ui.activities.DarksiteActivity
import android.flygbra.com.bra.ui.base.WebViewActivity
import android.flygbra.com.bra.ui.booking.BookingActivity
import android.flygbra.com.bra.ui.login.LoginActivity
import android.flygbra.com.bra.ui.onboarding.OnBoardingActivity
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.calendar.StationPickerFragment
import app.di.DatabaseModule
import app.di2.AppModule
import app.fragments.HomeFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import se.flygbra.android.R
import testing.RunningApp
import java.util.Date
import java.util.concurrent.TimeUnit

/** The main screen from the app's start, its tabs, alerts, web pages and error dialogs. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val running = RunningApp()
    /**
     * Kept so close() can pause, stop and destroy each launched activity, in that lifecycle order.
     */
    private val launched = ArrayList<ActivityController<out Activity>>()
    /**
     * Pairs of collection and document id written through put(); close() deletes them, so one
     * test's alerts or configurations do not reach the next.
     */
    private val documents = ArrayList<Pair<String, String>>()

    @After
    fun close() {
        launched.forEach { it.pause().stop().destroy() }
        documents.forEach { (collection, id) -> FirebaseFirestore.getInstance().collection(collection).document(id).delete() }
        running.close()
    }

    @Test
    fun firstStartLeadsThroughOnboardingToTheLoginScreen() {
        // On a first start the main activity finishes at once and starts onboarding, which is then
        // launched from the started intent.
        assertTrue(launch(MainActivity::class.java).get().isFinishing)
        val onboarding = launch(OnBoardingActivity::class.java, nextStarted()).get()
        val buttons = listOf(R.id.skipButton, R.id.nextButton, R.id.loginButton).map { onboarding.findViewById<View>(it) }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), buttons.map { it.visibility })

        // One tap on next reaches the page where skip and next hide and login shows.
        buttons[1].performClick()
        running.idle()
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), buttons.map { it.visibility })
        buttons[2].performClick()

        val loginScreen = launch(LoginActivity::class.java, nextStarted()).get()
        assertTrue(loginScreen.supportFragmentManager.fragments.single() is login.LoginFragment)
        // Once onboarding has been passed, a new main activity stays open.
        assertFalse(launch(MainActivity::class.java).get().isFinishing)
    }

    @Test
    fun withSavedCredentialsTheMainScreenShowsItsTabsAndEachTabKeepsItsStack() {
        running.onboarded()
        // The count is taken before launch, and only the entries after it are compared at the end,
        // so events from earlier work do not count.
        val screens = FirebaseAnalytics.getInstance(running.app).screens
        val screensBefore = screens.size
        val main = launch(MainActivity::class.java).get()
        assertEquals(listOf("Home", "My trips", "Profile", "More"), (0..3).map { (main.tab(it) as TextView).text.toString() })
        assertTrue(main.shown() is HomeFragment)

        logIn(main, addMember())
        // After login, tab 2 carries the member's short name instead of Profile.
        assertEquals("A.Berg", (main.tab(2) as TextView).text.toString())
        main.shown().requireView().findViewById<View>(R.id.traveller_profiles_layout).performClick()
        assertTrue(main.shown() is TravellerProfilesFragment)
        // Switching to Home and back returns to TravellerProfiles rather than the account root,
        // because each tab keeps its own fragment stack.
        main.tab(0).performClick()
        assertTrue(main.shown() is HomeFragment)
        main.tab(2).performClick()
        assertTrue(main.shown() is TravellerProfilesFragment)
        // Back first pops within the profile tab; with only the tab's root left, back finishes the
        // activity.
        main.onBackPressed()
        assertTrue(main.shown() is MyAccountFragment)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        // The four screen events come in order: Home at launch, Profile for the login tab tap,
        // then Home and Profile for the two tab switches; screens opened inside the profile tab
        // add none.
        assertEquals(listOf("TMA_VIEW_HOME", "TMA_VIEW_PROFILE", "TMA_VIEW_HOME", "TMA_VIEW_PROFILE"), screens.drop(screensBefore))
    }

    @Test
    fun theMainScreenKeepsItsTabAndWorksOnAfterARecreation() {
        running.onboarded()
        val member = addMember()
        val controller = launch(MainActivity::class.java)
        // The destination picker needs the stations loaded before it is opened.
        waitForStations(controller.get())
        controller.get().shown().requireView().findViewById<View>(R.id.text_search_destination).performClick()
        running.idle()
        // Recreating while the picker is open keeps the picker, and a station picked afterwards
        // still starts booking with that destination.
        controller.recreate()
        running.idle()
        pick(controller.get(), "GOT")
        assertEquals("GOT", nextStarted().getStringExtra("EXTRA_KEY_DESTINATION_STATION"))

        controller.get().tab(2).performClick()
        // A recreation on the profile tab keeps that tab selected, which shows the login form
        // because no member is logged in.
        controller.recreate()
        running.idle()
        val main = controller.get()
        assertTrue(main.shown() is LoginFragment)
        logIn(main, member)
        main.tab(0).performClick()
        assertTrue(main.shown() is HomeFragment)
    }

    @Test
    fun homePicksADestinationAndItsRecentSearchesStartBooking() {
        running.onboarded()
        val first = launch(MainActivity::class.java).get()
        // ViewModelProvider gives the same TravellerViewModel instance the activity holds for this
        // owner, so the wait sees the stations the app fetched.
        val model = androidx.lifecycle.ViewModelProvider(first, first.viewModelFactory())[app.search.TravellerViewModel::class.java]
        // The app keeps the stations it fetched before the test opens the database beside it.
        running.waitUntil("the stations kept on the device") { model.stationsResult.value?.data?.isNotEmpty() == true }
        // Two recent searches are written straight into the app's database, and this extra
        // connection is closed before a new main activity reads it.
        DatabaseModule().provideDatabase(running.app, AppModule.DATABASE_NAME).apply {
            searchFlightDao().save(SearchFlightForm(origin = "BMA", destination = "GOT", selectedDates = mutableListOf(Date())))
            searchFlightDao().save(SearchFlightForm(origin = "GOT", destination = "VBY", selectedDates = mutableListOf(Date(), Date())))
            close()
        }
        // Offline: the shortcuts name the stations kept on the device.
        running.backend.stop()
        val main = launch(MainActivity::class.java).get()
        val home = main.shown().requireView()
        running.waitUntil("the shortcuts with station names") { home.findViewById<TextView>(R.id.text_fav_1).text.isNotBlank() }
        // The later-saved search fills the first shortcut and the earlier one the second; each
        // text joins the origin and destination names on two lines.
        assertEquals("Göteborg Landvetter\nVisby", home.findViewById<TextView>(R.id.text_fav_1).text.toString())
        assertEquals("Stockholm Bromma\nGöteborg Landvetter", home.findViewById<TextView>(R.id.text_fav_2).text.toString())
        // With two searches, the third shortcut is invisible but keeps its space.
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.layout_fav_3).visibility)
        home.findViewById<View>(R.id.layout_fav_2).performClick()
        val shortcut = nextStarted()
        assertEquals(BookingActivity::class.java.name, shortcut.component!!.className)
        // The second shortcut passes previousSearch 1; getIntExtra would return its default 0 if
        // the extra were missing.
        assertEquals(1, shortcut.getIntExtra("previousSearch", 0))

        home.findViewById<View>(R.id.layout_search_destination).performClick()
        running.idle()
        pick(main, "UME")
        val booking = nextStarted()
        assertEquals(BookingActivity::class.java.name, booking.component!!.className)
        assertEquals("UME", booking.getStringExtra("EXTRA_KEY_DESTINATION_STATION"))
        // Picking a station also removes the picker fragment.
        assertFalse(main.supportFragmentManager.fragments.any { it is StationPickerFragment })
    }

    @Test
    fun alertsFromFirestoreShowInTheBannerHighestPriorityFirst() {
        running.onboarded()
        // Alert fields are maps keyed by language, and the English texts are the ones expected on
        // screen.
        put("alerts", "snow", mapOf("priority" to 1, "title" to mapOf("en" to "Snow in Umeå", "sv" to "Snö i Umeå"),
            "text" to mapOf("en" to "Expect delays")))
        put("alerts", "strike", mapOf("priority" to 5, "title" to mapOf("en" to "Strike"),
            "actionTitle" to mapOf("en" to "Read more"), "actionUrl" to mapOf("en" to "https://www.flygbra.example/strike")))
        val main = launch(MainActivity::class.java).get()
        val banner = main.findViewById<ViewGroup>(R.id.alert_banner)
        // The priority 5 alert comes before the priority 1 alert, although it was written second.
        assertEquals(listOf("Strike", "Snow in Umeå"),
            (0 until banner.childCount).map { banner.getChildAt(it).findViewById<TextView>(R.id.alert_banner_title).text.toString() })

        banner.getChildAt(0).findViewById<View>(R.id.alert_banner_action).performClick()
        val page = nextStarted()
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://www.flygbra.example/strike", page.getStringExtra("EXTRA_URL"))

        // Deleting the documents during the test empties the banner, which then hides; close()
        // deletes the same pairs again.
        documents.forEach { (collection, id) -> FirebaseFirestore.getInstance().collection(collection).document(id).delete() }
        running.idle()
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun aBlockingDisturbanceOpensTheDarksitePageAndBackClosesTheApp() {
        running.onboarded()
        val notice = mapOf("title" to mapOf("en" to "Delays"), "text" to mapOf("en" to "Flights may be late"))
        // The notice is not blocking, so the darksite screen offers a close button.
        put("disturbances_v2", "notice", notice + ("blocking" to false))
        val main = launch(MainActivity::class.java).get()
        var started = shadowOf(main).nextStartedActivityForResult
        // The main activity starts darksite for a result, and the screen is built here from that
        // intent.
        var darksite = launch(DarksiteActivity::class.java, started.intent).get()
        assertEquals("Delays", darksite.findViewById<TextView>(R.id.darksiteTitle).text.toString())
        assertEquals("Flights may be late", darksite.findViewById<TextView>(R.id.darksiteMessage).text.toString())
        darksite.findViewById<View>(R.id.darksiteClose).performClick()
        // The darksite result code is handed back by hand; after a close, the main screen keeps
        // running.
        shadowOf(main).receiveResult(started.intent, shadowOf(darksite).resultCode, null)
        assertFalse(main.isFinishing)

        // Rewriting the same document as blocking makes the running main screen start darksite
        // again.
        put("disturbances_v2", "notice", notice + ("blocking" to true))
        running.idle()
        started = shadowOf(main).nextStartedActivityForResult
        darksite = launch(DarksiteActivity::class.java, started.intent).get()
        assertEquals(View.GONE, darksite.findViewById<View>(R.id.darksiteClose).visibility)
        darksite.onBackPressed()
        shadowOf(main).receiveResult(started.intent, shadowOf(darksite).resultCode, null)
        // After back on a blocking notice, the returned result finishes the main screen as well.
        assertTrue(main.isFinishing)
    }

    @Test
    fun aMinimumVersionAboveTheAppsForcesTheUpdateAndANewerOneIsOffered() {
        running.onboarded()
        val store = "https://store.example/bra"
        // min_version_code is above the app's own version here, so the update is forced.
        put("configurations", "android_app_version", mapOf("min_version_code" to "59", "min_version_name" to "2.0",
            "version_code" to "59", "version_name" to "2.0", "url" to store))
        val main = launch(MainActivity::class.java).get()
        val forced = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(forced.findViewById<TextView>(android.R.id.message)!!.text.contains("2.0"))
        // The forced dialog cannot be cancelled and hides its negative button, which leaves only
        // the update action.
        assertFalse(shadowOf(forced).isCancelable)
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        running.idle()
        val update = shadowOf(main).nextStartedActivity
        // The positive button opens the store url with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, update.action)
        assertEquals(store, update.dataString)

        // A lower minimum with a higher version_code offers the update, and the offer can be
        // declined.
        put("configurations", "android_app_version", mapOf("min_version_code" to "58", "version_code" to "60",
            "version_name" to "2.1", "url" to store))
        running.idle()
        val offered = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(offered.findViewById<TextView>(android.R.id.message)!!.text.contains("2.1"))
        offered.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        put("configurations", "android_app_version", mapOf("min_version_code" to "58", "version_code" to "58", "url" to store))
        running.idle()
        // A version_code no higher than the minimum offers nothing new, so the latest dialog is
        // still the declined one.
        assertSame(offered, ShadowDialog.getLatestDialog())
    }

    @Test
    fun moreOpensItsWebPagesAndSendsFeedbackByMail() {
        running.onboarded()
        val main = launch(MainActivity::class.java).get()
        main.tab(3).performClick()
        val more = main.shown().requireView()
        more.findViewById<View>(R.id.layout_terms).performClick()
        val page = launch(WebViewActivity::class.java, nextStarted()).get()
        // The main looper is advanced by 500 ms before the test reads what the web view loaded.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val web = shadowOf(page.findViewById<WebView>(R.id.webView))
        assertEquals(running.app.getString(R.string.url_toc), web.lastLoadedUrl)
        // The page is loaded with a tenant header as its only extra header.
        assertEquals(mapOf("X-TMA-Tenant" to "bra"), web.lastAdditionalHttpHeaders)
        assertEquals(running.app.getString(R.string.term_and_conditions), page.supportActionBar!!.title)

        more.findViewById<View>(R.id.layout_feedback).performClick()
        val mail = nextStarted()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:feedback@mail.example", mail.dataString)
        // The mail body names the app version.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("App version: 1.25"))

        // A device without an e-mail app gets a message instead.
        shadowOf(running.app).checkActivities(true)
        more.findViewById<View>(R.id.layout_feedback).performClick()
        assertEquals("No application found for this service", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aBackendErrorCodeShowsItsDialogButOfflineOnlyTheNoInternetBar() {
        running.onboarded()
        val member = addMember()
        val manager = running.app.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        // A null active network makes the app see no connection; the original network info is kept
        // so it can be restored.
        connectivity.setActiveNetworkInfo(null)
        val main = launch(MainActivity::class.java).get()
        assertEquals(running.app.getString(R.string.error_no_internet),
            main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        // Offline, a failed login shows no dialog, only the no-internet snackbar checked above.
        logIn(main, member, "wrong", answered = false)
        assertNull(ShadowDialog.getLatestDialog())

        connectivity.setActiveNetworkInfo(network)
        // Online, the same wrong password brings the backend's error into the dialog, with the 401
        // code and a date.
        logIn(main, member, "wrong", answered = false)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Login failed", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Wrong e-mail or password.\n\n(Code:401, Date: "))
    }

    /**
     * setup() takes the activity through create, start and resume; idling afterwards runs the work
     * those steps posted.
     */
    private fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also {
            launched += it
            running.idle()
        }

    /**
     * Each call removes and returns the next started intent, so calls must follow the order in
     * which activities were started.
     */
    private fun nextStarted(): Intent = shadowOf(running.app).nextStartedActivity

    private fun put(collection: String, id: String, fields: Map<String, Any>) {
        FirebaseFirestore.getInstance().collection(collection).document(id).set(fields)
        // Recorded at write time, so close() deletes the document even if the test fails later.
        documents += collection to id
    }

    /**
     * The password given here is logIn's default, and the returned id is what logIn types as the
     * user name.
     */
    private fun addMember(): String = running.backend.addUser(User(profiles = arrayListOf(
        Profile(email = "anna@example.com", name = Name("Anna", "Berg"), dateOfBirth = "1990-04-01"))), "secret1").id

    /** The bottom bar's tab button at [index]. */
    private fun MainActivity.tab(index: Int): View {
        running.idle()
        // The bar's first child holds the tab views in order, index 0 for Home through 3 for More.
        return (findViewById<ViewGroup>(R.id.bottom_bar).getChildAt(0) as ViewGroup).getChildAt(index)
    }

    /** The one fragment the main screen's container shows. */
    private fun MainActivity.shown(): Fragment {
        running.idle()
        // Hidden fragments of other tabs are filtered out by isVisible; single throws unless
        // exactly one visible fragment remains in the container.
        return supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.fragment_container }
    }

    private fun waitForStations(main: MainActivity) =
        running.waitUntil("the stations") { (main.shown() as HomeFragment).mainViewModel.stations.isNotEmpty() }

    /** Logs in on the profile tab; unless the answer is a failure, waits for the account to show. */
    private fun logIn(main: MainActivity, member: String, password: String = "secret1", answered: Boolean = true) {
        main.tab(2).performClick()
        val form = main.shown().requireView()
        form.findViewById<TextView>(R.id.username).text = member
        form.findViewById<TextView>(R.id.password).text = password
        form.findViewById<View>(R.id.loginButton).performClick()
        val progress = main.findViewById<View>(R.id.progressBar)
        // A failed login never shows the account, so with answered false the wait ends once the
        // progress bar is gone.
        running.waitUntil("the login") { if (answered) main.shown() is MyAccountFragment else progress.visibility == View.GONE }
    }

    /** Taps the station [code] in the open destination picker. */
    private fun pick(main: MainActivity, code: String) {
        val picker = main.supportFragmentManager.fragments.single { it is StationPickerFragment }
        val list = picker.requireView().findViewById<RecyclerView>(R.id.stations_recycler_view)
        // rows is a function, so each poll rereads the list's current children.
        val rows = { (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.text_station_code).text == code } }
        // The list is measured and laid out on every poll because a RecyclerView creates row views
        // only during layout; the 4000-pixel height leaves room for many rows.
        running.waitUntil("$code in the picker") { list.measure(0, 0); list.layout(0, 0, 1000, 4000); rows().isNotEmpty() }
        rows().single().performClick()
        running.idle()
    }
}
