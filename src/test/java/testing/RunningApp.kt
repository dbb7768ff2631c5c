/*
 * Starts a local BookingBackend and points the app's bra.backend.url setting at it, then gives
 * tests the running BraApplication, its preferences and main-looper helpers. Tests must call
 * close, which stops the backend and clears the setting.
 */
package testing

import android.flygbra.com.bra.BraApplication
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.booking.prefs.BookingPrefs
import backend.BookingBackend
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * The app as the device runs it: the booking backend stand-in on 127.0.0.1, and the app's setting
 * bra.backend.url pointing at it before any screen asks for the API. Screens call the backend on
 * RxJava's io threads and answer on the main looper, which waitUntil runs.
 */
class RunningApp {
    val backend = BookingBackend()
    val baseUrl = backend.start(0)
    val app: BraApplication

    init {
        // The setting is written before the application is fetched, so anything that reads it
        // later sees the backend's URL.
        System.setProperty("bra.backend.url", baseUrl)
        app = ApplicationProvider.getApplicationContext()
    }

    /** The preferences the app keeps (the name AppModule gives). */
    val prefs get() = BookingPrefs(app, "bra_preferences")

    /** Past the first-run gate: onboarding already seen. */
    fun onboarded(): RunningApp = apply { prefs.setOnboardingShown(true) }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    fun waitUntil(what: String = "the condition", condition: () -> Boolean) {
        // The ten-second limit is measured in wall-clock time, because replies come from io
        // threads that run in real time.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Idling runs the main-looper work already posted, including any replies delivered
            // from io threads.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The short sleep lets io threads post their replies before the next check.
            Thread.sleep(10)
        }
        fail("Timed out waiting for $what")
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun close() {
        backend.stop()
        // The setting is cleared so a later test in the same JVM does not point at a stopped
        // backend.
        System.clearProperty("bra.backend.url")
    }
}
