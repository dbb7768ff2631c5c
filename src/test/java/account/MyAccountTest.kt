/*
 * Drives the My account screens under Robolectric with a paused main looper, so each tap is
 * followed by running.idle() or a waitUntil poll before the next view lookup. Each test gets a
 * fresh onboarded RunningApp and a member made by running.member(). It logs that member in and
 * works through the profile tab's rows: my information, traveller profiles, password and logout.
 * The private MainActivity extensions bundle the taps and waits the tests share. The traveller
 * tests also open BookingActivity's passenger step to check that saved profiles feed its prefill
 * dialog. Saves are judged by the toast that follows them, and validation by TextInputLayout error
 * texts.
 */
package account

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.flygbra.com.amadeus.model.Membership
import android.flygbra.com.bra.ui.booking.BookingActivity
import android.flygbra.com.bra.ui.main.MainActivity
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import se.flygbra.android.R
import testing.RunningApp
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** My account and logout, edit my information with a photo, traveller profiles, change password. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MyAccountTest {
    private val running = RunningApp().onboarded()

    @After
    fun stop() = running.close()

    /**
     * Returns the error line of the TextInputLayout with id [layout], or null when that field
     * passed validation; the co-traveller test relies on the null for the first name.
     */
    private fun Activity.error(layout: Int) = (shown(layout) as TextInputLayout).error?.toString()

    /** Opens a row of my account and waits for its screen. */
    private fun MainActivity.open(row: Int) {
        // Idling lets the opened screen's fragment transaction run, since in paused looper mode
        // posted work stays pending until the looper is idled.
        tap(shown(row))
        running.idle()
    }

    private fun MainActivity.save() = running.menu(this, R.id.action_save)

    /** Saves, and waits for the saved screen's message. */
    private fun MainActivity.saved(): String {
        // Earlier toasts are cleared first, so the wait below cannot end on a toast left by a
        // previous save and the returned text belongs to this save.
        ShadowToast.reset()
        save()
        running.waitUntil("the save") { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /** Types the address Lillgatan 2, 41101 Göteborg, Sweden into my information. */
    private fun MainActivity.typeAddress() {
        shown(R.id.text_field_line_one).type("Lillgatan 2")
        shown(R.id.text_field_zip_code).type("41101")
        shown(R.id.text_field_city).type("Göteborg")
        shown(R.id.text_field_country).type("Sweden")
    }

    private fun MainActivity.back() {
        // Idling after the back press lets the pop finish before the caller reads the screen
        // underneath.
        onBackPressed()
        running.idle()
    }

    @Test
    fun theAccountShowsTheNamePointsAndTier() {
        // The header is fed from Membership: points 12345.0 show as "12345" without the decimal
        // part, and tier "GOLD" shows as "Gold"; the two date strings are not checked.
        val user = running.member { membership = Membership("GOLD", "2030-01-01", "2020-01-01", 12345.0) }
        val main = running.loggedIn(user)
        assertEquals("Anna Berg", main.shown(R.id.name_text).text)
        // The initials are the first letters of the two words of the shown name.
        assertEquals("AB", main.shown(R.id.initials_text).text)
        assertEquals("12345", main.shown(R.id.points_text).text)
        assertEquals("Gold", main.shown(R.id.tier_text).text)
    }

    @Test
    fun anEditedPhoneNumberAndAddressAreSavedAndShownAgain() {
        val user = running.member()
        var main = running.loggedIn(user)
        main.open(R.id.edit_information_layout)
        main.shown(R.id.text_field_mobile_number).type("702222222")
        main.typeAddress()
        assertEquals("Your information has been saved.", main.saved())

        // Logged in anew, the account comes from the backend.
        main.back()
        // The logout menu item opens a confirmation dialog, which alertMessage() deals with here,
        // as the logout test checks.
        running.menu(main, R.id.action_logout)
        running.alertMessage()
        main = running.profileTab().also { running.logIn(it, user.id, "Secret123") }
        main.open(R.id.edit_information_layout)
        assertEquals("702222222", main.shown(R.id.text_field_mobile_number).text)
        assertEquals("Lillgatan 2", main.shown(R.id.text_field_line_one).text)
        assertEquals("41101", main.shown(R.id.text_field_zip_code).text)
        assertEquals("Göteborg", main.shown(R.id.text_field_city).text)
        assertEquals("Sweden", main.shown(R.id.text_field_country).text)
    }

    @Test
    fun aSaveThatFailsShowsTheStoredInformationAgain() {
        val main = running.loggedIn(running.member())
        main.open(R.id.edit_information_layout)
        main.shown(R.id.text_field_mobile_number).type("702222222")
        main.typeAddress()
        // With the backend stopped the save fails after the fields were edited on screen, so the
        // wait is for the error alert rather than a toast.
        running.backend.stop()
        main.save()
        running.waitUntil("the save's error") { alertShown() != null }
        // The field shows 701111111, the number held before the edit, instead of the typed one, so
        // a failed save puts the stored data back on screen.
        assertEquals("701111111", main.shown(R.id.text_field_mobile_number).text)
    }

    @Test
    fun anInvalidEmailOrPhoneNumberIsRefused() {
        val main = running.loggedIn(running.member())
        main.open(R.id.edit_information_layout)
        main.typeAddress()
        // An address without @ is refused at once: the error is read straight after save() with no
        // waiting.
        main.shown(R.id.text_field_email_address).type("anna.example.com")
        main.save()
        assertEquals("Enter a valid e-mail address", main.error(R.id.textInputlayout_email_address))

        main.shown(R.id.text_field_email_address).type("anna@example.com")
        // The email is corrected first, so the phone number is the only field that can fail this
        // time.
        main.shown(R.id.text_field_mobile_number).type("70-22")
        main.save()
        assertEquals("Enter a valid phone number", main.error(R.id.textInputlayout_mobile_number))
        // No toast means neither refused save reached the saved message.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPhotoFromTheGalleryTakesThePlaceOfTheInitials() {
        val user = running.member()
        val main = running.loggedIn(user)
        main.open(R.id.edit_information_layout)
        // Tapping the photo opens a chooser dialog; item 0 of its list starts the gallery pick
        // that is checked below.
        tap(main.shown(R.id.image_profile)); running.idle()
        shadowOf(alertShown()!!.listView).performItemClick(0); running.idle()
        // The started-for-result record is kept because receiveResult needs its intent to route
        // the answer back to the same request.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)

        // The gallery answers with a picture of its own.
        val picture = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.parse("content://media/external/images/media/7")
        // The shadow content resolver answers an open of this uri with the PNG bytes.
        shadowOf(main.contentResolver).registerInputStream(uri, ByteArrayInputStream(picture.toByteArray()))
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        running.idle()

        main.back()
        // The picked uri is stored in prefs for the member, and once a photo is set the initials
        // view is gone from the account screen.
        assertTrue(running.prefs.getImageUrl(user.id, 0).startsWith("content://media/"))
        assertNull(main.shownOrNull(R.id.initials_text))
    }

    /** Adds a co-traveller on the traveller profiles screen. */
    private fun MainActivity.addTraveller(first: String, last: String, phone: String, born: Int = 1980) {
        // Fills every field of a new profile form and picks a birth date, but saves nothing;
        // callers call save() or saved() themselves.
        running.menu(this, R.id.action_add)
        shown(R.id.text_field_first_name).type(first)
        shown(R.id.text_field_last_name).type(last)
        shown(R.id.text_field_mobile_number).type(phone)
        shown(R.id.text_field_email_address).type("olle@example.com")
        shown(R.id.text_field_line_one).type("Storgatan 1")
        shown(R.id.text_field_zip_code).type("11122")
        shown(R.id.text_field_city).type("Stockholm")
        shown(R.id.text_field_country).type("Sweden")
        tap(shown(R.id.layout_dob)); running.idle()
        // The month is zero-based as in DatePicker: the default year 1980 with month 2 and day 3
        // shows as "Mar 3, 1980", which the edit test checks.
        running.pickDate(born, 2, 3)
    }

    /** The rows of the traveller profiles list. */
    private fun MainActivity.travellerRows(): List<View> =
        (shown(R.id.recyclerView) as RecyclerView).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun MainActivity.openTraveller(name: String) {
        tap(travellerRows().first { it.findViewById<View>(R.id.profilename).text == name })
        running.idle()
    }

    /** The booking flow's passenger step, for one adult. */
    private fun passengerStep() = Robolectric.buildActivity(BookingActivity::class.java).setup().get().apply {
        // The passenger list is built before the step is shown, so the step has a form to render;
        // idling before and after lets setup and the step's fragment settle.
        running.idle(); bookingViewModel.buildPassengerList(); showPassengerStep(); running.idle()
    }

    /** Opens the prefill dialog of the first passenger form: the dialog and its laid-out list. */
    private fun BookingActivity.prefillChoice(): Pair<AlertDialog, RecyclerView> {
        tap(shown(R.id.remove_passenger)); running.idle()
        val choice = alertShown()!!
        // A RecyclerView in a dialog has no child views until it is measured and laid out; the
        // fixed 1000 by 1000 layout creates the rows, so getChildAt works.
        return choice to choice.findViewById<RecyclerView>(R.id.prefillList)!!.apply { measure(0, 0); layout(0, 0, 1000, 1000) }
    }

    @Test
    fun aCoTravellerAddedAppearsInTheListAndPrefillsABookingForm() {
        val main = running.loggedIn(running.member())
        main.open(R.id.traveller_profiles_layout)
        main.addTraveller("Olle", "Berg", "703333333")
        assertEquals("The traveller profile has been saved.", main.saved())
        main.back()
        assertEquals("Olle Berg", main.shown(R.id.profilename).text)

        // The booking flow's passenger form offers the co-traveller.
        val booking = passengerStep()
        val (choice, list) = booking.prefillChoice()
        assertEquals("Olle Berg", list.getChildAt(0).findViewById<View>(R.id.prefillText).text)
        assertEquals("OB", list.getChildAt(0).findViewById<View>(R.id.prefillInitials).text)
        // Clicking a row only selects it; the positive button then fills the form from the
        // selection.
        list.getChildAt(0).performClick(); running.idle()
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); running.idle()
        assertEquals("Olle", booking.shown(R.id.passenger_field_firstname).text)
        assertEquals("Berg", booking.shown(R.id.passenger_field_lastname).text)
        assertEquals("703333333", booking.shown(R.id.passenger_field_mobile).text)
    }

    private fun MainActivity.travellers() = travellerRows().map { it.findViewById<View>(R.id.profilename).text }

    /** A profile deleted under My account, or in the passenger step's prefill dialog, stays deleted. */
    /** A logged-in member's traveller profiles screen holding Olle Berg and Lisa Holm. */
    private fun twoTravellers(): MainActivity = running.loggedIn(running.member()).apply {
        open(R.id.traveller_profiles_layout)
        // Each profile is saved and the screen backed out to the list before the next add, which
        // leaves two rows.
        addTraveller("Olle", "Berg", "703333333"); saved(); back()
        addTraveller("Lisa", "Holm", "704444444"); saved(); back()
    }

    @Test
    fun aDeletedTravellerProfileIsGoneFromTheListAndThePrefillDialog() {
        var main = twoTravellers()
        main.openTraveller("Lisa Holm")
        tap(main.shown(R.id.button_delete_profile)); running.idle()
        // Deleting asks for confirmation, and only the positive button removes the profile.
        alertShown()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); running.idle()
        assertEquals(listOf("Olle Berg"), main.travellers())
        // Reopening through the profile tab rebuilds the list, so a single remaining row shows the
        // deletion was stored and not just dropped from the view.
        main = running.profileTab()
        main.open(R.id.traveller_profiles_layout)
        assertEquals(listOf("Olle Berg"), main.travellers())

        val (choice, list) = passengerStep().prefillChoice()
        // A long click on a prefill row asks to delete that profile. Once the last profile is
        // deleted, the prefill dialog closes and a new passenger step has no remove_passenger
        // view.
        list.getChildAt(0).performLongClick(); running.idle()
        alertShown()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); running.idle()
        assertFalse(choice.isShowing)
        assertNull(passengerStep().shownOrNull(R.id.remove_passenger))
    }

    @Test
    fun theChosenProfilePrefillsTheFormAfterAnEarlierRowIsDeleted() {
        twoTravellers()
        val booking = passengerStep()
        val (choice, list) = booking.prefillChoice()
        // Row 1's text is read before anything changes, because deleting row 0 moves the remaining
        // rows up.
        val chosen = list.getChildAt(1).findViewById<View>(R.id.prefillText).text.toString()
        list.getChildAt(1).performClick(); running.idle()
        // Row 0 is deleted after row 1 was selected, and the form must still be filled from the
        // selected profile rather than from whatever now sits at that position.
        list.getChildAt(0).performLongClick(); running.idle()
        alertShown()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); running.idle()
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); running.idle()
        // The first name is the text before the first space of the chosen row, so a row reading "A
        // B" must fill "A".
        assertEquals(chosen.substringBefore(" "), booking.shown(R.id.passenger_field_firstname).text.toString())
    }

    @Test
    fun theCoTravellerFormRefusesBadFieldsAndAnEditKeepsTheBirthDate() {
        val main = running.loggedIn(running.member())
        main.open(R.id.traveller_profiles_layout)
        main.addTraveller("Olle", "Berg", "70-33")
        // save() is used rather than saved() because no toast is expected.
        main.save()
        assertEquals("Enter a valid phone number", main.error(R.id.textInputlayout_mobile_number))
        main.shown(R.id.text_field_mobile_number).type("703333333")
        // With the phone fixed, a digit in the last name is the only fault left, so only the
        // last-name layout carries an error.
        main.shown(R.id.text_field_last_name).type("Berg2")
        main.save()
        assertEquals("Use letters only", main.error(R.id.textInputlayout_last_name))
        assertNull(main.error(R.id.textInputlayout_first_name))
        assertNull(ShadowToast.getTextOfLatestToast())

        main.shown(R.id.text_field_last_name).type("Berg")
        main.saved()
        main.back()
        // The second profile shares the last name but has the birth year 1982, so an edit that
        // mixed the profiles up would show the wrong date.
        main.addTraveller("Lisa", "Berg", "704444444", born = 1982)
        main.saved()
        main.back()

        // Olle's phone changes; his birth date stays his.
        main.openTraveller("Olle Berg")
        main.shown(R.id.text_field_mobile_number).type("705555555")
        main.saved()
        main.back()
        main.openTraveller("Olle Berg")
        assertEquals("705555555", main.shown(R.id.text_field_mobile_number).text)
        assertEquals("Mar 3, 1980", main.shown(R.id.text_filed_dob).text)
    }

    @Test
    fun aPasswordChangedWithTheRightCurrentPasswordLogsInAfterwardsAMismatchedConfirmationIsRefused() {
        val user = running.member()
        var main = running.loggedIn(user)
        main.open(R.id.update_password_layout)
        main.shown(R.id.currentPasswordEdit).type("Secret123")
        main.shown(R.id.newPasswordEdit).type("Better456")
        main.shown(R.id.confirmPasswordEdit).type("Better457")
        main.save()
        // A confirmation that differs by one character is refused on the screen, with the error on
        // the new-password layout.
        assertEquals("The passwords do not match.", main.error(R.id.newPasswordLayout))

        // The passwords now match but the current one is wrong, so the refusal comes back from the
        // backend as an alert and has to be waited for.
        main.shown(R.id.currentPasswordEdit).type("Wrong123")
        main.shown(R.id.confirmPasswordEdit).type("Better456")
        main.save()
        running.waitUntil("the answer") { alertShown() != null }
        assertTrue(running.alertMessage().startsWith("Wrong e-mail or password."))

        main.shown(R.id.currentPasswordEdit).type("Secret123")
        assertEquals("Your password has been changed.", main.saved())
        assertEquals("Anna Berg", main.shown(R.id.name_text).text)

        running.menu(main, R.id.action_logout)
        running.alertMessage()
        main = running.profileTab()
        // After logout the old password fails with an alert and the new one logs in.
        running.logIn(main, user.id, "Secret123")
        running.alertMessage()
        running.logIn(main, user.id, "Better456")
        assertEquals("Anna Berg", main.shown(R.id.name_text).text)
    }

    @Test
    fun loggingOutReturnsTheProfileTabToTheLogin() {
        val user = running.member()
        val main = running.loggedIn(user)
        running.menu(main, R.id.action_logout)
        assertEquals(main.getString(R.string.confirm_logout_message), running.alertMessage())
        assertEquals(user.id, main.shown(R.id.username).text)
        // The login form keeps the member id but clears the password.
        assertEquals("", main.shown(R.id.password).text)
        // Bottom bar item 2 is titled Profile again after logout; while a member is logged in it
        // carries their short name, as MainScreenTest checks.
        assertEquals("Profile", (main.findViewById<View>(R.id.bottom_bar) as AHBottomNavigation).getItem(2).getTitle(main))
    }
}
