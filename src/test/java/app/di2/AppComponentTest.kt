/*
 * Starts the main screen on an onboarded app and checks that the activity and its home tab each
 * got a view-model factory. It also checks that the view models that factory makes reach the
 * backend's stations. The running app is closed after every test.
 */
package app.di2

import android.flygbra.com.bra.ui.main.MainActivity
import androidx.lifecycle.ViewModelProvider
import app.booking.FlightBookingViewModel
import app.fragments.HomeFragment
import app.search.TravellerViewModel
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import testing.RunningApp

/**
 * The component the application builds injects the main screen and its home tab: both get a
 * view-model factory, and the view models it makes are wired to the backend.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppComponentTest {
    private val running = RunningApp().onboarded()

    @After
    fun close() = running.close()

    @Test
    fun mainActivityAndHomeTabGetAWorkingViewModelFactory() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        running.idle()
        // single() fails unless exactly one HomeFragment is attached, so the idle above must have
        // run the tab's transaction.
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

        assertNotNull(activity.viewModelFactory)
        assertNotNull(home.viewModelFactory)
        // The screen's own view model: the home tab shares the activity's, which loads the stations.
        val main = ViewModelProvider(activity)[TravellerViewModel::class.java]
        // The activity's store already holds the model made just above, so the provider returns
        // that one whatever factory it is given.
        assertSame(main, ViewModelProvider(activity, home.viewModelFactory)[TravellerViewModel::class.java])
        running.waitUntil("the stations") { main.stations.isNotEmpty() }

        // The booking screens' view model from the fragment's factory reads the same repository.
        val booking = home.viewModelFactory.create(FlightBookingViewModel::class.java)
        assertTrue(booking.getStations().any { it.code == main.stations[0].code })
    }
}
