/*
 * Shows a menu of four rows: three open WebViewActivity with a URL and a title taken from string
 * resources, and one starts an email app with a prefilled feedback message. Click handlers are
 * attached in onViewCreated, so the rows respond only once the layout inflated in onCreateView is
 * in place.
 */
package app.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.flygbra.com.bra.ui.base.WebViewActivity
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.photo.StatusBarFragment
import app.theme.ViewIds
import se.flygbra.android.R

class MoreFragment : StatusBarFragment() {

    companion object {
        fun newInstance() = MoreFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        T1(true)
        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ConstraintLayout>(ViewIds.layout_about_trip).setOnClickListener {
            openEverythingAboutTrip()
        }

        view.findViewById<ConstraintLayout>(ViewIds.layout_terms).setOnClickListener {
            openTermsAndConditions()
        }

        view.findViewById<ConstraintLayout>(ViewIds.layout_feedback).setOnClickListener {
            sendFeedback()
        }

        view.findViewById<ConstraintLayout>(ViewIds.layout_tml).setOnClickListener {
            openTml()
        }
    }

    /**
     * Builds an explicit intent; the page URL and title travel as the "EXTRA_URL" and
     * "EXTRA_TITLE" extras, the same keys the other two web rows use.
     */
    private fun openEverythingAboutTrip() {
        val intent = Intent(context, WebViewActivity::class.java)
        val url = getString(R.string.url_everything_about_trip)
        val title = getString(R.string.more_table_entry_about_trip)
        intent.putExtra("EXTRA_URL", url)
        intent.putExtra("EXTRA_TITLE", title)
        startActivity(intent)
    }

    private fun sendFeedback() {
        // The empty lines leave room to type above the divider, and the device details follow it;
        // on API 30 the first detail line reads "OS version: 30".
        val feedbackExtra = "\n\n\n\n\n\n-----------------------------------------\nOS version: ${Build.VERSION.SDK_INT}" +
                "\nApp version: 1.25\nDevice: ${Build.MODEL}"

        // ACTION_SENDTO with a mailto: URI matches only email apps. When none is installed, a
        // message says so.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:feedback@mail.example")
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback - NORDWING APP (Android)")
        intent.putExtra(Intent.EXTRA_TEXT, feedbackExtra)
        // Without the catch, the ActivityNotFoundException raised by startActivity would crash the
        // app.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), "No application found for this service", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Same pattern as the other web rows, with its own URL and title resources.
     */
    private fun openTml() {
        val intent = Intent(context, WebViewActivity::class.java)
        val url = getString(R.string.url_tml)
        val title = getString(R.string.tml)
        intent.putExtra("EXTRA_URL", url)
        intent.putExtra("EXTRA_TITLE", title)
        startActivity(intent)
    }

    /**
     * Same pattern again, here with the terms URL and title.
     */
    private fun openTermsAndConditions() {
        val intent = Intent(context, WebViewActivity::class.java)

        val url = getString(R.string.url_toc)
        val title = getString(R.string.term_and_conditions)
        intent.putExtra("EXTRA_URL", url)
        intent.putExtra("EXTRA_TITLE", title)

        startActivity(intent)
    }
}
