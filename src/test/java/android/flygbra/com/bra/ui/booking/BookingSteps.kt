/*
 * Drives BookingActivity to the passenger, add-ons or confirm step for other tests, and offers
 * helpers that find, tap, type into and read views. The step functions build on each other:
 * atConfirm calls atAddons, which calls atPassengers. So a later step always includes every
 * earlier one, and the before hook runs exactly once, just before the cart is submitted. Every
 * wait goes through the shared RunningApp's waitUntil and idle, so a caller gets the activity only
 * once the awaited fragment shows. The view helpers walk the hierarchy recursively and list a
 * group's children before the group itself.
 */
package android.flygbra.com.bra.ui.booking

import android.flygbra.com.amadeus.model.SearchFlightForm
import android.flygbra.com.base.ui.widgets.flow.BookingStep
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.booking.FlightBookingViewModel
import app.booking.addons.SelectAddonsFragment
import app.passenger.SelectPassengersFragment
import org.robolectric.Robolectric
import se.flygbra.android.R
import testing.RunningApp
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/**
 * BookingActivity brought to a later step as the earlier ones leave it: the flight is searched,
 * chosen and submitted through the activity's own FlightBookingViewModel (search and select-flight
 * are tested in SearchAndSelectFlightsTest); from the passenger step on, the activity's own buttons
 * are tapped.
 */
class BookingSteps(private val running: RunningApp) {
    /**
     * The date is ten days ahead so the searched flight date stays in the future whenever the
     * tests run. Tests also derive expected values from it; for example, the child's birth year is
     * day.year - 8.
     */
    val day: LocalDate = LocalDate.now().plusDays(10)

    /** The passenger step for a one-way flight BMA–GOT in fare family GO; [before] runs just before the cart is submitted. */
    fun atPassengers(adults: Int, children: Int = 0, purpose: Int = 0, before: (FlightBookingViewModel) -> Unit = {}): BookingActivity {
        // setup() takes the activity through create, start and resume, so its view model and first
        // fragment exist before the search form is set.
        val activity = Robolectric.buildActivity(BookingActivity::class.java).setup().get()
        val vm = activity.bookingViewModel
        vm.searchForm = SearchFlightForm(origin = "BMA", destination = "GOT",
            selectedDates = mutableListOf(Date.from(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant())))
        vm.searchForm.ticket.nbAdults = adults
        vm.searchForm.ticket.nbChildren = children
        vm.searchForm.ticket.purposeSelection = purpose
        vm.buildPassengerList()
        // The step must name the flight step before submitBooking; the wait below shows that
        // submitting from here leads to the passenger forms.
        vm.currentStep = BookingStep.SELECT_FLIGHT
        // Searches through the view model's own repository and blocks for the answer. data!! fails
        // if the search returned nothing, and first { ... } below throws if the first outbound
        // journey has no GO product.
        val journey = vm.bookingRepository.searchFlights(vm.searchForm).blockingGet().data!!.outbound[0]
        vm.selectProduct(journey, journey.products.first { it.name == "GO" })
        // Waits for the server-priced cart, so that the before hook and submitBooking both see the
        // priced cart.
        running.waitUntil("the priced cart") { vm.cart.isUpdatedFromServer }
        before(vm)
        vm.submitBooking()
        // Waits until the last row is bound, at adapter position adults + children - 1 (2 for two
        // adults and one child), so every form can be reached through form().
        running.waitUntil("the passenger forms") {
            ((step(activity) as? SelectPassengersFragment)?.view as? RecyclerView)?.findViewHolderForAdapterPosition(adults + children - 1) != null
        }
        return activity
    }

    /** The add-ons step: adults Anna and Per Berg (Anna with e-mail and phone) entered in their forms and accepted. */
    fun atAddons(adults: Int = 2, purpose: Int = 0, before: (FlightBookingViewModel) -> Unit = {}): BookingActivity {
        val activity = atPassengers(adults, purpose = purpose, before = before)
        // The names come from a list of three, so adults can be at most three. Every row gets the
        // same last name, and only row 0 gets an e-mail and a phone.
        for (i in 0 until adults) {
            val form = form(activity, i)
            type(form, R.id.passenger_field_firstname, listOf("Anna", "Per", "Eva")[i])
            type(form, R.id.passenger_field_lastname, "Berg")
            if (i == 0) {
                type(form, R.id.passenger_field_email, "anna@example.com")
                type(form, R.id.passenger_field_mobile, "701234567")
            }
        }
        // Lets the forms' validation run after the typing, so the Next button is enabled by the
        // time tap checks it.
        running.idle()
        tap(activity, R.id.nextButton)
        running.waitUntil("the add-ons step") { step(activity) is SelectAddonsFragment }
        running.idle()
        return activity
    }

    /** The confirm page, no add-ons chosen. */
    fun atConfirm(adults: Int = 2, purpose: Int = 0, before: (FlightBookingViewModel) -> Unit = {}): BookingActivity {
        val activity = atAddons(adults, purpose, before)
        tap(activity, R.id.nextButton)
        running.waitUntil("the confirm page") { step(activity) is confirmation.ConfirmPaymentFragment }
        running.idle()
        return activity
    }

    /**
     * The fragment in the booking flow's container, or null before one is added; tests compare its
     * type to tell which step shows.
     */
    fun step(activity: BookingActivity) = activity.supportFragmentManager.findFragmentById(R.id.container_flow)

    /** Taps the view as a user can: only while it is enabled. */
    fun tap(activity: BookingActivity, id: Int) = activity.findViewById<View>(id).let {
        // Fails with the view's resource name, for example "nextButton is disabled", instead of
        // clicking a view a user could not press.
        check(it.isEnabled) { "${activity.resources.getResourceEntryName(id)} is disabled" }
        it.performClick()
    }

    /** The passenger form of row [i]. */
    fun form(activity: BookingActivity, i: Int): View =
        (step(activity)!!.view as RecyclerView).findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * setText runs the field's text watchers as typing would; callers idle afterwards so that
     * validation has run before they read the result.
     */
    fun type(form: View, id: Int, text: String) = form.findViewById<EditText>(id).setText(text)

    /** Every view with [id] under [root]. */
    fun views(root: View, id: Int): List<View> =
        (if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it), id) } else listOf()) +
            listOfNotNull(root.takeIf { it.id == id })

    /** The texts shown under [root], in order. */
    fun texts(root: View): List<String> =
        if (root is ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else listOfNotNull((root as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() && root.isShown })

    /** The error messages the form's fields show under [root]. */
    fun errors(root: View): List<String> =
        if (root is com.google.android.material.textfield.TextInputLayout) listOfNotNull(root.error?.toString())
        else if (root is ViewGroup) (0 until root.childCount).flatMap { errors(root.getChildAt(it)) } else listOf()
}
