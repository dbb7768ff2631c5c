/*
 * Shows either a URL or an HTML string in a WebView and ends with a result for the caller when
 * navigation reaches a configured address. onCreate reads the launch extras, sets up the view, and
 * builds one header map with a bearer token and a tenant header. It then installs a client that
 * sends every navigation through handleUrl. A network URL containing the success, cancel or error
 * substring closes the activity with a result, other network URLs are reloaded with headers, and
 * other schemes go to other apps. A request containing the success intercept substring is fetched
 * with OkHttp, and its status decides the result.
 */
package android.flygbra.com.bra.ui.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_webview.*
import okhttp3.OkHttpClient
import okhttp3.Request
import se.flygbra.android.R

open class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        if (!intent.hasExtra("EXTRA_URL") && !intent.hasExtra(
                "EXTRA_DATA"
            )
        ) {
            finish()
        }
        setupToolbar(intent.getStringExtra("EXTRA_TITLE") ?: "")

        // The view shows a blank page until the delayed loadContent call at the end of onCreate.
        webView.loadUrl("about:blank")
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadsImagesAutomatically = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.builtInZoomControls = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.allowFileAccess = true
        webView.settings.allowContentAccess = true
        webView.settings.useWideViewPort = true
        webView.settings.allowFileAccessFromFileURLs = true
        // One percent is below any usable scale, so with overview mode the page opens zoomed out
        // as far as the WebView allows.
        webView.setInitialScale(1)

        // This same map is shared by the first load and by every later navigation through
        // handleUrl. headersFor removes Authorization for other hosts.
        val headers = HashMap<String, String>()
        if (intent.hasExtra("EXTRA_ACCESS_TOKEN")) {
            headers["Authorization"] = String.format(
                "Bearer %s",
                intent.getStringExtra("EXTRA_ACCESS_TOKEN")
            )
        }
        headers["X-TMA-Tenant"] = "bra"

        // WebChromeClient reports progress from 0 to 100, so that range matches the bar.
        pbWeb?.max = 100
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                pbWeb?.progress = newProgress

            }
        }

        webView.webViewClient = object : WebViewClient() {

            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                val url = request.url.toString()
                // This is a substring test that applies to every resource request, not only page
                // navigations. Returning null lets the WebView fetch the resource itself.
                if (intent.hasExtra("EXTRA_SUCCESS_INTERCEPT_URL") &&
                    url.contains("${intent.getStringExtra("EXTRA_SUCCESS_INTERCEPT_URL")}")
                ) {
                    return interceptAuthorizedRequest(url)
                }
                return null
            }

            // The older String overload and the newer WebResourceRequest overload both go to
            // handleUrl, so behaviour is the same on every API level.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return handleUrl(view, url, headers)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                return handleUrl(view, url, headers)
            }


            // The bar is reset to 0 on each page start so progress from the previous page is not
            // shown.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                pbWeb?.visibility = View.VISIBLE
                pbWeb?.progress = 0
            }

            override fun onPageFinished(view: WebView, url: String) {
                pbWeb?.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Errors are only logged, so the user sees whatever the WebView itself renders.
                Log.e("Error", "ONRECEIVED ERROR:$error")
                super.onReceivedError(view, request, error)
            }

            private fun interceptAuthorizedRequest(url: String): WebResourceResponse? {
                return try {
                    val okHttpClient = OkHttpClient()
                    // Trimming drops leading characters at or below the space character, and
                    // trailing ones too, before OkHttp parses the URL.
                    val key = url.trim { it <= ' ' }
                    val builder = Request.Builder()
                        .url(key)
                    // The token goes only to the host of EXTRA_URL, while the tenant header below
                    // is sent to every host.
                    if (isStartHost(key)) {
                        builder.addHeader(
                            "Authorization",
                            String.format(
                                "Bearer %s",
                                intent.getStringExtra("EXTRA_ACCESS_TOKEN")
                            )
                        )
                    }
                    val request: Request = builder
                        .addHeader("X-TMA-Tenant", "bra")
                        .build()
                    val response = okHttpClient.newCall(request).execute()
                    // A 2xx status closes the activity with RESULT_OK, and EXTRA_RESULT names the
                    // intercept case. The body is still handed to the WebView below.
                    if (response.isSuccessful) {
                        intent.putExtra(
                            "EXTRA_RESULT",
                            "EXTRA_SUCCESS_INTERCEPT_URL"
                        )
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    WebResourceResponse(
                        getMimeType(url),
                        response.header("content-encoding", "utf-8"),
                        response.body!!.byteStream()
                    )
                } catch (e: Exception) {
                    null
                }
            }

            // A few script and font types are fixed here, and the rest come from the platform
            // table. For example, "app.js?v=2" gives extension "js" and so "text/javascript". A
            // URL with no extension gives an empty string, which the table lookup turns into null.
            private fun getMimeType(url: String?): String? {
                var type: String? = null
                val extension = MimeTypeMap.getFileExtensionFromUrl(url)
                if (extension != null) {
                    when (extension) {
                        "js" -> return "text/javascript"
                        "woff" -> return "application/font-woff"
                        "woff2" -> return "application/font-woff2"
                        "ttf" -> return "application/x-font-ttf"
                        "eot" -> return "application/vnd.ms-fontobject"
                        "svg" -> return "image/svg+xml"
                    }
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                }
                return type
            }

            private fun headersFor(
                url: String,
                header: HashMap<String, String>
            ): Map<String, String> {
                // Example: if the activity started on host A, a link to host A keeps Authorization
                // and X-TMA-Tenant, while a link to host B gets only X-TMA-Tenant.
                return if (isStartHost(url)) {
                    header
                } else {
                    header.filterKeys { it != "Authorization" }
                }
            }

            /** Whether url is on the host of the page the activity was started with. */
            private fun isStartHost(url: String): Boolean {
                // If there is no EXTRA_URL, the parsed host is null, so no URL counts as the start
                // host. Hosts are compared without regard to case.
                val startHost = Uri.parse(intent.getStringExtra("EXTRA_URL") ?: "").host
                val host = Uri.parse(url).host
                return startHost != null && startHost.equals(host, ignoreCase = true)
            }

            private fun handleUrl(
                view: WebView,
                url: String,
                header: HashMap<String, String>
            ): Boolean {
                // Only http and https URLs (network URLs) reach the redirect checks. Success is
                // tested first, so a URL that also contains the cancel or error string ends as
                // success.
                if (URLUtil.isNetworkUrl(url)) {
                    if (intent.hasExtra("EXTRA_SUCCESS_REDIRECT_URL") && url.contains(
                            "${intent.getStringExtra(
                                "EXTRA_SUCCESS_REDIRECT_URL"
                            )}"
                        )
                    ) {
                        // The result Intent is the launch intent with extras added, so the caller
                        // also gets back the original extras. EXTRA_URL is overwritten with the
                        // URL that matched.
                        intent.putExtra(
                            "EXTRA_RESULT",
                            "EXTRA_SUCCESS_REDIRECT_URL"
                        )
                        intent.putExtra("EXTRA_URL", url)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                        return true
                    }

                    if (intent.hasExtra("EXTRA_CANCEL_REDIRECT_URL") && url.contains(
                            "${intent.getStringExtra(
                                "EXTRA_CANCEL_REDIRECT_URL"
                            )}"
                        )
                    ) {
                        setResult(
                            Activity.RESULT_CANCELED,
                            intent.putExtra(
                                "EXTRA_RESULT",
                                "EXTRA_CANCEL_REDIRECT_URL"
                            )
                        )
                        finish()
                        return true
                    }

                    if (intent.hasExtra("EXTRA_ERROR_REDIRECT_URL") && url.contains(
                            "${intent.getStringExtra(
                                "EXTRA_ERROR_REDIRECT_URL"
                            )}"
                        )
                    ) {
                        setResult(
                            Activity.RESULT_CANCELED,
                            intent.putExtra(
                                "EXTRA_RESULT",
                                "EXTRA_ERROR_REDIRECT_URL"
                            )
                        )
                        finish()
                        return true
                    }

                    // Each navigation is reloaded by hand with the filtered headers, because the
                    // WebView would not add them itself. Returning true stops the default load,
                    // which would otherwise run a second time.
                    view.loadUrl(url, headersFor(url, header))
                    return true
                }

                // Other schemes, such as tel: or mailto:, go to whichever app handles ACTION_VIEW.
                return try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    true
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        this@WebViewActivity,
                        "No application found for this service",
                        Toast.LENGTH_LONG
                    ).show()
                    // When no app can handle the scheme, a toast is shown and false lets the
                    // WebView try the URL itself.
                    false
                }
            }
        }
        // When both extras are present, EXTRA_URL wins over EXTRA_DATA.
        val content = if (intent.hasExtra("EXTRA_URL")) intent.getStringExtra(
            "EXTRA_URL"
        ) else intent.getStringExtra("EXTRA_DATA")
        // The load runs 500 ms after setup, on the view's own message queue.
        webView.postDelayed({
            loadContent(content, this, headers)
        }, 500)
    }

    private fun setupToolbar(title: String) {
        toolbar.title = title
        setSupportActionBar(toolbar)
        supportActionBar!!.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        // BlendModeColorFilter needs API 29. Older versions use the PorterDuff form, and in both
        // SRC_ATOP tints the icon while keeping its shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            toolbar.navigationIcon?.colorFilter = BlendModeColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                ), BlendMode.SRC_ATOP
            )
        } else {
            toolbar.navigationIcon?.setColorFilter(
                ContextCompat.getColor(this, R.color.colorPrimary),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow acts like Back, and the call still falls through to super
                // for its return value.
                onBackPressed()
            }

        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Loads an http(s) address with the given headers, anything else as HTML content
         */
        private fun loadContent(
            url: String?,
            activity: WebViewActivity,
            headers: HashMap<String, String>
        ) {
            // The "http" prefix also matches https. Anything else, such as "<p>Hi</p>", is
            // rendered as HTML with no base URL, and null content leaves the blank page in place.
            if (url?.startsWith("http") == true) {
                activity.webView.loadUrl(url, headers)
            } else if (url != null) {
                activity.webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null)
            }
        }
    }
}
