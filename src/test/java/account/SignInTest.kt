/*
 * Robolectric tests of signing in and recovery: logging in on the profile tab and in
 * LoginActivity, the three-page registration, a password reset opened from a token link, and the
 * membership number request. Each test uses its own RunningApp, whose backend holds the members,
 * reset tokens and sent mails that the assertions read. The looper is paused, so time-driven
 * checks are moved on with later(). Outcomes are read from alerts, toasts, the next started
 * activity and the stored previous username.
 */
package account

import android.content.Intent
import android.flygbra.com.bra.ui.login.LoginActivity
import android.flygbra.com.bra.ui.main.MainActivity
import android.flygbra.com.bra.ui.password.ResetPasswordActivity
import android.flygbra.com.bra.ui.register.RegisterActivity
import android.flygbra.com.base.ui.widgets.viewpager.IndicatedPager
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import app.register.RegisterContactInfoFragment
import app.register.RegisterLoginInfoFragment
import app.register.RegisterPersonalInfoFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/** Log in (profile tab, LoginActivity), register, reset a forgotten password, forgotten membership number. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInTest {
    private val running = RunningApp().onboarded()

    @After
    fun stop() = running.close()

    /**
     * The view of the first attached fragment of that class; requireView throws if that fragment
     * has no view yet.
     */
    private fun RegisterActivity.page(type: Class<out Fragment>): View =
        supportFragmentManager.fragments.first { type.isInstance(it) }.requireView()

    /**
     * The current item, counted from 0, of the pager held inside the register pager.
     */
    private val RegisterActivity.pageIndex get() = findViewById<IndicatedPager>(R.id.registerPager).mPager.currentItem

    /**
     * Fills the three pages as a user types, field after field: each page looks at its fields at
     * most every half second. The last Next creates the account.
     */
    private fun RegisterActivity.fillIn(email: String, phone: String = "0701234567") {
        val next = findViewById<View>(R.id.nextButton)
        // Moving the clock 600 ms before each entry puts every change in a new half-second window,
        // so a page checks each field before the next one is typed.
        fun View.enter(text: String) { later(600); type(text) }
        page(RegisterLoginInfoFragment::class.java).run {
            findViewById<View>(R.id.passwordEdit).enter("Secret123")
            findViewById<View>(R.id.confirmPasswordEdit).enter("Secret123")
        }
        tap(next); running.idle()
        assertEquals(1, pageIndex)
        page(RegisterPersonalInfoFragment::class.java).run {
            findViewById<View>(R.id.firstNameEdit).enter("Eva")
            findViewById<View>(R.id.lastNameEdit).enter("Holm")
            later(600)
            findViewById<View>(R.id.birthDateButton).performClick(); running.idle()
            // Month 5, counted from 0, is June, which the edit screen later shows for this
            // registration.
            running.pickDate(1985, 5, 20)
        }
        tap(next); running.idle()
        assertEquals(2, pageIndex)
        page(RegisterContactInfoFragment::class.java).run {
            findViewById<View>(R.id.emailView).enter(email)
            findViewById<View>(R.id.phoneView).enter(phone)
            later(600)
            // The terms box is checked after the last wait. The final Next is not followed by
            // idle, so each test waits for its own sign of the result.
            findViewById<CheckBox>(R.id.termsAndConditionsCheckbox).isChecked = true
        }
        tap(next)
    }

    @Test
    fun aUserRegisteredThroughTheThreePagesIsLoggedInAfterwards() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        register.fillIn("eva@example.com")
        // The account is created, then the automatic login waits ten seconds.
        running.waitUntil("the account") { running.prefs.previousUsername.orEmpty().isNotEmpty() }
        later(10_000)
        running.waitUntil("the welcome") { alertShown() != null }
        assertEquals("Your account has been created.", running.alertMessage())
        // After the welcome alert, the registration screen has started MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(register).nextStartedActivity.component!!.className)

        // A new profile tab is opened, and the test waits until it shows the name view of the
        // logged-in account.
        val main = running.profileTab()
        running.waitUntil("the account") { main.shownOrNull(R.id.name_text) != null }
        assertEquals("Eva Holm", main.shown(R.id.name_text).text)
        tap(main.shown(R.id.edit_information_layout)); running.idle()
        assertEquals("eva@example.com", main.shown(R.id.text_field_email_address).text)
        assertEquals("Jun 20, 1985", main.shown(R.id.text_filed_dob).text)
        // The phone's leading zero is dropped.
        assertEquals("701234567", main.shown(R.id.text_field_mobile_number).text)
        // The country code is shown on its own with a plus sign, although it was never typed
        // during registration.
        assertEquals("+46", main.shown(R.id.phone_country_code).text)
    }

    @Test
    fun registeringAnEmailThatHasAnAccountShowsTheError() {
        running.member()
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // This e-mail is the one member() gave the existing member, so the answer is an error
        // whose text begins with the error_message_4004 string.
        register.fillIn("anna@example.com")
        running.waitUntil("the answer") { alertShown() != null }
        assertTrue(running.alertMessage().startsWith(register.getString(R.string.error_message_4004)))
    }

    @Test
    fun aPhoneNumberWithLettersShowsItsErrorOnTheLastPage() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // A phone with letters still gets through the first two pages; the contact page then shows
        // the invalid-phone error under its field.
        register.fillIn("eva@example.com", "0701abc")
        running.idle()
        val phone = register.page(RegisterContactInfoFragment::class.java).findViewById<TextInputLayout>(R.id.phoneInputLayout)
        assertEquals(register.getString(R.string.error_invalid_phone_number), phone.error)
        assertTrue(phone.getChildAt(1).isShown)
    }

    @Test
    fun aRegistrationAfterARotationStillCreatesTheAccount() {
        val controller = Robolectric.buildActivity(RegisterActivity::class.java).setup()
        // recreate destroys the activity and builds a new one, as a rotation does; get() then
        // returns the new instance, which must still create the account.
        controller.recreate(); running.idle()
        controller.get().fillIn("eva@example.com")
        running.waitUntil("the account") { running.prefs.previousUsername.orEmpty().isNotEmpty() }
    }

    @Test
    fun loggingInWithTheRightPasswordShowsTheAccountWithAWrongOneTheError() {
        val user = running.member()
        val main = running.profileTab()

        running.logIn(main, user.id, "Wrong123")
        // A wrong password brings an alert and leaves the login form in place.
        assertTrue(running.alertMessage().startsWith("Wrong e-mail or password."))
        assertTrue(main.shown(R.id.loginButton).isShown)

        running.logIn(main, user.id, "Secret123")
        assertEquals("Anna Berg", main.shown(R.id.name_text).text)
        // Once logged in, the third tab's title becomes the first name's initial, a dot and the
        // last name.
        assertEquals("A.Berg", (main.shown(R.id.bottom_bar) as AHBottomNavigation).getItem(2).title)
    }

    @Test
    fun anEmptyPasswordOrAnEmailAsUserNameKeepsTheLoginButtonDisabled() {
        val main = running.profileTab()
        val button = main.shown(R.id.loginButton)
        // A numeric username alone keeps the button off; adding a password enables it; an e-mail
        // as username disables it again and shows the username requirements error.
        main.shown(R.id.username).type("100000001")
        assertFalse(button.isEnabled)
        main.shown(R.id.password).type("Secret123")
        assertTrue(button.isEnabled)
        main.shown(R.id.username).type("anna@example.com")
        assertFalse(button.isEnabled)
        assertEquals(main.getString(R.string.error_username_requirements), main.findViewById<TextInputLayout>(R.id.usernameLayout).error)
    }

    @Test
    fun loginActivityLeadsToTheMainScreenOnceTheUserIsLoaded() {
        val user = running.member()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        running.idle()
        login.shown(R.id.username).type(user.id)
        login.shown(R.id.password).type("Secret123")
        tap(login.shown(R.id.loginButton))
        // The activity finishes after the login, starts MainActivity and stores the member's id as
        // the previous username.
        running.waitUntil("the main screen") { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals(user.id, running.prefs.previousUsername)
    }

    @Test
    fun aResetLinkWithItsTokenSetsANewPasswordThatThenLogsIn() {
        val user = running.member()
        val main = running.profileTab()
        tap(main.shown(R.id.forgotPassword)); running.idle()
        // The forgot-password link shows a dialog fragment under this tag, and its view holds the
        // request form.
        val request = (main.supportFragmentManager.findFragmentByTag("ForgetPasswordFragmentDialog") as ForgetPasswordDialog).requireView()
        request.findViewById<View>(R.id.username_edit_text).type(user.id)
        request.findViewById<View>(R.id.new_password_edit_text).type("Anna")
        request.findViewById<View>(R.id.retype_password_edit_text).type("Berg")
        tap(request.findViewById(R.id.submit_button))
        // The success layout becomes visible once the request has been accepted.
        running.waitUntil("the link sent") { request.findViewById<View>(R.id.success_layout).isShown }

        // The e-mailed link opens the reset page.
        val token = running.backend.passwordResetToken(user.id)
        assertNotNull(token)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.flygbra.example/reset-password?token=$token"))
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, link).setup().get()
        running.idle()
        // Submit starts disabled; the enabled check in tap then shows that typing both matching
        // passwords turned it on.
        assertFalse(reset.shown(R.id.submitButton).isEnabled)
        reset.shown(R.id.passwordInput).type("Newer789X")
        reset.shown(R.id.confirmPasswordInput).type("Newer789X")
        tap(reset.shown(R.id.submitButton))
        running.waitUntil("the reset") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your password has been reset.", ShadowToast.getTextOfLatestToast())
        // After the toast, the reset page starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(reset).nextStartedActivity.component!!.className)

        // The link has been used: the reset page refuses it with its own error.
        val used = Robolectric.buildActivity(ResetPasswordActivity::class.java, link).setup().get()
        running.idle()
        used.shown(R.id.passwordInput).type("Other789X")
        used.shown(R.id.confirmPasswordInput).type("Other789X")
        tap(used.shown(R.id.submitButton))
        running.waitUntil("the refusal") { alertShown() != null }
        assertTrue(running.alertMessage().startsWith("The password could not be reset."))

        val again = running.profileTab()
        // The password set through the reset logs in on a fresh profile tab.
        running.logIn(again, user.id, "Newer789X")
        assertEquals("Anna Berg", again.shown(R.id.name_text).text)
    }

    @Test
    fun aMembershipNumberRequestForAKnownUserSucceedsForAnUnknownOneShowsTheError() {
        val user = running.member()
        val main = running.profileTab()
        tap(main.shown(R.id.forgotMemberShip)); running.idle()
        // The forgot-membership link shows its own dialog fragment, found by tag, with surname,
        // membership number and birth date fields.
        val form = (main.supportFragmentManager.findFragmentByTag("ForgetMembershipFragmentDialog") as ForgetMembershipFragment).requireView()
        form.findViewById<View>(R.id.surnameEdit).type("Berg")
        form.findViewById<View>(R.id.membershipNumberEdit).type(user.id)
        form.findViewById<View>(R.id.dateOfBirthEdit).type("1990-04-01")
        tap(form.findViewById(R.id.submitButton))
        running.waitUntil("the answer") { alertShown() != null }
        assertEquals("We have sent your membership number to your e-mail address.", running.alertMessage())
        // Exactly one mail goes to the member's address, with the number formed from the id after
        // a fixed prefix.
        assertEquals(listOf("To anna@example.com: your membership number is TF${user.id}"), running.backend.mails)

        // A surname that does not match the account is refused with an alert, and no second mail
        // is sent.
        form.findViewById<View>(R.id.surnameEdit).type("Lind")
        tap(form.findViewById(R.id.submitButton))
        running.waitUntil("the answer") { alertShown() != null }
        assertTrue(running.alertMessage().startsWith("The account could not be found."))
        assertEquals(1, running.backend.mails.size)
    }
}
