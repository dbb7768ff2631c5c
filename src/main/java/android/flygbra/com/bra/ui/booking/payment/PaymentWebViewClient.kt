/*
 * Watches navigation inside the payment WebView and maps it to outcomes by substring match against
 * the success, cancel and error fragments. In result mode a match sets the activity result and
 * finishes; in deep-link mode it calls the matching PaymentViewModel method. Requests that contain
 * the intercept fragment are fetched again with OkHttp and the auth headers, and a successful
 * response either finishes with RESULT_OK or starts observePaymentState. A swish: link is handed
 * to the Swish app with a triple-encoded callback into the app. Other non-network schemes go to
 * whatever app handles ACTION_VIEW.
 */
package android.flygbra.com.bra.ui.booking.payment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.flygbra.com.bra.ui.booking.payment.PaymentWebViewActivity.Companion.EXTRA_CANCEL_REDIRECT_URL
import android.flygbra.com.bra.ui.booking.payment.PaymentWebViewActivity.Companion.EXTRA_ERROR_REDIRECT_URL
import android.flygbra.com.bra.ui.booking.payment.PaymentWebViewActivity.Companion.EXTRA_RESULT
import android.flygbra.com.bra.ui.booking.payment.PaymentWebViewActivity.Companion.EXTRA_SUCCESS_INTERCEPT_URL
import android.flygbra.com.bra.ui.booking.payment.PaymentWebViewActivity.Companion.EXTRA_SUCCESS_REDIRECT_URL
import android.flygbra.com.bra.ui.booking.payment.PaymentWebViewActivity.Companion.EXTRA_URL
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import app.theme.ViewIds
import okhttp3.OkHttpClient
import okhttp3.Request

