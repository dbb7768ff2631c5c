/*
 * Checks SessionHelper's timing on a paused main looper, where time moves only when advance runs
 * the looper forward. The warning comes at 15 minutes, which is five before the 20-minute timeout.
 * After the timeout, SessionHelper.getInstance() is null. A new start drops the running session's
 * callbacks, and stop cancels the pending timeout.
 */
package app.utils

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.time.Duration

/** The booking session: a warning five minutes before its end, then the timeout at 20 minutes. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SessionHelperTest {
    /**
     * Writes each callback as its name plus the event, so one shared list shows which session
     * spoke and in what order.
     */
    private class Recorder(val name: String, val heard: MutableList<String>) : SessionListener {
        override fun onSessionWarning() { heard.add("$name warning") }
        override fun onSessionTimeout() { heard.add("$name timeout") }
    }

    private fun advance(minutes: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes))

    @Test
    fun warningThenTimeoutAndNothingAfterStopOrRestart() {
        val heard = ArrayList<String>()
        SessionHelper.start(Recorder("first", heard))
        // At 14 minutes no callback has fired; one minute more reaches the warning at 15.
        advance(14)
        assertEquals(emptyList<String>(), heard)
        advance(1)
        assertEquals(listOf("first warning"), heard)
        advance(5)
        assertEquals(listOf("first warning", "first timeout"), heard)
        assertEquals(null, SessionHelper.getInstance())

        // A new session replaces the running one, which then tells its listener nothing.
        heard.clear()
        SessionHelper.start(Recorder("old", heard))
        // The old session is ten minutes in, so its own warning and timeout would come within the
        // next 15 minutes; neither appears.
        advance(10)
        SessionHelper.start(Recorder("new", heard))
        advance(15)
        assertEquals(listOf("new warning"), heard)

        // Stopped (booking submitted): no timeout.
        SessionHelper.getInstance()!!.stop()
        // Thirty minutes is well past the timeout, so an empty result means stop cancelled it.
        advance(30)
        assertEquals(listOf("new warning"), heard)
        assertEquals(null, SessionHelper.getInstance())
    }
}
