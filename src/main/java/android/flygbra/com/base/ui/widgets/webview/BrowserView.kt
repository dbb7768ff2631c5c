/*
 * A WebView subclass that installs its own client when it is built, so listener calls and PDF
 * handling work without extra setup. The client forwards page start and finish events to an
 * optional OnLoadListener. It also sends links ending in .pdf through an online document viewer
 * instead of loading them directly.
 */
package android.flygbra.com.base.ui.widgets.webview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Web view that reports page load events and opens PDF links through an online viewer.
 */
class BrowserView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    /**
     * Listener notified when a page starts and finishes loading
     */
    private var onLoadListener : OnLoadListener? = null

    var mUsePageTitle: Boolean = false
    var mUseCss : Boolean? = true

    init {
        initWebViewClient()
    }

    private fun initWebViewClient() {
        // Giving this view a different webViewClient later would drop both the listener callbacks
        // and the PDF rerouting.
        webViewClient = PageLoadClient()
    }

    /**
     * Set the listener to monitor page load status
     */
    fun setOnLoadListener(listener: BrowserView.OnLoadListener) {
        this.onLoadListener = listener
    }

    /**
     * Listener to monitor page load status
     */
    interface OnLoadListener {
        fun onLoadStarted()
        fun onLoadFinished()
    }

    /**
     * Handles page loaded and started
     */
    inner class PageLoadClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // A null listener is skipped, and events that fire before setOnLoadListener is called
            // are lost.
            onLoadListener?.onLoadFinished()
        }

        override fun onPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
            super.onPageStarted(view, url, bitmap)
            onLoadListener?.onLoadStarted()
        }

        /**
         * The match is case-sensitive on the whole URL: "report.pdf" is rerouted, but "report.PDF"
         * and "report.pdf?x=1" are not. Returning true cancels the original navigation, and false
         * lets the WebView load it.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            return when {
                url.endsWith(".pdf") -> {
                    this@BrowserView.loadUrl("https://docs.google.com/gview?embedded=true&url=$url")
                    true
                }
                else -> false
            }
        }
    }
}
