/*
 * Shows a booking payment page in a WebView and turns where that page navigates into either an
 * activity result or a chain of view-model calls. When started with EXTRA_URL it works in result
 * mode: PaymentWebViewClient sets RESULT_OK or RESULT_CANCELED on this activity's intent and
 * finishes. When opened through the app's own deep-link scheme, the checkout URL comes from
 * PaymentViewModel and the outcome is driven through observePaymentState, submit, complete booking
 * and finally MainActivity. onCreate must assign paymentViewModel and fill headers before
 * setupWebView, because the client and the delayed first load both read them.
 */
package android.flygbra.com.bra.ui.booking.payment

import android.content.Intent
import android.flygbra.com.amadeus.model.Booking
import android.flygbra.com.amadeus.model.BookingStatus
import android.flygbra.com.bra.ui.main.MainActivity
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import analytics.ActionType
import analytics.Analytics
import app.photo.BaseActivity
import app.result.BaseError
import app.result.Resource
import app.result.Resource.Status.ERROR
import app.result.Resource.Status.SUCCESS
import app.theme.ViewIds
import se.flygbra.android.R
import viewmodel.PaymentViewModel

open class PaymentWebViewActivity : BaseActivity() {

    /**
     * Filled in onCreate with the bearer token and tenant header, then sent with every loadUrl
     * here and in PaymentWebViewClient.handleUrl, so in-page navigation keeps the same auth
     * headers.
     */
    internal val headers = HashMap<String, String>()

    /**
     * Only observed once observePaymentState has run. SUCCESS calls completeBooking, whose outcome
     * arrives through bookingResult in handleBookingResult. Null resources and other statuses are
     * ignored.
     */
    private fun handleBookingStatus(resource: Resource<BookingStatus>?) {
        resource?.let {
            when (it.status) {
                SUCCESS -> paymentViewModel.completeBooking()
                ERROR -> showError(it.error)
                else -> return@let
            }
        }
    }

    /**
     * On SUCCESS it opens MainActivity but does not finish this activity.
     */
    private fun handleBookingResult(resource: Resource<Booking>?) {
        resource?.let {
            when (it.status) {
                SUCCESS -> {
                    startActivity(Intent(applicationContext, MainActivity::class.java))
                }
                ERROR -> showError(it.error)
                else -> return@let
            }
        }
    }

    /**
     * The resource is not read. Each emission from paymentCanceled only records an analytics
     * event.
     */
    private fun onPaymentCanceled(resource: Resource<String>) {
        Analytics.getInstance().trackAction(ActionType.TMA_ACTION_PAYMENT_CANCELED, null)
    }

    /**
     * Records the failure and then shows a fixed BaseError code, whatever the emitted resource
     * holds.
     */
    private fun onPaymentFailed(resource: Resource<String>) {
        Analytics.getInstance().trackAction(ActionType.TMA_ACTION_PAYMENT_FAILED, null)
        showError(BaseError(8010))
    }

    /**
     * A successful submitResult leads to another submitPayment call on the view model. Errors are
     * shown, and loading or null values are skipped.
     */
    private fun handleSubmitResult(resource: Resource<String>?) {
        resource?.let {
            when (it.status) {
                SUCCESS -> paymentViewModel.submitPayment()
                ERROR -> showError(it.error)
                else -> return@let
            }
        }
    }

    /**
     * Assigned at the top of onCreate. The handlers and PaymentWebViewClient read it, so nothing
     * may use it before onCreate runs.
     */
    lateinit var paymentViewModel: PaymentViewModel

