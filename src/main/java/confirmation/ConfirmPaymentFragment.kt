/*
 * Inflates the confirm page layout, takes the activity's FlightBookingViewModel and redraws on
 * every non-null cart from cartLiveData. Each redraw sets the binding's view model again and
 * replaces the five RecyclerView adapters with new ones built from the cart's lines, reusing the
 * cart dialog's adapter classes. Nothing is drawn until a cart arrives.
 */
package confirmation

import analytics.ScreenType
import android.flygbra.com.amadeus.model.Cart
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.booking.FlightBookingViewModel
import app.booking.util.journeyAddonLines
import app.booking.util.passengerTicketLines
import app.booking.util.paxPriceLines
import app.booking.util.taxLines
import app.calendar.CartDialogFragment
import app.databinding.DetailScreenBinding
import base.BaseFragment
import se.flygbra.android.R

/**
 * The confirm page (BookingStep.CONFIRM_PAYMENT): the booking's cart before it is reserved. The
 * binding shows the flights and prices; the passenger, add-on and tax lists are filled here as in
 * the cart dialog. The buttons under it belong to BookingActivity: the terms checkbox and Pay for
 * a private purchase, Next to the corporate payment step.
 */
class ConfirmPaymentFragment : BaseFragment() {

    lateinit var bookingViewModel: FlightBookingViewModel
    private lateinit var binding: DetailScreenBinding

    companion object {
        fun newInstance() = ConfirmPaymentFragment()
    }

    /**
     * Feeds BaseFragment's screen chain, so this page is reported on resume and whenever it is
     * shown again.
     */
    override fun getTrackingScreen(): ScreenType = ScreenType.TMA_VIEW_SUMMARY

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.booking_fragment_confirm_payment, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Activity-scoped, so the page shows the cart of the booking in progress.
        bookingViewModel = ViewModelProvider(requireActivity()).get(FlightBookingViewModel::class.java)
        // Observed with viewLifecycleOwner, so updates stop with the view, and a recreated view
        // subscribes afresh with its own binding.
        bookingViewModel.cartLiveData.observe(viewLifecycleOwner) { cart -> cart?.let { showCart(it) } }
    }

    private fun showCart(cart: Cart) {
        // The binding reads the cart from the view model, so setting it again rebinds the texts.
        binding.setViewModel(bookingViewModel)
        val addons = cart.journeyAddonLines(context)
        list(R.id.passengersList).adapter = CartDialogFragment.PaxAdapter(cart.passengerTicketLines(context, bookingViewModel.searchForm.ticket))
        // Entry 0 fills the outbound list and entry 1 the inbound list; a null entry shows an
        // empty list.
        list(R.id.serviceListOutBound).adapter = CartDialogFragment.AddonAdapter(context, addons[0] ?: listOf())
        list(R.id.serviceListInBound).adapter = CartDialogFragment.AddonAdapter(context, addons[1] ?: listOf())
        list(R.id.taxesAndFeesList).adapter = CartDialogFragment.TaxAdapter(cart.taxLines(), cart.currency)
        list(R.id.taxPaxList).adapter = CartDialogFragment.PricePaxAdapter(cart.paxPriceLines(context), cart.currency)
    }

    /**
     * All five ids must exist in the layout, since the result is used without a null check.
     */
    private fun list(id: Int) = binding.root.findViewById<RecyclerView>(id)
}
