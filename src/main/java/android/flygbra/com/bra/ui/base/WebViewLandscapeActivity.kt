/*
 * A subclass of WebViewActivity that adds no code and inherits all of its behaviour.
 */
package android.flygbra.com.bra.ui.base

class WebViewLandscapeActivity : WebViewActivity()