    private fun setupToolbar(title: String) {
        findViewById<Toolbar>(ViewIds.toolbarSubmit).title = title
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbarSubmit))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Both branches tint the toolbar's navigation icon with colorPrimary using SRC_ATOP. API
        // 29 and later use BlendModeColorFilter, older versions use the PorterDuff overload.
        // Without a navigation icon, nothing is tinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            findViewById<Toolbar>(ViewIds.toolbarSubmit).navigationIcon?.colorFilter =
                BlendModeColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimary
                    ), BlendMode.SRC_ATOP
                )
        } else {
            findViewById<Toolbar>(ViewIds.toolbarSubmit).navigationIcon?.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                ), PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    private fun setupWebView(
        url: String,
        accessToken: String,
        interceptUrl: String,
        successUrl: String,
        cancelUrl: String,
        errorUrl: String,
        isDeepLink: Boolean
    ) {
        // Starts from a blank page so the real URL, loaded later with headers, is the first real
        // navigation this client sees.
        findViewById<WebView>(ViewIds.webView).loadUrl("about:blank")

        findViewById<WebView>(ViewIds.webView).let {
            it.settings.javaScriptEnabled = true
            it.settings.javaScriptCanOpenWindowsAutomatically = true
            it.settings.domStorageEnabled = true
            it.settings.databaseEnabled = true
            it.settings.useWideViewPort = true
            it.settings.loadsImagesAutomatically = true
            it.settings.loadWithOverviewMode = true
            it.settings.builtInZoomControls = true
            it.settings.loadWithOverviewMode = true
            it.settings.allowFileAccess = true
            it.settings.allowContentAccess = true
            it.settings.useWideViewPort = true
            it.settings.allowFileAccessFromFileURLs = true
            // An initial scale of 1, together with overview mode and a wide viewport, makes the
            // page open zoomed out to fit the screen width.
            it.setInitialScale(1)
        }

        findViewById<ProgressBar>(ViewIds.progressBar)?.let {
            // Matches the 0–100 range that WebChromeClient reports in onProgressChanged.
            it.max = 100
        }

        findViewById<WebView>(ViewIds.webView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                findViewById<ProgressBar>(ViewIds.progressBar)?.let { bar ->
                    bar.progress = newProgress
                }
            }
        }

        // Blank success, cancel, error or intercept strings switch off their matching in the
        // client, because it tests isNotBlank before each contains check.
        findViewById<WebView>(ViewIds.webView).webViewClient =
            PaymentWebViewClient(
                interceptUrl,
                accessToken,
                isDeepLink,
                this@PaymentWebViewActivity,
                successUrl,
                cancelUrl,
                errorUrl
            )

        // The real URL is loaded 500 ms later with the auth headers. In result mode a missing
        // EXTRA_URL leaves this as an empty string.
        findViewById<WebView>(ViewIds.webView).postDelayed({ findViewById<WebView>(ViewIds.webView).loadUrl(url, headers) }, 500)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_webview)
        paymentViewModel = ViewModelProvider(this, defaultViewModelProviderFactory).get(PaymentViewModel::class.java)

        // Observers are registered before any page loads, so the view-model results triggered by
        // the client always have a receiver.
        paymentViewModel.submitResult().observe(this, Observer(::handleSubmitResult))
        paymentViewModel.paymentCanceled().observe(this, Observer(::onPaymentCanceled))
        paymentViewModel.paymentFailed().observe(this, Observer(::onPaymentFailed))

        val title = getString(R.string.buy_tickets)

        setupToolbar(title)

        // For example, an access token "abc" gives "Bearer abc".
        val bearerToken = "Bearer %s".format(paymentViewModel.session().access_token)
        headers["Authorization"] = bearerToken
        headers["X-TMA-Tenant"] = "bra"

        // Without EXTRA_URL the activity treats its launch as a deep link. With no data it
        // finishes without setting a result, and data with any other scheme leaves nothing loaded.
        if (!intent.hasExtra(EXTRA_URL)) {
            val data = intent.data

            if (data == null) {
                finish()
            } else {
                if (data.scheme == "flygbraswish") {
                    // Runs before checkoutUrl so the reference and last name from the link are
                    // already stored in the view model.
                    handleDeepLink(data)

                    val url = paymentViewModel.checkoutUrl()
                    val accessToken = paymentViewModel.session().access_token
                    // Deep-link mode falls back to fixed path fragments. The client matches them
                    // with contains, so any URL with that fragment counts.
                    val interceptUrl =
                        intent.getStringExtra(EXTRA_SUCCESS_INTERCEPT_URL) ?: "payment/1A/success"
                    val successUrl =
                        intent.getStringExtra(EXTRA_SUCCESS_REDIRECT_URL) ?: "payment/1A/success"
                    val cancelUrl =
                        intent.getStringExtra(EXTRA_CANCEL_REDIRECT_URL) ?: "payment/1A/cancel"
                    val errorUrl =
                        intent.getStringExtra(EXTRA_ERROR_REDIRECT_URL) ?: "payment/1A/error"

                    setupWebView(url, accessToken, interceptUrl, successUrl, cancelUrl, errorUrl, true)

                }
            }
        } else {
            // Result mode falls back to empty strings, which turns off each matching rule in
            // PaymentWebViewClient.
            val url = intent.getStringExtra(EXTRA_URL) ?: ""
            val accessToken = paymentViewModel.session().access_token
            val interceptUrl = intent.getStringExtra(EXTRA_SUCCESS_INTERCEPT_URL) ?: ""
            val successUrl = intent.getStringExtra(EXTRA_SUCCESS_REDIRECT_URL) ?: ""
            val cancelUrl = intent.getStringExtra(EXTRA_CANCEL_REDIRECT_URL) ?: ""
            val errorUrl = intent.getStringExtra(EXTRA_ERROR_REDIRECT_URL) ?: ""

            setupWebView(url, accessToken, interceptUrl, successUrl, cancelUrl, errorUrl, false)
        }
    }

    /**
     * Handles a deep link delivered to an existing instance. Only ACTION_VIEW intents with the
     * app's scheme update the reference and reload the checkout page after 500 ms. The intent here
     * is not stored as the activity's intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent.let { i ->
            val action = i.action
            val uri = i.dataString
            if (Intent.ACTION_VIEW == action && uri != null) {
                val uriFromString = Uri.parse(uri)
                if (uriFromString.scheme == "flygbraswish") {
                    handleDeepLink(uriFromString)
                    findViewById<WebView>(ViewIds.webView).postDelayed({ reloadCheckoutUrl() }, 500)
                }
            }
        }
    }

    private fun reloadCheckoutUrl() {
        findViewById<WebView>(ViewIds.webView).loadUrl(paymentViewModel.checkoutUrl(), headers)
    }

    /**
     * A missing query parameter becomes "". A non-blank reference that differs from the stored one
     * replaces both reference and last name. Otherwise the stored values are written back
     * unchanged, so a link with the same reference "ABC" but another lastname keeps the old last
     * name.
     */
    private fun handleDeepLink(data: Uri) {
        val reference = data.getQueryParameter("reference") ?: ""
        val lastName = data.getQueryParameter("lastname") ?: ""

        if (reference.isNotBlank() && paymentViewModel.reference() != reference) {
            paymentViewModel.setReference(reference)
            paymentViewModel.setLastName(lastName)
        } else {
            paymentViewModel.setReference(paymentViewModel.reference())
            paymentViewModel.setLastName(paymentViewModel.lastName())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // onBackPressed already sets a cancel result and finishes, and the super call still
            // runs afterwards.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The result marker is the constant's name, EXTRA_CANCEL_REDIRECT_URL, put under
        // EXTRA_RESULT, the same marker the client sets on a cancel redirect in result mode.
        setResult(RESULT_CANCELED, intent.putExtra(EXTRA_RESULT, EXTRA_CANCEL_REDIRECT_URL))
        super.onBackPressed()
        finish()
    }

    override fun onRefreshRequired() {}

    /**
     * Called by PaymentWebViewClient on the UI thread after an intercepted response succeeds in
     * deep-link mode. It registers the booking observers before submitPayment so their results are
     * caught.
     */
    fun observePaymentState() {
        paymentViewModel.bookingStatus().observe(this, Observer(::handleBookingStatus))
        paymentViewModel.bookingResult().observe(this, Observer(::handleBookingResult))
        paymentViewModel.submitPayment()
    }

    fun launchSwish(token: String?, callbackurl: String?): Boolean {
        if (token.isNullOrEmpty() || callbackurl.isNullOrEmpty()) return false
        val uri = Uri.Builder()
            .scheme("swish")
            .authority("paymentrequest")
            .appendQueryParameter("token", token)
            .appendQueryParameter("callbackurl", callbackurl).build()

        val swishIntent = Intent(Intent.ACTION_VIEW, uri)
        swishIntent.setPackage("se.bankgirot.swish")

        try {
            startActivity(swishIntent)
        } catch (e: Exception) {
            Toast.makeText(this, R.string.swish_not_installed, Toast.LENGTH_SHORT).show()
            findViewById<WebView>(ViewIds.webView).goBack()
        }
        return true
    }

    companion object {
        /**
         * EXTRA_RESULT carries the name of one of the other keys as a marker of which outcome
         * ended the page.
         */
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_RESULT = "EXTRA_RESULT"
        const val EXTRA_SUCCESS_INTERCEPT_URL = "EXTRA_SUCCESS_INTERCEPT_URL"
        const val EXTRA_SUCCESS_REDIRECT_URL = "EXTRA_SUCCESS_REDIRECT_URL"
        const val EXTRA_CANCEL_REDIRECT_URL = "EXTRA_CANCEL_REDIRECT_URL"
        const val EXTRA_ERROR_REDIRECT_URL = "EXTRA_ERROR_REDIRECT_URL"
    }
}
