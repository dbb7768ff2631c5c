/*
 * Runs the app end to end under Robolectric and prints each screen's visible text. Each screen is
 * started from the intent that the screen before it launched, which Robolectric queues on the
 * application. That queue makes the order of show calls matter: the first launcher start queues
 * onboarding, and the skip click queues login. The second launcher start then runs after
 * onboarding has been skipped. The backend and the sample alert are removed at the end.
 */
package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BookingBackend
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import se.flygbra.android.R

/**
 * The start command (README): the host's part. It starts the booking backend stand-in on
 * 127.0.0.1:8177, puts a sample alert into the Firestore stand-in, launches the app's launcher
 * activity under Robolectric as the device would and prints what each screen shows: a first start
 * leads to onboarding, whose skip opens the login screen; the next start shows the main screen.
 * Not part of the test suite: run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStart {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun start() {
        val backend = BookingBackend()
        // A fixed port, so the app's configured backend address can reach it.
        println("Backend stand-in at " + backend.start(8177))
        val alert = FirebaseFirestore.getInstance().collection("alerts").document("sample")
        // The alert has a priority and a title and text in English and Swedish.
        alert.set(mapOf("priority" to 1, "title" to mapOf("en" to "Winter timetable", "sv" to "Vintertidtabell"),
            "text" to mapOf("en" to "New routes from 1 December.", "sv" to "Nya linjer från 1 december.")))
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        show(launcher)
        // nextStartedActivity takes the intent the last started screen queued; clicking skipButton
        // queues the next one.
        show(shadowOf(app).nextStartedActivity).findViewById<View>(R.id.skipButton).performClick()
        show(shadowOf(app).nextStartedActivity)
        // Starting the launcher again after onboarding was skipped shows what a second start
        // shows.
        show(launcher)
        alert.delete()
        backend.stop()
    }

    private fun show(intent: Intent): Activity {
        // setup drives the activity to its resumed state, and idling the looper then runs the work
        // the screen posted, so the printout shows loaded content.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // An activity that finished during setup is marked, since it only forwarded to another
        // screen.
        println("== ${activity.javaClass.simpleName}" + if (activity.isFinishing) " (finishes)" else "")
        print(activity.window.decorView, "")
        return activity
    }

    private fun print(view: View, indent: String) {
        // Returning before the recursion also hides every child of a hidden view.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.javaClass.simpleName}: ${view.text}")
        // Each level of the view tree adds two spaces of indent.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), indent + "  ")
    }
}
