/*
 * Shows a list of journeys. Each row builds one fare view per product, and the adapter tracks a
 * single selected fare across the whole list. The selection is kept in the adapter as a row
 * position plus a product index. onBindViewHolder passes both into FlightViewHolder.bind, and the
 * holder reports fare clicks back through a listener lambda, which updates them and moves the
 * highlight to the new fare binding. updateJourneys resets the selection and then restores it from
 * the view model's cart, so a fare already in the cart stays highlighted. Fare clicks call the
 * view model's selectProduct, and the continue area calls loadBookings.
 */
package app.booking.selectflight

import android.flygbra.com.amadeus.model.Journey
import android.flygbra.com.amadeus.model.Product
import android.flygbra.com.amadeus.model.Segment
import android.flygbra.com.base.ui.widgets.expandablelayout.ExpandableLinearLayout
import android.flygbra.com.base.ui.widgets.flow.BookingStep
import android.flygbra.com.bra.databinding.JourneyBinding
import android.flygbra.com.bra.databinding.ListItemSegmentDetailBinding
import android.flygbra.com.bra.databinding.ListItemSelectFlightListFareBinding
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.FlightBookingViewModel
import se.flygbra.android.R
import u1.h_2
import app.booking.util.DateTimeHelper
import app.theme.ViewIds

/**
 * Displays the available journeys.
 */