class PaymentWebViewClient(
    private val interceptUrl: String,
    private val accessToken: String,
    private val isDeepLink: Boolean,
    private val activity: PaymentWebViewActivity,
    private val successUrl: String,
    private val cancelUrl: String,
    private val errorUrl: String
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        // Hides the bar once a page finishes. onPageStarted shows it again and resets progress to
        // 0.
        activity.findViewById<ProgressBar>(ViewIds.progressBar)?.let {
            it.visibility = View.GONE
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        activity.findViewById<ProgressBar>(ViewIds.progressBar)?.let {
            it.visibility = View.VISIBLE
        }

        activity.findViewById<ProgressBar>(ViewIds.progressBar)?.let {
            it.progress = 0
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Only delegates to the default handling and adds no recovery.
        super.onReceivedError(view, request, error)
    }

    private fun getMimeType(url: String): String? {
        // Font, SVG and JavaScript extensions map to fixed types, and anything else goes to
        // MimeTypeMap. For example, ".../font.woff2" gives application/font-woff2.
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            return when (extension) {
              "ttf" -> "application/x-font-ttf"
              "woff" -> "application/font-woff"
              "woff2" -> "application/font-woff2"
              "eot" ->  "application/vnd.ms-fontobject"
              "svg" ->  "image/svg+xml"
              "js" -> "text/javascript"
              else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
        }
        return null
    }

    // Loads the intercepted URL itself with the auth headers and reacts to a successful response
    private fun fetchResponse(url: String): WebResourceResponse? {
        // Called from shouldInterceptRequest, which WebView runs off the main thread. That is why
        // observePaymentState is posted with runOnUiThread. Any exception returns null, and the
        // WebView then loads the request itself.
        return try {
            val client = OkHttpClient()
            val bearerToken = "Bearer %s".format(accessToken)
            val request = Request.Builder()
                .url(url.trim { it <= ' ' })
                .header("Authorization", bearerToken)
                .header("X-TMA-Tenant", "bra")
                .build()
            val response = client.newCall(request).execute()

            // A non-successful response is still passed back to the WebView below. Only success
            // triggers the payment outcome.
            if (response.isSuccessful) {
                if (isDeepLink) {
                    activity.runOnUiThread { activity.observePaymentState() }
                } else {
                    activity.intent.putExtra(EXTRA_RESULT, EXTRA_SUCCESS_INTERCEPT_URL)
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    activity.finish()
                }
            }

            // The encoding argument is the response's content-encoding header, or "utf-8" when the
            // header is missing. The body stream is handed to the WebView unread.
            WebResourceResponse(
                getMimeType(url), response.header("content-encoding", "utf-8"), response.body!!.byteStream()
            )
        } catch (e: Exception) {
            null
        }
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        val url = request.url.toString()

        // A blank interceptUrl turns interception off. Otherwise any URL containing it, for
        // example ".../payment/1A/success?x=1" with the deep-link default, is fetched by
        // fetchResponse.
        return if (interceptUrl.isNotBlank() && url.contains(interceptUrl)) {
            fetchResponse(url)
        } else {
            null
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Both overloads send the URL to handleUrl with the activity's shared headers.
        return handleUrl(view, url, activity.headers)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        val url = request.url.toString()
        return handleUrl(view, url, activity.headers)
    }

    private fun handleUrl(view: WebView, url: String, headers: Map<String, String>): Boolean {
        Log.e("WEbacitivt", "shouldOverrideUrlLoading: $url, success:${activity.intent.getStringExtra(EXTRA_SUCCESS_REDIRECT_URL)}")
        // For http and https URLs this always returns true. A URL that is not matched is reloaded
        // by this client with the headers, so the WebView never loads it on its own.
        if (URLUtil.isNetworkUrl(url)) {
            // Success is tested before cancel and error, so a URL containing several fragments
            // counts as success.
            return if (successUrl.isNotBlank() && url.contains(successUrl)) {
                if (isDeepLink) {
                    val uri = Uri.parse(url)
                    // Without a reference parameter, completePayment receives "".
                    val reference = uri.getQueryParameter("reference") ?: ""
                    activity.paymentViewModel.completePayment(reference)
                } else {
                    activity.intent.putExtra(EXTRA_RESULT, EXTRA_SUCCESS_REDIRECT_URL)
                    activity.intent.putExtra(EXTRA_URL, url)
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                }
                activity.finish()
                true
            } else if (cancelUrl.isNotBlank() && url.contains(cancelUrl)) {
                if (isDeepLink) {
                    activity.paymentViewModel.cancelPayment()
                } else {
                    // The result marker name shows the caller this was a cancel redirect. The
                    // error branch below sets RESULT_CANCELED as well and differs only by the
                    // marker.
                    activity.setResult(Activity.RESULT_CANCELED, activity.intent.putExtra(EXTRA_RESULT, EXTRA_CANCEL_REDIRECT_URL))
                }
                activity.finish()
                true
            } else if (errorUrl.isNotBlank() && url.contains(errorUrl)) {
                if (isDeepLink) {
                    activity.paymentViewModel.failPayment()
                } else {
                    activity.setResult(Activity.RESULT_CANCELED, activity.intent.putExtra(EXTRA_RESULT, EXTRA_ERROR_REDIRECT_URL))
                }
                activity.finish()
                true
            } else {
                view.loadUrl(url, headers)
                true
            }
        } else {
            // Non-network URLs are either swish: links or handed to another app.
            val uri = Uri.parse(url)
            if (uri.scheme == "swish") {
                uri.let {
                    val token = it.getQueryParameter("token")
                    val callbackUrl = it.getQueryParameter("callbackurl")

                    // The callback URL from the page is decoded once and kept in the view model.
                    val decodedCallbackUrl = Uri.decode(callbackUrl)

                    activity.paymentViewModel.setCallbackUrl(decodedCallbackUrl)
                    // Deep link back into the app, encoded three times before it is handed to Swish
                    val swishCallbackUrl =
                        Uri.encode(
                            Uri.encode(
                                Uri.encode(
                                    "flygbraswish://payment.example?reference=${activity.paymentViewModel.reference()}&lastname=${activity.paymentViewModel.lastName()}"
                                )
                            )
                        )
                    // The return value of launchSwish is ignored, and the link counts as handled
                    // even when token or callback is missing.
                    activity.launchSwish(token, swishCallbackUrl)
                }

                return true
            } else {
                // thrown ends as true only when startActivity returns normally. When no activity
                // is found it stays false, and the WebView then tries to load the URL itself.
                var thrown = false
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    activity.startActivity(intent)
                    thrown = true
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, "No application found for this service", Toast.LENGTH_LONG).show()
                }
                return thrown
            }
        }
    }
}
