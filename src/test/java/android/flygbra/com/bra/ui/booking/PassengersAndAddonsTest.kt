/*
 * Walks BookingActivity through its booking steps under Robolectric with a paused looper:
 * passenger forms, the add-ons page, the cart dialog, and the confirm page with its terms links.
 * BookingSteps wraps the shared RunningApp, brings the activity to a step (atPassengers, atAddons,
 * atConfirm), and offers view lookup, typing and text collection. This class adds thin wrappers
 * over those helpers. Each test acts through the screens and then compares what it sees with the
 * state held by bookingViewModel: the cart request's passengers, the sold ssrs and the fare rules
 * the backend sent.
 */
package android.flygbra.com.bra.ui.booking

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.flygbra.com.amadeus.model.Address
import android.flygbra.com.amadeus.model.Name
import android.flygbra.com.amadeus.model.Phone
import android.flygbra.com.amadeus.model.Profile
import android.flygbra.com.bra.ui.base.WebViewActivity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.booking.addons.SelectAddonsFragment
import app.passenger.PassengerAdapter
import app.passenger.SelectPassengersFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import se.flygbra.android.R
import testing.RunningApp

/** Through BookingActivity: passengers, add-ons, cart, fare rules and confirm page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PassengersAndAddonsTest {
    private val running = RunningApp().onboarded()
    private val steps = BookingSteps(running)

    @After
    fun stop() = running.close()

    private fun row(activity: BookingActivity, i: Int) = steps.form(activity, i)

    private fun type(row: View, id: Int, text: String) = steps.type(row, id, text)

    /**
     * Parses the shown total as a whole number; text holding a currency or decimals would throw
     * NumberFormatException.
     */
    private fun total(activity: BookingActivity) = activity.findViewById<TextView>(R.id.totalPriceText).text.toString().toInt()

    /**
     * Finds a DialogFragment by tag and returns its view; the cast throws if no fragment holds the
     * tag.
     */
    private fun dialogView(activity: BookingActivity, tag: String) =
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    /** One bag for the first passenger and lounge access for the first passenger, tapped on the add-ons page. */
    private fun addBagAndLounge(activity: BookingActivity) {
        // Both views come from the first passenger's row: the first baggage plus button adds one
        // bag, and the first child of the first checkbox container selects lounge.
        val page = steps.step(activity)!!.requireView()
        steps.views(page, R.id.addons_selection_baggage_plus).first().performClick()
        (steps.views(page, R.id.checkboxContainer).first() as ViewGroup).getChildAt(0).performClick()
    }

    @Test
    fun passengersAreEnteredCheckedAndSaved() {
        // Gives three forms; the paxTypes asserted later show forms 0 and 1 as adults (ADT) and
        // form 2 as a child (CHD).
        val activity = steps.atPassengers(2, 1)
        val next = activity.findViewById<View>(R.id.nextButton)
        val (first, second, child) = (0..2).map { row(activity, it) }
        type(first, R.id.passenger_field_firstname, "Anna")
        type(first, R.id.passenger_field_lastname, "Berg")
        type(first, R.id.passenger_field_email, "anna@example.com")
        type(first, R.id.passenger_field_mobile, "701234567")
        type(first, R.id.passenger_bonus_selected, "123456789")
        type(second, R.id.passenger_field_firstname, "Per")
        type(second, R.id.passenger_field_lastname, "Berg2")
        type(child, R.id.passenger_field_firstname, "Lo")
        type(child, R.id.passenger_field_lastname, "Berg")
        running.idle()
        // Next stays disabled while the child has no birth date, even though every typed field is
        // filled.
        assertFalse(next.isEnabled)
        child.findViewById<View>(R.id.passenger_input_birthdate).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePickerDialog months are zero-based, so month 2 and day 14 are stored as
            // "-03-14", with the year eight back from steps.day, as the dateOfBirth assertion
            // shows.
            updateDate(steps.day.year - 8, 2, 14)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        running.idle()
        assertTrue(next.isEnabled)

        // Clearing the email disables next again and puts only the empty-email error on the first
        // form.
        type(first, R.id.passenger_field_email, "")
        running.idle()
        assertFalse(next.isEnabled)
        assertEquals(listOf(activity.getString(R.string.error_empty_email)), steps.errors(first))

        type(first, R.id.passenger_field_email, "anna@example.com")
        first.findViewById<View>(R.id.passenger_gender_layout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).apply {
            findViewById<RadioGroup>(R.id.gender_list)!!.check(R.id.radio_button_gender_female)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        running.idle()
        // Next is enabled, but the digit in the second last name stops the step change: the
        // passengers fragment stays and the error appears only now.
        steps.tap(activity, R.id.nextButton)
        running.idle()
        assertTrue(steps.step(activity) is SelectPassengersFragment)
        assertEquals(listOf(activity.getString(R.string.error_invalid_last_name)), steps.errors(second))

        type(second, R.id.passenger_field_lastname, "Berg")
        steps.tap(activity, R.id.nextButton)
        // With the name fixed, the step changes only after the backend answers, so this waits
        // instead of just idling.
        running.waitUntil("the add-ons step") { steps.step(activity) is SelectAddonsFragment }

        val vm = activity.bookingViewModel
        val passengers = vm.cartRequest.passengers
        // Passenger numbers follow form order from 1, with both adults before the child.
        assertEquals(listOf("ADT" to 1, "ADT" to 2, "CHD" to 3), passengers.map { it.paxType to it.passengerNumber })
        assertEquals(listOf("Anna", "Per", "Lo"), vm.cart.passengers.map { it.name.first })
        assertEquals("anna@example.com", passengers[0].email)
        // The phone keeps the typed number and carries country code 46, which was not typed here.
        assertEquals(Phone("701234567", "46"), passengers[0].phone)
        // The typed bonus number is stored with the prefix TF; the prefill test reads such a value
        // back without it.
        assertEquals("TF123456789", passengers[0].ffid)
        assertEquals("${steps.day.year - 8}-03-14", passengers[2].dateOfBirth)
        // Every passenger entered is also kept as a profile on the view model.
        assertEquals(setOf("Anna", "Per", "Lo"), vm.passengerProfiles.map { it.name.first }.toSet())
        // The backend titles each passenger by gender and type; the add-on rows name them so.
        val addons = steps.views(steps.step(activity)!!.requireView(), R.id.addons_selection_name).map { (it as TextView).text.toString() }
        assertEquals(setOf("Ms Anna Berg", "Mr Per Berg", "Mstr Lo Berg"), addons.toSet())
    }

    @Test
    fun aFormLastShownForAnInfantShowsAllItsFieldsForAnAdultOrSenior() {
        // buildPassengerList rebuilds the forms from the changed counts, giving one adult, one
        // infant and one senior.
        val activity = steps.atPassengers(1) { it.searchForm.ticket.nbInfants = 1; it.searchForm.ticket.nbSeniors = 1; it.buildPassengerList() }
        val list = steps.step(activity)!!.view as RecyclerView
        // Waits until row 2 has a holder, so all three rows are bound.
        running.waitUntil("the senior's form") { list.findViewHolderForAdapterPosition(2) != null }
        val adapter = list.adapter as PassengerAdapter
        // Holder 1 is reused for every bind below, as recycling would do.
        val holder = list.findViewHolderForAdapterPosition(1)!!
        val fields = listOf(R.id.passenger_details_block, R.id.dateLayout, R.id.viewPassengerBirthdate, R.id.passenger_input_layout_email)
        // The list binds a holder again as it recycles it; the senior is row 2, the adult row 0.
        for (row in listOf(2, 0)) {
            // Binding the infant's row first leaves the holder in the infant's state, so each pass
            // checks that rebinding to the senior or the adult makes all four fields visible
            // again.
            adapter.bindViewHolder(holder, 1)
            adapter.bindViewHolder(holder, row)
            assertEquals(fields.map { View.VISIBLE }, fields.map { holder.itemView.findViewById<View>(it).visibility })
        }
    }

    @Test
    fun savedProfilePrefillsAForm() {
        val activity = steps.atPassengers(1) {
            // The saved profile has phone country code 47 and a TF-prefixed bonus number, both of
            // which the form shows differently.
            it.saveProfile(Profile("eva@example.com", "TF123456789", Name("Eva", "Lind"), "Female", Address(),
                arrayListOf(Phone("701112233", "47")), "1980-05-06"))
        }
        val form = row(activity, 0)
        form.findViewById<View>(R.id.remove_passenger).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        running.idle()
        val choice = dialog.findViewById<RecyclerView>(R.id.prefillList)!!.getChildAt(0)
        // A row shows the initials first, then the full name.
        assertEquals(listOf("EL", "Eva Lind"), steps.texts(choice))
        choice.performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        running.idle()

        val shown = listOf(R.id.passenger_field_firstname, R.id.passenger_field_lastname, R.id.passenger_field_email,
            R.id.passenger_country_code, R.id.passenger_field_mobile, R.id.passenger_bonus_selected)
            .map { form.findViewById<TextView>(it).text.toString() }
        // The country code gains a plus sign (47 shows as "+47"), and the bonus field drops the TF
        // prefix that the profile stores.
        assertEquals(listOf("Eva", "Lind", "eva@example.com", "+47", "701112233", "123456789"), shown)
        // Every required field came from the profile, so next is enabled without typing.
        assertTrue(activity.findViewById<View>(R.id.nextButton).isEnabled)
    }

    @Test
    fun bagAndLoungeChangeTheTotalAndAreSold() {
        val activity = steps.atAddons()
        // The expected total is this starting total plus the listed prices of the ABAG and LOUNG
        // offers, read from the availability request rather than written into the test.
        val before = total(activity)
        val offers = activity.bookingViewModel.ssrAvailabilityRequest.ssrs
        val bagAndLounge = offers.first { it.code == "ABAG" }.price.total + offers.first { it.code == "LOUNG" }.price.total

        addBagAndLounge(activity)
        assertEquals(before + bagAndLounge, total(activity))

        steps.tap(activity, R.id.nextButton)
        running.waitUntil("the confirm page") { steps.step(activity) is confirmation.ConfirmPaymentFragment }
        val sold = activity.bookingViewModel.cart.ssrs
        assertEquals(listOf("ABAG", "LOUNG"), sold.map { it.code })
        // Each sold item references exactly one passenger, number 1; single throws on any other
        // count.
        assertEquals(listOf(1, 1), sold.map { it.references.single().passengerNumber })
        assertEquals(before + bagAndLounge, total(activity))
        running.idle()
        val page = steps.texts(steps.step(activity)!!.requireView())
        // The page's texts are the failure message, showing what was found.
        assertTrue(page.toString(), page.containsAll(listOf("Anna Berg", "Per Berg", "1x Checked bag", "1x Lounge", "${before + bagAndLounge}")))
    }

    @Test
    fun cartDialogListsJourneysPassengersAddOnsAndTaxes() {
        val activity = steps.atAddons()
        addBagAndLounge(activity)
        steps.tap(activity, R.id.cartLayout)
        running.idle()

        val shown = steps.texts(dialogView(activity, "CartFragmentDialog"))
        // The flight number is read from the cart, so the operated-by line can be matched without
        // knowing it beforehand.
        val flight = activity.bookingViewModel.cart.journeys[0].segments[0].flightInfo
        assertTrue(shown.toString(), shown.containsAll(listOf("BMA – GOT", "Operated by TF (TF${flight.flightNumber})",
            "2 adults - Regular", "Anna Berg", "Per Berg", "1x Checked bag", "1x Lounge")))
        // The three texts after the airport charges heading are its amount, the totals label and
        // the total amount, both amounts being 190 SEK.
        val taxes = shown.indexOf("Airport and security charges")
        assertEquals(listOf("190 SEK", "Total taxes and fees", "190 SEK"), shown.subList(taxes + 1, taxes + 4))
    }

    @Test
    fun termsLinksOpenTheFareRulesTheBackendSentAndThePrivacyPolicy() {
        val activity = steps.atConfirm()
        val terms = activity.findViewById<TextView>(R.id.bra_terms_text)
        // The terms text carries clickable spans, fare rules first and privacy second;
        // destructuring throws if there are fewer than two.
        val (fareRules, privacy) = (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java)

        fareRules.onClick(terms)
        // The fare rules come from the backend, so the dialog is waited for, and idling then lets
        // its lists lay out.
        running.waitUntil("the fare rules") { activity.supportFragmentManager.findFragmentByTag("FareRulesFragmentDialog") != null }
        running.idle()
        // single requires the backend's answer to hold exactly one fare rule entry, whose sections
        // the dialog must list.
        val sent = activity.bookingViewModel.fareRules.value!!.data!!.single()
        val dialog = dialogView(activity, "FareRulesFragmentDialog")
        val groups = dialog.findViewById<RecyclerView>(R.id.groupList)
        assertEquals(listOf("Stockholm Bromma – Göteborg Landvetter, Go"), steps.texts(groups))
        // Tapping the only group opens its section list, and tapping a section shows that
        // section's rule text.
        groups.getChildAt(0).performClick()
        running.idle()
        val sections = dialog.findViewById<RecyclerView>(R.id.sectionList)
        assertEquals(sent.fareRuleSections.map { it.sectionTitle }, steps.texts(sections))
        sections.getChildAt(0).performClick()
        assertEquals(sent.fareRuleSections[0].fareRule.text, dialog.findViewById<TextView>(R.id.ruleText).text.toString())

        privacy.onClick(terms)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://www.flygbra.example/privacy", page.getStringExtra("EXTRA_URL"))
    }
}
