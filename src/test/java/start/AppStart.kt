package start

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BookingBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * The start command (README): the host's part. It starts the booking backend stand-in on
 * 127.0.0.1:8177, launches the app's launcher activity under Robolectric as the device would,
 * follows the screens it opens, and prints what each shows. Not part of the test suite: run with
 * -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStart {
    @Test
    fun start() {
        val backend = BookingBackend()
        println("Backend stand-in at " + backend.start(8177))
        val app = ApplicationProvider.getApplicationContext<Application>()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var steps = 0
        while (intent != null && steps++ < 3) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            println("== ${activity.javaClass.simpleName}")
            print(activity.window.decorView, "")
            intent = shadowOf(app).nextStartedActivity
        }
        backend.stop()
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), indent + "  ")
    }
}
