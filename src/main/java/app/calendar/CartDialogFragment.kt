/*
 * Shows the booking cart as a full-size dialog with a toolbar, totals, and lists of passengers,
 * price lines, taxes and outbound and inbound add-ons. The dialog takes FlightBookingViewModel
 * from the hosting activity and observes its cart LiveData. Every change re-reads the cart and
 * pushes fresh line lists into the RecyclerView adapters. The view is inflated and the toolbar
 * wired first. The view model and adapters are set up afterwards in onActivityCreated, and
 * updateViews relies on all of them being in place. Nested adapter classes each hold a replaceable
 * list and redraw fully on every update.
 */
package app.calendar

import android.flygbra.com.amadeus.model.Cart
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.booking.FlightBookingViewModel
import app.booking.util.journeyAddonLines
import app.booking.util.paxPriceLines
import app.booking.util.passengerTicketLines
import app.booking.util.taxLines
import app.booking.util.lookupString
import app.databinding.CartDetailsBinding
import app.photo.BaseDialogFragment
import app.theme.ViewIds
import se.flygbra.android.R

class CartDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(): CartDialogFragment {
            val cartDialogFragment: CartDialogFragment = CartDialogFragment()
            cartDialogFragment.b2(true)
            return cartDialogFragment
        }
    }

    /**
     * Only this outbound adapter is lateinit. The inbound one is nullable, so updateViews calls it
     * with a safe call while this one is called directly.
     */
    private lateinit var outBoundAddonsAdapter: AddonAdapter
    private var inBoundAddonsAdapter: AddonAdapter? = null
    private lateinit var paxAdapter: PaxAdapter
    private lateinit var pricePaxAdapter: PricePaxAdapter
    private lateinit var taxAdapter: TaxAdapter
    /**
     * Scoped to the activity, so this dialog reads the same cart instance as other screens using
     * that activity's provider.
     */
    lateinit var bookingViewModel: FlightBookingViewModel
    lateinit var binding: CartDetailsBinding

    private fun setupAddonsAdapters() {
        outBoundAddonsAdapter = AddonAdapter(context,
            ArrayList()
        )
        requireView().findViewById<RecyclerView>(ViewIds.outboundAddonsList).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(ViewIds.outboundAddonsList).adapter = outBoundAddonsAdapter

        inBoundAddonsAdapter = AddonAdapter(context,
            ArrayList()
        )
        requireView().findViewById<RecyclerView>(ViewIds.inboundAddonsList).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(ViewIds.inboundAddonsList).adapter = inBoundAddonsAdapter
    }

    private fun setupPaxAdapter() {
        paxAdapter = PaxAdapter(ArrayList())
        requireView().findViewById<RecyclerView>(ViewIds.passengersList).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(ViewIds.passengersList).adapter = paxAdapter
    }

    private fun  setupPricePaxAdapter() {
        // The currency is read once, when the adapter is built. Rows keep showing that currency
        // for the adapter's lifetime, even if the cart's currency is read differently later.
        pricePaxAdapter = PricePaxAdapter(ArrayList(), bookingViewModel.cart.currency)
        requireView().findViewById<RecyclerView>(ViewIds.pricePaxList).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(ViewIds.pricePaxList).adapter = pricePaxAdapter
    }

    private fun setupTaxAdapter() {
        taxAdapter = TaxAdapter(ArrayList(), bookingViewModel.cart.currency)
        requireView().findViewById<RecyclerView>(ViewIds.taxList).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(ViewIds.taxList).adapter = taxAdapter
    }

    /**
     * The emitted cart is ignored. updateViews reads bookingViewModel.cart directly, so the view
     * model's current cart is what gets shown.
     */
    private fun onCartChanged(cart: Cart?) {
        updateViews()
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This must run before the setup calls: the price and tax adapters read
        // bookingViewModel.cart.currency, and observation needs the view model.
        bookingViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(FlightBookingViewModel::class.java)
        binding.viewModel = bookingViewModel
        // All adapters are created before observing, because updateViews uses the lateinit
        // adapters and would throw if a cart change arrived first.
        setupPaxAdapter()
        setupTaxAdapter()
        setupAddonsAdapters()
        setupPricePaxAdapter()
        // Observing with viewLifecycleOwner stops cart updates once the dialog's view is
        // destroyed, so updateViews is not called against a dead view.
        bookingViewModel.getCartLiveData().observe(viewLifecycleOwner) {
            it -> onCartChanged(it)
        }
    }

    override fun getDialogSize(): DialogSize {
        return DialogSize.FULL
    }

    class PaxAdapter(private var items: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        class PaxViewHolder(view: View) : RecyclerView.ViewHolder(view)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val paxText = holder.itemView.findViewById<TextView>(R.id.list_item_cart_passenger_text)
            paxText.text = items[position]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_cart_passenger, parent, false)
            return PaxViewHolder(view)
        }

        fun setPassengers(paxs: List<String>) {
            items = paxs
            notifyDataSetChanged()
        }
    }

    /**
     * Open so PricePaxAdapter can reuse its list, currency and row layout while changing how a row
     * is bound. Each item pairs a label key with an integer amount.
     */
    open class TaxAdapter(private var items: List<Pair<String, Int>>, private val currency: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return items!!.size
        }

        class TaxViewHolder(view: View) : RecyclerView.ViewHolder(view)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            /**
             * The label key is resolved through lookupString and then wrapped in the
             * shopping_cart_type_text format. The amount is printed as "<amount> <currency>", so
             * ("x", 120) with currency "EUR" shows "120 EUR".
             */
            holder.itemView.findViewById<TextView>(R.id.textViewListItemText).text = holder.itemView.context.getString(R.string.shopping_cart_type_text, lookupString(holder.itemView.context, items!![position].first))
            holder.itemView.findViewById<TextView>(R.id.textViewListItemPrice).text = "${items!![position].second} $currency"
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_cart_tax, parent, false)
            return TaxViewHolder(view)
        }

        /**
         * Replaces the whole list and redraws every row. No diffing is done, so any list size,
         * including empty, is accepted.
         */
        fun setItems(paxs: List<Pair<String, Int>>) {
            items = paxs
            notifyDataSetChanged()
        }

        /**
         * These accessors exist because items and currency are private to TaxAdapter, and the
         * subclass needs them while binding.
         */
        fun getItems(): List<Pair<String, Int>> {
            return items
        }

        fun getCurrency(): String {
            return currency
        }


    }

    /**
     * Uses the inherited tax row layout and data. The only difference is that the label is shown
     * exactly as given, without lookupString or the type-text format.
     */
    class PricePaxAdapter(items: List<Pair<String, Int>>, currency: String) : TaxAdapter(items, currency) {

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.textViewListItemText).text = getItems()[position].first
            holder.itemView.findViewById<TextView>(R.id.textViewListItemPrice).text = "${getItems()[position].second} ${getCurrency()}"
        }
    }

    class AddonAdapter(private val context: Context?, private var items: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        class AddonViewHolder(view: View) : RecyclerView.ViewHolder(view)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.textViewListItemText).text = holder.itemView.context.getString(R.string.shopping_cart_type_text, items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_cart_addon, parent, false)
            return AddonViewHolder(view)
        }

        /**
         * Updates are dropped while the context captured at construction is null, leaving the
         * previous rows on screen.
         */
        fun setAddons(addons: List<String>) {
            if(context != null) {
                this.items = addons
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent and attachToRoot false; the dialog attaches the returned root
        // itself. The binding's lifecycle owner is the fragment, not its view lifecycle.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_cart, null, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * Fills the header totals and every list from the current cart. It is called on each cart
     * emission, so it must handle being run repeatedly.
     */
    fun updateViews() {
        // The fragment may already be detached when the cart changes
        if (activity == null) {
            return
        }

        // The total is shown as a bare number, while the fare line below goes through
        // price_format_help with the fare and currency.
        binding.textTotalDescription.text = "${bookingViewModel.cart.getTotalBookingPrice()}"
        binding.textFarePrice.text = getString(R.string.price_format_help, bookingViewModel.cart.getTotalFare(), bookingViewModel.cart.currency)

        paxAdapter.setPassengers(bookingViewModel.cart.passengerTicketLines(context, bookingViewModel.searchForm.ticket))
        taxAdapter.setItems(bookingViewModel.cart.taxLines())
        pricePaxAdapter.setItems(bookingViewModel.cart.paxPriceLines(context))
        // The map is keyed by journey index: 0 is read as the outbound journey and 1 as the
        // inbound journey.
        val addonsMap = bookingViewModel.cart.journeyAddonLines(context)
        // A missing key and an empty list are treated alike (size 0). In that case the title and
        // subtitle are hidden and the adapter is not called.
        if((addonsMap[0]?.size ?: 0) > 0) {
            // The view lookups use safe calls, so if the view is gone only the visibility changes
            // are skipped.
            view?.findViewById<TextView>(ViewIds.outboundAddonsTitle)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(ViewIds.outboundAddonsSubtitle)?.visibility = View.VISIBLE
            outBoundAddonsAdapter.setAddons(addonsMap[0] ?: ArrayList())
        } else {
            view?.findViewById<TextView>(ViewIds.outboundAddonsTitle)?.visibility = View.GONE
            view?.findViewById<TextView>(ViewIds.outboundAddonsSubtitle)?.visibility = View.GONE
        }

        if((addonsMap[1]?.size ?:0) > 0) {
            view?.findViewById<TextView>(ViewIds.inboundAddonsTitle)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(ViewIds.inboundAddonsSubtitle)?.visibility = View.VISIBLE
            inBoundAddonsAdapter?.setAddons(addonsMap[1]?:ArrayList())
        } else {
            view?.findViewById<TextView>(ViewIds.inboundAddonsTitle)?.visibility = View.GONE
            view?.findViewById<TextView>(ViewIds.inboundAddonsSubtitle)?.visibility = View.GONE
        }
    }

    /**
     * Runs before onActivityCreated, so the toolbar is ready before any cart data is bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(ViewIds.toolbarTitle).text = getString(R.string.shopping_cart)
        // INVISIBLE rather than GONE keeps the back button's space in the toolbar layout while
        // hiding it.
        requireView().findViewById<RelativeLayout>(ViewIds.toolbarBackButton).visibility = View.INVISIBLE
        requireView().findViewById<RelativeLayout>(ViewIds.toolbarCloseButton).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.toolbarCloseIcon).setImageResource(R.drawable.ic_cancel_blue)
        requireView().findViewById<ImageView>(ViewIds.toolbarCloseIcon)
            .setColorFilter(
                ResourcesCompat.getColor(resources,
                    R.color.colorPrimary, null))
        // Close dismisses the dialog. The cart state lives in the activity-scoped view model, so
        // it is unaffected.
        requireView().findViewById<RelativeLayout>(ViewIds.toolbarCloseButton).setOnClickListener { x -> onCloseClicked(x) }
    }
}
