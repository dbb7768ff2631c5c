/*
 * Each show call inflates one alert from view_alert_banner, fills its three views, colours it and
 * appends it, so alerts stack in the order they were shown. clear removes them all. Visibility
 * follows content: init and clear hide the column, and every show makes it visible.
 */
package android.flygbra.com.base.ui.widgets.banner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import listener.ActionListener
import se.flygbra.android.R

/**
 * A column of alerts at the top of a screen, each with a title, a text and an optional action
 * button that opens the action's address. Colours are colour strings such as "#D32F2F"; one
 * that is blank or cannot be read keeps the layout's colour. Hidden while it holds no alert.
 */
class AlertBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        visibility = View.GONE
    }

    fun clear() {
        removeAllViews()
        visibility = View.GONE
    }

    /** Adds one alert below those already shown. */
    fun show(title: String?,
             text: String?,
             actionTitle: String?,
             actionUrl: String?,
             actionListener: ActionListener,
             backgroundColor: String?,
             textColor: String?) {
        // The alert is inflated against this layout to get its layout params but is not attached,
        // so the addView call below can place it last.
        val alert = LayoutInflater.from(context).inflate(R.layout.view_alert_banner, this, false)
        val titleView = alert.findViewById<TextView>(R.id.alert_banner_title)
        val textView = alert.findViewById<TextView>(R.id.alert_banner_text)
        val actionView = alert.findViewById<Button>(R.id.alert_banner_action)
        showText(titleView, title)
        showText(textView, text)
        // The button gets text and a click only when both the title and the address are non-blank.
        // A tap passes the address to actionListener.openUrl.
        if (!actionTitle.isNullOrBlank() && !actionUrl.isNullOrBlank()) {
            showText(actionView, actionTitle)
            actionView.setOnClickListener { actionListener.openUrl(actionUrl) }
        }
        parseColor(backgroundColor)?.let { alert.setBackgroundColor(it) }
        // One text colour goes to the title, the text and the button alike.
        parseColor(textColor)?.let { color -> listOf(titleView, textView, actionView).forEach { it.setTextColor(color) } }
        addView(alert)
        visibility = View.VISIBLE
    }

    private fun showText(view: TextView, value: String?) {
        view.text = value
        // Blank or null text hides the view instead of leaving an empty line.
        view.visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    private fun parseColor(value: String?): Int? {
        if (value.isNullOrBlank()) return null
        return try {
            // The value is trimmed first, so " #D32F2F " reads the same as "#D32F2F". parseColor
            // throws IllegalArgumentException for any form it does not know.
            Color.parseColor(value.trim())
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
