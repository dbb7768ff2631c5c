/*
 * Wires the two buttons once the layout is inflated. Both go through openPage, which resolves a
 * URL string resource and a title string resource into an Intent for WebViewActivity under the
 * extras EXTRA_URL and EXTRA_TITLE, and starts it.
 */
package support

import android.content.Intent
import android.flygbra.com.bra.ui.base.WebViewActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import app.photo.StatusBarFragment
import se.flygbra.android.R

/**
 * Support screen of the main screen: a short text and two buttons, one opening the customer
 * service page and one the help page, each in WebViewActivity.
 */
class SupportFragment : StatusBarFragment() {

    companion object {
        fun newInstance() = SupportFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_support, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar title reuses the help string, the same one the help page passes as its
        // title.
        view.findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.help)
        view.findViewById<Button>(R.id.support_contact_button).setOnClickListener {
            openPage(R.string.url_customer_service, R.string.contact_service)
        }
        view.findViewById<Button>(R.id.support_help_button).setOnClickListener {
            openPage(R.string.url_help, R.string.help)
        }
    }

    private fun openPage(urlRes: Int, titleRes: Int) {
        val intent = Intent(context, WebViewActivity::class.java)
        // The extra keys are plain strings that WebViewActivity must read under the same names.
        intent.putExtra("EXTRA_URL", getString(urlRes))
        intent.putExtra("EXTRA_TITLE", getString(titleRes))
        startActivity(intent)
    }
}
