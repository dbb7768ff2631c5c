/*
 * Hosts a BookingDetailsFragment for the booking named by the string extras "key_reference" and
 * "key_last_name", under a toolbar titled from R.string.tabs_my_trips. onCreate sets the layout
 * and checks both extras. It then gets FlightBookingViewModel through viewModelFactory, hands
 * onBookingStatusChanged to loading.g, sets up the toolbar and adds the fragment. The public
 * showBookingError dialog leads through onContactServiceClicked to openCustomerService, which
 * starts WebViewActivity.
 */
package android.flygbra.com.bra.ui.trips

import android.content.DialogInterface
import android.content.Intent
import android.flygbra.com.bra.ui.base.WebViewActivity
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.b_2
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.booking.list.BookingDetailsFragment
import app.photo.BaseActivity
import h1.d_2
import app.theme.ViewIds
import se.flygbra.android.R
import app.booking.FlightBookingViewModel

class BookingDetailsActivity: BaseActivity() {
    companion object {}

    /**
     * Left unset when onCreate returns early; onRefreshRequired would then throw
     * UninitializedPropertyAccessException on first access.
     */
    lateinit var bookingViewModel: FlightBookingViewModel

    override fun onRefreshRequired() {
        bookingViewModel.reset()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_detail)

        // Without both extras onCreate ends here: only the layout is set, the toolbar is not
        // configured, no fragment is added and bookingViewModel stays unset.
        if (!intent.hasExtra("key_reference") || !intent.hasExtra("key_last_name")) {
            return
        }

        bookingViewModel = ViewModelProvider(this, viewModelFactory)
                .get(FlightBookingViewModel::class.java)

        bookingViewModel.loading.g(this, this::onBookingStatusChanged)
        setupToolbar()

        // A non-null saved state means the activity is being recreated, so the fragment is added
        // only on first creation. hasExtra only proves that the keys exist. If getStringExtra
        // still returns null, for example for a non-String value, the fragment gets an empty
        // string.
        if (savedInstanceState == null) {
            B().m()
                    .b(R.id.fragment_container, BookingDetailsFragment.newInstance(intent.getStringExtra("key_reference") ?:"",
                            intent.getStringExtra("key_last_name") ?:""))
                    .g()
        }
    }

    private fun setupToolbar() {
        val toolbarId = ViewIds.toolbar
        findViewById<Toolbar>(toolbarId).setTitle(R.string.tabs_my_trips)
        setSupportActionBar(findViewById<Toolbar>(toolbarId))

        // The !! throws NullPointerException if K() returns null right after setSupportActionBar.
        K()!!.apply {
            n(true)
            m(true)
        }

        // BlendModeColorFilter exists only from API 29 (Q), so older devices use the PorterDuff
        // overload. Both tint the icon with colorPrimary in SRC_ATOP mode. If the toolbar has no
        // navigation icon, nothing is tinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            findViewById<Toolbar>(toolbarId).navigationIcon?.apply {
                colorFilter = BlendModeColorFilter(
                        ContextCompat.getColor(this@BookingDetailsActivity, R.color.colorPrimary), BlendMode.SRC_ATOP)
            }
        else
            findViewById<Toolbar>(toolbarId).navigationIcon?.apply {
                setColorFilter(ContextCompat.getColor(this@BookingDetailsActivity, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP)
            }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is treated as a back press, and the item still goes on to super, whose
        // result is returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun onBookingStatusChanged(isLoading: Boolean) {
        when {
            isLoading -> setProgressVisible(true)
            else -> setProgressVisible(false)
        }
    }

    fun openCustomerService() {
        startActivity(Intent(this, WebViewActivity::class.java).apply {
            putExtra("EXTRA_URL", getString(R.string.url_customer_service))
            putExtra("EXTRA_TITLE", getString(R.string.help))
        })
    }

    fun showBookingError() {
        b_2.a_2(d_2(this, R.style.BraDialog))
                .apply {
                    h(R.string.error_booking_status_failed)
                    p(R.string.error_booking_status_failed_title)
                    d(false)
                    n(getString(R.string.contact_service), this@BookingDetailsActivity::onContactServiceClicked)
                    k(getString(android.R.string.cancel), this@BookingDetailsActivity::onCancelClicked)
                }
                .a()
                .show()
    }

    private fun onContactServiceClicked(di: DialogInterface, which: Int) {
        di.dismiss()
        openCustomerService()
    }

    private fun onCancelClicked(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