class SelectFlightAdapter(
        private val bookingViewModel: FlightBookingViewModel,
        private val inflater: LayoutInflater,
        listJourneys: List<Journey>
) : RecyclerView.Adapter<SelectFlightAdapter.FlightViewHolder>() {

    /**
     * Outside code can read this, but it is replaced only through updateJourneys or setJourneys,
     * which also rebuild the selection.
     */
    var journeys: List<Journey> = listJourneys
        private set
    /**
     * -1 means no row is selected; selectedProduct is an index into that row's journey products,
     * and -1 means none.
     */
    var selectedPosition = -1
    private var selectedProduct = -1

    /**
     * JvmName keeps this function from clashing on the JVM with the getter the property already
     * generates under the same name.
     */
    @JvmName("selectedPositionOf") fun getSelectedPosition() = selectedPosition

    fun setJourneys(list: List<Journey>) = updateJourneys(list)

    /**
     * The fare binding currently marked selected, kept so the listener can clear its highlight
     * when another fare is chosen or the choice is undone.
     */
    private var selectedBinding: ListItemSelectFlightListFareBinding? = null

    /**
     * Holders are appended on every bind, and collapseOtherHolders scans this list to find the row
     * that is currently open.
     */
    private val holders = arrayListOf<FlightViewHolder>()

    /**
     * Collapses the row that holds the current selection, including each fare's info panel, when a
     * different row is being selected, then stops at the first match. Example: selectedPosition 2
     * and position 5 collapses row 2; position 2, or -1 for a deselect, collapses nothing.
     */
    private fun collapseOtherHolders(position: Int) {
        holders.forEach { holder ->
            if (holder.adapterPosition == selectedPosition && selectedPosition != position && position != -1) {
                holder.binding.expandCheckBox.isChecked = false
                holder.binding.expandableLayout.collapse()

                val container = holder.binding.layoutContainerProducts
                for (i in 0 until container.childCount) {
                    container.getChildAt(i).run {
                        findViewById<ExpandableLinearLayout>(R.id.select_flight_product_container).collapse()
                        findViewById<CheckBox>(R.id.product_info_chevron).isChecked = false
                    }
                }
                return
            }
        }
    }

    override fun onBindViewHolder(holder: FlightViewHolder, position: Int) {
        // The listener runs on user clicks and also during bind when a restored selection is
        // redrawn. It must collapse before selectedPosition changes, because collapseOtherHolders
        // compares against the old value.
        holder.bind(inflater, journeys[position], position, selectedPosition, selectedProduct) { productBinding, rowPosition, productIndex ->
            collapseOtherHolders(rowPosition)
            selectedProduct = productIndex
            selectedPosition = rowPosition

            // On a deselect productBinding is null, so the old highlight is cleared and no fare
            // stays marked.
            selectedBinding?.selected = false
            selectedBinding = productBinding
            productBinding?.selected = true
        }
        holders.add(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlightViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = DataBindingUtil.inflate<JourneyBinding>(inflater, R.layout.list_item_select_flight, parent, false)
        return FlightViewHolder(binding, bookingViewModel)
    }

    fun updateJourneys(objects: List<Journey>) {
        journeys = objects
        // Resetting to -1 first means that, if no cart journey matches the new list, nothing is
        // selected.
        selectedProduct = -1
        selectedPosition = -1
        restoreSelection()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return journeys.size
    }

    /**
     * Matches cart journeys to listed journeys with isSameJourney, then looks for an equal product
     * in that journey's product list. A journey that matches but has no matching product still
     * sets selectedPosition, and the search goes on. Example: a cart journey matches index 3 and
     * its product equals product 1, giving position 3 and product 1. A null cart leaves both
     * values at -1.
     */
    private fun restoreSelection() {
        bookingViewModel.cartLiveData.value?.let { cart ->
            for (cartJourney in cart.journeys) {
                journeys.forEachIndexed { index, journey ->
                    if (cartJourney.isSameJourney(journey)) {
                        selectedPosition = index
                        cartJourney.products.forEach { selectedProd ->
                            journey.products.forEachIndexed { productIndex, product ->
                                if (product == selectedProd) {
                                    selectedProduct = productIndex
                                    // forEach is inline, so this return leaves restoreSelection
                                    // entirely, not just the lambda.
                                    return
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the row's segment and fare views on every bind, because a recycled holder still
     * carries the views of its previous journey.
     */
    class FlightViewHolder(val binding: JourneyBinding, val bookingViewModel: FlightBookingViewModel) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Opens the product list and checks the chevron so it matches the open state.
         */
        private fun expandDetails(view: View) {
            view.findViewById<CheckBox>(ViewIds.flight_chevron).isChecked = true
            view.findViewById<ExpandableLinearLayout>(ViewIds.flight_products_container).expand()
        }

        /**
         * Clicks on a disabled fare are ignored. Tapping the fare that is already selected undoes
         * the choice: the view model gets an empty Journey and Product, and the listener gets
         * null, -1 and -1. Any other tap selects product i of this journey.
         */
        private fun onProductClicked(productBinding: ListItemSelectFlightListFareBinding, listener: (ListItemSelectFlightListFareBinding?, Int, Int) -> Unit,
                                     journey: Journey, i: Int, position: Int, view: View) {
            if (productBinding.fareLayout.isEnabled) {
                if (productBinding.selected == true) {
                    bookingViewModel.selectProduct(Journey(), Product())
                    listener(null, -1, -1)
                } else {
                    bookingViewModel.selectProduct(journey, journey.products[i])
                    listener(productBinding, position, i)
                }
            }
        }

        /**
         * The checkbox state comes from the panel's visibility before the toggle: a GONE panel
         * gets checked and expanded, and a shown panel gets unchecked and collapsed.
         */
        private fun toggleAdditionalInfo(productBinding: ListItemSelectFlightListFareBinding) {
            productBinding.compareCheckBox.isChecked = productBinding.fareInfoPanel.visibility == View.GONE

            if (productBinding.fareInfoPanel.visibility == View.GONE) {
                productBinding.fareInfoPanel.expand()
            } else {
                productBinding.fareInfoPanel.collapse()
            }
        }

        /**
         * Collapsing the product list also closes every fare's info panel and unchecks its
         * chevron, so reopening shows them closed.
         */
        private fun toggleProductList(view: View) {
            view.findViewById<CheckBox>(ViewIds.flight_chevron).isChecked = view.findViewById<ExpandableLinearLayout>(ViewIds.flight_products_container).visibility == View.GONE
            if (view.findViewById<ExpandableLinearLayout>(ViewIds.flight_products_container).visibility == View.GONE) {
                view.findViewById<ExpandableLinearLayout>(ViewIds.flight_products_container).expand()
            } else {
                view.findViewById<ExpandableLinearLayout>(ViewIds.flight_products_container).collapse()
                val container = view.findViewById<LinearLayout>(ViewIds.layout_container_products)
                for (i in 0 until container.childCount) {
                    container.getChildAt(i).apply {
                        findViewById<ExpandableLinearLayout>(R.id.select_flight_product_container).collapse()
                        findViewById<CheckBox>(R.id.product_info_chevron).isChecked = false
                    }
                }
            }
        }

        private fun onSelectClicked(view: View) {
            bookingViewModel.loadBookings()
        }

        /**
         * When the operating carrier differs from the marketing carrier, the text is the title,
         * the operated-by label, then the operating carrier's name. Otherwise the flight's
         * carrier name is used (its code when unknown), or an empty string when it is null.
         */
        private fun buildOperatedByText(operatedBy: String, segment: Segment): String =
                if (segment.operatingCarrier != segment.marketingCarrier) {
                    "${segment.getShortTitle(bookingViewModel.getCarrierName(segment.marketingCarrier))} $operatedBy ${bookingViewModel.getCarrierName(segment.operatingCarrier)}"
                } else {
                    // A null carrier code is replaced with an empty string before the carrier name
                    // lookup.
                    segment.getShortTitle(bookingViewModel.getCarrierName(segment.flightInfo.carrierCode
                            ?: ""))
                }

        /**
         * prod keeps selectedProduct only on the selected row, so other rows mark no fare.
         * Example: with selectedPosition 2 and selectedProduct 1, row 2 marks fare 1 and row 4
         * marks none.
         */
        fun bind(inflater: LayoutInflater, journey: Journey, position: Int, selectedPosition: Int, selectedProduct: Int,
                 listener: (ListItemSelectFlightListFareBinding?, Int, Int) -> Unit) {
            binding.presenter = bookingViewModel
            binding.journey = journey
            var prod = selectedProduct
            if (position != selectedPosition) {
                prod = -1
            }
            // Applies the data binding now, so the manual view changes below are made after it
            // rather than before a later binding pass.
            binding.executePendingBindings()

            // On the return step, this journey's departure must be strictly later than the first
            // cart journey's arrival. Example: an outbound arriving at 10:00 and a return
            // departing at 10:00 disables the layover layout, and with it every fare below. With
            // no outbound in the cart the value is not touched.
            if (bookingViewModel.currentStep == BookingStep.SELECT_RETURN_FLIGHT) {
                val outbound = bookingViewModel.cart.journeys.firstOrNull()
                outbound?.let {
                    val layoverAvailable = DateTimeHelper.parseDate(journey.departure, "yyyy-MM-dd'T'HH:mm:ss")
                            .compareTo(DateTimeHelper.parseDate(outbound.arrival, "yyyy-MM-dd'T'HH:mm:ss")) > 0
                    binding.layoverLayout.isEnabled = layoverAvailable
                }
            }

            // With several segments, one detail view is inflated per segment into a cleared
            // container. With a single segment, only the operated-by text is set. With no
            // segments, neither branch runs.
            if (journey.segments.size > 1) {
                itemView.findViewById<LinearLayout>(ViewIds.segments_container).removeAllViews()
                journey.segments.forEach { segment ->
                    val segmentBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.list_item_segment_detail,
                            binding.root as ViewGroup, false) as ListItemSegmentDetailBinding

                    segmentBinding.presenter = bookingViewModel
                    segmentBinding.segment = segment

                    segmentBinding.detailView.text = buildOperatedByText(itemView.context.getString(R.string.operated_by), segment)

                    itemView.findViewById<LinearLayout>(ViewIds.segments_container).addView(segmentBinding.root)
                }
            } else if (journey.segments.size == 1) {
                itemView.findViewById<TextView>(ViewIds.operated_by_text).text = buildOperatedByText(itemView.context.getString(R.string.operated_by), journey.segments[0])
            }
            if (position == selectedPosition) {
                // The selected row expands after a 200 ms delay. Other rows are hidden at once by
                // setting GONE, with no collapse animation.
                Handler().postDelayed({ expandDetails(itemView) }, 200)
            } else {
                itemView.findViewById<CheckBox>(ViewIds.flight_chevron).isChecked = false
                itemView.findViewById<ExpandableLinearLayout>(ViewIds.flight_products_container).visibility = View.GONE
            }

            // The container is cleared first so a recycled row does not keep the fares of its
            // previous journey.
            itemView.findViewById<LinearLayout>(ViewIds.layout_container_products).removeAllViews()
            // When the journey is not available for the ticket's total passenger count, no fares
            // are added and the header click is removed, so the row cannot be opened.
            if (!journey.isAvailable(bookingViewModel.searchForm.ticket.total)) {
                itemView.findViewById<ConstraintLayout>(ViewIds.flight_header_layout).setOnClickListener(null)
            } else {
                //display all of the products that are available
                var i = 0
                journey.products.forEach {
                    val listItem = DataBindingUtil.inflate<ViewDataBinding>(inflater,
                            R.layout.list_item_select_flight_list_fare, binding.root as ViewGroup, false) as ListItemSelectFlightListFareBinding

                    listItem.product = it

                    // Fare info is looked up by product name and supplies the colour, the title
                    // and the extra content shown for each fare.
                    val info = bookingViewModel.findFareInfo(it.name)

                    // Color.parseColor throws IllegalArgumentException if info.color is not a
                    // colour string it can parse.
                    val activeBgColor = Color.parseColor(info.color)
                    val activeTextColor = h_2.d(itemView.resources, R.color.text_dark, null)

                    // A fare with zero units is greyed out and cannot be chosen: with fareLayout
                    // disabled, onProductClicked ignores it, and the select click is removed as
                    // well.
                    if (it.availability.units == 0) {
                        //disable the product
                        val color = ContextCompat.getColor(itemView.context, R.color.inactive)

                        listItem.run {
                            fareLayout.isEnabled = false
                            seatsText.text = info.title

                            setIndex(color)
                            priceText.setTextColor(color)
                            nameText.setTextColor(color)

                            selectLayout.setOnClickListener(null)

                            compareCheckBox.visibility = View.INVISIBLE
                            seatsLeftText.setText(R.string.seats_not_available)
                        }

                    } else {
                        listItem.run {
                            // on the return picker the layover layout is only enabled when the flight
                            // departs after the outbound arrival
                            fareLayout.isEnabled = binding.layoverLayout.isEnabled
                            seatsText.text = info.title

                            setIndex(activeBgColor)
                            priceText.setTextColor(activeTextColor)
                            nameText.setTextColor(activeTextColor)

                            compareCheckBox.visibility = View.VISIBLE

                            // This compares against prod, not selectedProduct, so only the
                            // selected row's fare at that index is marked.
                            selected = i == prod
                            // The seats-left count is shown only at 4 units or fewer. Example: 3
                            // units uses the plural string for 3.
                            if (it.availability.units <= 4) {
                                seatsLeftText.visibility = View.VISIBLE
                                seatsLeftText.text = itemView.context.resources.getQuantityString(R.plurals.plural_seats, it.availability.units, it.availability.units)
                            } else {
                                seatsLeftText.visibility = View.GONE
                            }

                            if (i == prod) {
                                // Calling the listener during bind makes this binding
                                // selectedBinding again, so a later click can clear its highlight.
                                listener(listItem, position, i)
                            }

                            // The lambda needs its own copy of the index: it would capture the var
                            // i itself, and by click time i would hold the final fare count.
                            val productIndex = i
                            selectLayout.setOnClickListener { view -> onProductClicked(listItem, listener, journey, productIndex, position, view) }
                        }
                    }

                    // Each fare shows its extra content in a two-column grid.
                    listItem.faresList.layoutManager = GridLayoutManager(itemView.context, 2)
                    listItem.faresList.adapter = AdditionalContentAdapter(info.additionalContent)


                    // The compare checkbox is hidden when there is no extra content, overriding
                    // the visibility set in either branch above.
                    if (info.additionalContent.isEmpty()) {
                        listItem.compareCheckBox.visibility = View.GONE
                    } else {
                        listItem.compareCheckBox.visibility = View.VISIBLE
                    }
                    listItem.compareCheckBox.setOnClickListener { toggleAdditionalInfo(listItem) }
                    itemView.findViewById<LinearLayout>(ViewIds.layout_container_products).addView(listItem.getRoot())

                    i++
                }

                // The header toggles the product list, and the continue area triggers
                // onSelectClicked; neither is set for unavailable journeys.
                itemView.findViewById<ConstraintLayout>(ViewIds.flight_header_layout).setOnClickListener { toggleProductList(itemView) }
                itemView.findViewById<ConstraintLayout>(ViewIds.continue_layout).setOnClickListener { onSelectClicked(itemView) }
            }
        }
    }
}
