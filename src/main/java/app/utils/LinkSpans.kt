/*
 * Turns part of a TextView's text into a link with one call.
 */
package app.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

object LinkSpans {
    /** Shows fullText in view with its first occurrence of linkText clickable through span. */
    fun setClickableSpan(linkText: String, fullText: String, view: TextView, span: ClickableSpan) {
        val text = SpannableString(fullText)
        // indexOf gives -1 when linkText is absent, and the text is then shown without a link; for
        // example, "terms" in "Read the terms" spans 9 to 14.
        val start = fullText.indexOf(linkText)
        if (start >= 0) text.setSpan(span, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = text
        // Without LinkMovementMethod, taps would not reach the span.
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}
