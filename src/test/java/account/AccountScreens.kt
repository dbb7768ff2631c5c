/*
 * Extension helpers that let Robolectric tests act as a user would: find a view only while it is
 * shown, type, tap enabled views, answer alerts and date pickers, and move the looper's clock. The
 * account helpers build on each other: member registers a user with the running app's backend,
 * profileTab opens the main screen on its third tab, logIn fills the form and waits for either
 * outcome, and loggedIn chains the two. Steps that let the app react end in idle() or a wait,
 * because the tests using them pause the main looper.
 */
package account

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.flygbra.com.amadeus.model.Name
import android.flygbra.com.amadeus.model.Profile
import android.flygbra.com.amadeus.model.User
import android.flygbra.com.bra.ui.main.MainActivity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import se.flygbra.android.R
import testing.RunningApp
import java.time.Duration

/** What a user does on the account screens: find what is shown, type, tap, pick a date, log in. */

/** The shown view with this id in the activity's window (hidden fragments of a tab keep theirs). */
fun Activity.shown(id: Int): View = shownIn(window.decorView, id) ?: throw AssertionError("No shown view ${resources.getResourceEntryName(id)}")

/**
 * Depth-first search that skips any subtree whose root is not shown, so a hidden fragment holding
 * the same id is never matched; among shown matches, the first in child order wins.
 */
private fun shownIn(view: View, id: Int): View? {
    if (!view.isShown) return null
    if (view.id == id) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) shownIn(view.getChildAt(i), id)?.let { return it }
    return null
}

/**
 * Sets the text directly rather than through key events, and returns the view for chaining; the
 * cast throws when the view is not a TextView.
 */
fun View.type(text: String) = apply { (this as TextView).text = text }

val View.text: String get() = (this as TextView).text.toString()

/** A tap as the user makes it: only on an enabled view. */
fun tap(view: View) {
    // A disabled view fails the test instead of ignoring the click, so every tap also checks that
    // the screen enabled that view.
    if (!view.isEnabled) throw AssertionError("${view.resources.getResourceEntryName(view.id)} is disabled")
    view.performClick()
}

/** The alert on screen, if one is. */
fun alertShown(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

/** The message of the alert on screen, which it then closes with its first button. */
fun RunningApp.alertMessage(): String {
    val alert = alertShown() ?: throw AssertionError("No alert shown")
    val message = alert.findViewById<TextView>(android.R.id.message)!!.text.toString()
    // Because the message is read first and the positive button pressed after, every call also
    // dismisses the alert, for example by confirming the logout prompt.
    alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
    return message
}

/** Sets the open date picker to the date (month from 0) and confirms it. */
fun RunningApp.pickDate(year: Int, month: Int, day: Int) {
    // DatePickerDialog is a platform AlertDialog, not the AppCompat one alertShown looks for, so
    // it is taken straight from the latest dialog here; the cast fails if that dialog is anything
    // else.
    val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
    picker.updateDate(year, month, day)
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
}

/** Lets the main looper's clock run on, as time passes for a user. */
fun later(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** A member the backend knows: Anna Berg, born 1990-04-01, with a phone and no address. */
fun RunningApp.member(password: String = "Secret123", build: User.() -> Unit = {}): User =
    backend.addUser(User(profiles = arrayListOf(Profile(email = "anna@example.com", name = Name("Anna", "Berg"),
        dateOfBirth = "1990-04-01"))).apply { profiles[0].phones[0].apply { nationalNumber = "701111111"; countryCode = "46" } }
        .apply(build), password)

/** The app's main screen on its profile tab. */
fun RunningApp.profileTab(): MainActivity {
    // Every call builds and resumes a new MainActivity; index 2 of the bottom bar is the third
    // tab.
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle()
    activity.findViewById<AHBottomNavigation>(R.id.bottom_bar).setCurrentItem(2)
    idle()
    return activity
}

fun RunningApp.logIn(activity: MainActivity, username: String, password: String) {
    activity.shown(R.id.username).type(username)
    activity.shown(R.id.password).type(password)
    tap(activity.shown(R.id.loginButton))
    // Ends on either outcome, a refusing alert or the account's name view, so each caller checks
    // which one it expected; shownOrNull is used because shown would throw while neither has
    // appeared.
    waitUntil("the login's answer") { alertShown() != null || activity.shownOrNull(R.id.name_text) != null }
}

fun Activity.shownOrNull(id: Int): View? = shownIn(window.decorView, id)

/** The profile tab of a member who has logged in there, showing the account. */
fun RunningApp.loggedIn(user: User, password: String = "Secret123"): MainActivity =
    profileTab().also { logIn(it, user.id, password) }

/** Taps an item of the options menu (the toolbar's save, add, log out). */
fun RunningApp.menu(activity: Activity, id: Int) {
    // The shadow sends the item id to the activity's options handling without opening the menu.
    shadowOf(activity).clickMenuItem(id)
    idle()
}
