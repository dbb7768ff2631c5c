/*
 * Checks under Robolectric that the application class from the manifest starts, and that an action
 * sent through the Analytics singleton reaches Firebase as an event carrying the cart's total,
 * currency and reference. The second test never registers a tracker itself, so it passes only if
 * the application set one up at start.
 */
package android.flygbra.com.bra

import analytics.ActionType
import analytics.Analytics
import android.flygbra.com.amadeus.model.Cart
import android.flygbra.com.amadeus.model.PriceBreakDown
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BraApplicationTest {

    @Test
    fun applicationStartsFromTheManifest() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(app is BraApplication)
        assertEquals("Bra", app.getString(se.flygbra.android.R.string.app_name))
    }

    @Test
    fun actionReachesTheTrackerTheApplicationSetUp() {
        // getApplicationContext is typed as BraApplication here; the first test shows that cast
        // holds.
        val app = ApplicationProvider.getApplicationContext<BraApplication>()
        val cart = Cart(reference = "ABC123", currency = "SEK", priceBreakdown = PriceBreakDown(total = 1200, ancillaries = 100))

        // The cart's total is 1200 and its ancillaries are 100, so the value checked below shows
        // which of the two figures the tracker sends.
        Analytics.getInstance().trackAction(ActionType.TMA_ACTION_BEGIN_CHECKOUT, cart)

        // Reads the last recorded event straight after trackAction, so the event must be recorded
        // before trackAction returns. The value is the breakdown's total of 1200 as a double, not
        // 1300 with the ancillaries added.
        val event = FirebaseAnalytics.getInstance(app).events.last()
        assertEquals("begin_checkout", event.name)
        assertEquals(1200.0, event.params.getDouble("value"), 0.0)
        assertEquals("SEK", event.params.getString("currency"))
        assertEquals("ABC123", event.params.getString("record_locator"))
    }
}
