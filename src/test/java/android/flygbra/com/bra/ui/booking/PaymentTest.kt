/*
 * Takes a booking from the confirm page through reservation, the payment web page and its outcome.
 * It checks what BookingActivity, PaymentWebViewActivity and running.backend end up with. pay()
 * reserves the booking and opens the payment page; answerPage() then plays the page's redirect
 * into the page's WebViewClient and returns the page's result to BookingActivity, so the two must
 * be called in that order. Whether running.backend.markPaid is called before answerPage decides
 * between confirmation and cancellation. The return-link tests hand intents straight to
 * PaymentWebViewActivity, both as a new intent to the open page and as a fresh launch.
 */
package android.flygbra.com.bra.ui.booking

import android.content.Intent
import android.flygbra.com.amadeus.model.Address
import android.flygbra.com.amadeus.model.Name
import android.flygbra.com.amadeus.model.Organization
import android.flygbra.com.amadeus.model.Profile
import android.flygbra.com.amadeus.model.User
import android.flygbra.com.bra.ui.booking.payment.PaymentWebViewActivity
import android.flygbra.com.bra.ui.main.MainActivity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.booking.list.BookingDetailsFragment
import booking.payment.PaymentFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import se.flygbra.android.R
import testing.RunningApp
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Through BookingActivity: corporate payment details, reservation and the payment web page,
 * confirmation. Robolectric's WebView loads nothing, so the test does the
 * page's part: it asks the stand-in's payment page where it leads and hands that address to the
 * page's PaymentWebViewClient, then the page's result to BookingActivity.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PaymentTest {
    private val running = RunningApp().onboarded()
    private val steps = BookingSteps(running)

    @After
    fun stop() = running.close()

    /** Terms accepted and Pay tapped: the booking is reserved and its payment page opened. */
    private fun pay(activity: BookingActivity): ActivityController<PaymentWebViewActivity> {
        // Clicks only when the box is unchecked, since clicking a checked box would clear it; tap
        // then requires the pay button to be enabled.
        if (!activity.findViewById<CheckBox>(R.id.termsCheckBox).isChecked) activity.findViewById<CheckBox>(R.id.termsCheckBox).performClick()
        steps.tap(activity, R.id.payButton)
        // The page is started for a result only after the reservation answers, so the test waits
        // until the start is recorded.
        running.waitUntil("the payment page") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // peek left the recorded start in place; nextStartedActivityForResult takes it, and its
        // intent builds the page.
        return Robolectric.buildActivity(PaymentWebViewActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup()
    }

    /** The payment page as the billing service answers it, followed as the web view does; its result goes back. */
    private fun answerPage(activity: BookingActivity, page: PaymentWebViewActivity) {
        // Redirects are not followed, so the first answer's Location header gives the address the
        // payment page leads to.
        val next = (URL(page.intent.getStringExtra("EXTRA_URL")).openConnection() as HttpURLConnection)
            .apply { instanceFollowRedirects = false }.getHeaderField("Location")
        val webView = page.findViewById<WebView>(R.id.webView)
        // Hands that address to the page's own client, as the web view would on a redirect.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, next)
        // The client must finish the page, or there would be no result to return.
        assertTrue(page.isFinishing)
        // Delivers the page's result code and data to BookingActivity as if the page had returned
        // them.
        shadowOf(activity).receiveResult(page.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
    }

    @Test
    fun paidBookingIsConfirmed() {
        val activity = steps.atConfirm()
        val page = pay(activity).get()
        val reference = activity.bookingViewModel.cartRequest.reference
        // The page address is the backend's base URL, then "pay/" and the reservation reference,
        // which exists only after pay().
        assertEquals("${running.baseUrl}pay/$reference", page.intent.getStringExtra("EXTRA_URL"))

        // The booking is marked paid before the page is answered, so the redirect leads to
        // success.
        running.backend.markPaid(reference)
        answerPage(activity, page)
        // The confirmation shows once txtRefValue holds the reference; the null checks let the
        // wait start before that view exists.
        running.waitUntil("the confirmation") { activity.findViewById<TextView>(R.id.txtRefValue)?.text?.toString() == reference }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container_confirm_booking) is BookingDetailsFragment)
        assertEquals(activity.getString(R.string.status_confirmed), activity.findViewById<TextView>(R.id.txtStatusValue).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bookingScroll).visibility)
    }

    @Test
    fun unpaidPageCancelsAndReportsIt() {
        val activity = steps.atConfirm()
        val page = pay(activity).get()
        val reference = activity.bookingViewModel.cartRequest.reference

        // Without markPaid, the same redirect leads to the cancelled outcome.
        answerPage(activity, page)
        // The wait ends once the last analytics event is payment_canceled.
        running.waitUntil("the cancel reported") { FirebaseAnalytics.getInstance(activity).events.last().name == "payment_canceled" }
        // A single mail goes to the first passenger's e-mail address and names the reservation
        // reference.
        assertEquals(listOf("To anna@example.com: the payment for booking $reference was cancelled."), running.backend.mails)
        // After the cancel, the flow stays on the confirm page.
        assertTrue(steps.step(activity) is confirmation.ConfirmPaymentFragment)
        // The booking status is queried by reference and last name and stays Unconfirmed.
        assertEquals("Unconfirmed", activity.bookingViewModel.bookingRepository.fetchBookingStatus(reference, "Berg").blockingGet().data!!.status)
    }

    @Test
    fun corporateInvoiceReferenceMustMatchItsPattern() {
        // A user whose profile carries an organization, logged in through the before hook so the
        // user is known before the cart is submitted.
        val user = running.backend.addUser(User(profiles = arrayListOf(Profile("eva@acme.example", name = Name("Eva", "Lind"),
            address = Address(), organization = Organization("Acme")))), "secret1")
        // With purpose 1 in the ticket, Next on the confirm page leads to PaymentFragment, as the
        // wait below shows.
        val activity = steps.atConfirm(purpose = 1) { vm ->
            vm.userRepository.login(user.id, "secret1").blockingGet()
            // The fresh user is set on userLiveData, so the screens observing it see the logged-in
            // user.
            vm.userRepository.userLiveData.value = vm.userRepository.fetchUser(true).blockingGet()
        }
        steps.tap(activity, R.id.nextButton)
        running.waitUntil("the payment step") { steps.step(activity) is PaymentFragment }
        val form = steps.step(activity) as PaymentFragment
        val reference = form.requireView().findViewById<EditText>(R.id.invoiceReferenceInput)
        // The invoice reference is filled in asynchronously with "RC" followed by the user's id.
        running.waitUntil("the invoice reference of the saved forms of payment") { reference.text.toString() == "RC${user.id}" }

        form.requireView().findViewById<CheckBox>(R.id.invoiceCheckBox).performClick()
        // "PO 4711/B" holds a space and a slash, and tapping Pay rejects it.
        reference.setText("PO 4711/B")
        activity.findViewById<CheckBox>(R.id.termsCheckBox).performClick()
        steps.tap(activity, R.id.payButton)
        running.idle()
        assertEquals(activity.getString(R.string.error_invoice_validation),
            form.requireView().findViewById<TextInputLayout>(R.id.invoiceReferenceLayout).error)
        // The reservation reference is still empty and nothing was started, so the rejected
        // reference blocked the reservation.
        assertEquals("", activity.bookingViewModel.cartRequest.reference)
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())

        // "po-4711" passes and is kept upper-cased as "PO-4711" on the corporate invoice.
        reference.setText("po-4711")
        val page = pay(activity).get()
        assertEquals("${running.baseUrl}pay/${activity.bookingViewModel.cartRequest.reference}", page.intent.getStringExtra("EXTRA_URL"))
        assertEquals("PO-4711", activity.bookingViewModel.corporateInvoice!!.rcReference)
    }

    @Test
    fun paymentAppReturnLinkReloadsTheCheckout() {
        val activity = steps.atConfirm()
        val controller = pay(activity)
        val page = controller.get()
        val reference = activity.bookingViewModel.cartRequest.reference
        val webView = page.findViewById<WebView>(R.id.webView)

        // The page links to the mobile payment app with the checkout to come back to.
        val checkout = page.intent.getStringExtra("EXTRA_URL") + "?method=app"
        // The page asks to open the payment app's scheme, with the checkout address encoded as the
        // callback.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "swish://paymentrequest?token=T1&callbackurl=" + Uri.encode(checkout))
        val app = shadowOf(page).nextStartedActivity
        // The client starts the payment app's package with the same token.
        assertEquals("se.bankgirot.swish", app.`package`)
        assertEquals("T1", app.data!!.getQueryParameter("token"))
        // The callback arrives encoded three times, so it is decoded three times. By then it has
        // been replaced by the app's return link, which names the reservation reference and the
        // passenger's last name.
        assertEquals("flygbraswish://payment.example?reference=$reference&lastname=Berg",
            Uri.decode(Uri.decode(Uri.decode(app.data!!.getQueryParameter("callbackurl")))))

        // The app hands back its return link, to the open page or, the page gone, to a new one.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("flygbraswish://payment.example?reference=$reference&lastname=Berg"))
        // newIntent gives the link to the page that is still open, and buildActivity with the same
        // link covers a page that has gone.
        controller.newIntent(link)
        val reopened = Robolectric.buildActivity(PaymentWebViewActivity::class.java, link).setup().get().findViewById<WebView>(R.id.webView)
        // Runs the main-looper tasks due within the next second before the loaded addresses are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        for (view in listOf(webView, reopened)) {
            // Both web views load the checkout address carried in the callback, together with the
            // tenant header.
            assertEquals(checkout, shadowOf(view).lastLoadedUrl)
            assertEquals("bra", shadowOf(view).lastAdditionalHttpHeaders["X-TMA-Tenant"])
        }
    }

    @Test
    fun paymentFinishedAfterTheReturnLinkShowsTheTrips() {
        val activity = steps.atConfirm()
        // pay() only serves to reserve here; its page is dropped, and a new page is started from
        // the return link alone.
        val reference = pay(activity).get().let { activity.bookingViewModel.cartRequest.reference }
        val page = Robolectric.buildActivity(PaymentWebViewActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("flygbraswish://payment.example?reference=$reference&lastname=Berg"))).setup().get()
        running.backend.markPaid(reference)

        // The reloaded checkout leads to the success address, which the web view asks its client for on its own thread.
        val webView = page.findViewById<WebView>(R.id.webView)
        val success = Uri.parse("${running.baseUrl}payment/1A/success?reference=$reference")
        // Describes a main-frame GET redirect to the success address that carries the reference.
        val request = object : WebResourceRequest {
            override fun getUrl() = success
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf<String, String>()
        }
        // shouldInterceptRequest is called on a separate thread, then joined, so the client gets
        // the call off the main thread.
        Thread { shadowOf(webView).webViewClient.shouldInterceptRequest(webView, request) }.apply { start(); join() }
        // On success the page starts MainActivity; the test waits for that start to be recorded.
        running.waitUntil("the trips") { shadowOf(page).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertEquals("Confirmed", activity.bookingViewModel.bookingRepository.fetchBookingStatus(reference, "Berg").blockingGet().data!!.status)
    }
}
