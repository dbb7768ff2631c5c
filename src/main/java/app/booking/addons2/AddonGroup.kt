/*
 * Builds an expandable panel for one add-on group and inflates it lazily, the first time any view
 * getter is called. Inflation caches the root and the expandable layout, then fills the header
 * (title, starting price, icon, tap to toggle) and the descriptions. Filling the descriptions asks
 * the subclass to add its journey rows through populateJourneys. Those rows pass each user choice
 * to applySelection, which sends it to the booking view model and shows the returned count. The
 * subclass also supplies the price line through priceSubtitle.
 */
package app.booking.addons2

import android.content.Context
import android.flygbra.com.amadeus.model.Journey
import android.flygbra.com.amadeus.model.SSR
import android.flygbra.com.amadeus.model.SSRGroup
import android.flygbra.com.base.ui.widgets.expandablelayout.ExpandableLinearLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.booking.FlightBookingViewModel
import app.di2.ImageLoader
import se.flygbra.android.R

abstract class AddonGroup(
    val context: Context,
    val bookingViewModel: FlightBookingViewModel,
    val ssrGroup: SSRGroup,
    val ssrs: List<SSR>
) {
    private var rootView: View? = null
    private var expandableLayout: ExpandableLinearLayout? = null

    fun createJourneySection(container: ViewGroup?, journey: Journey): ViewGroup {
        return (LayoutInflater.from(context)
            .inflate(R.layout.addon_group_selection_journey_section, container, false) as ViewGroup).apply {
            findViewById<TextView>(R.id.addons_selection_journey_from).text =
                bookingViewModel.getAirportName(journey.origin).toString()
            findViewById<TextView>(R.id.addons_selection_journey_to).text =
                bookingViewModel.getAirportName(journey.destination).toString()
        }
    }

    abstract fun populateJourneys(container: ViewGroup?)

    abstract val priceSubtitle: String

    fun bindHeader() {
        getRootView()?.findViewById<TextView>(R.id.addon_group_title)?.text = ssrGroup.title

        // Needs at least one SSR, because the first SSR's total and currency are read directly; a
        // total of 120 with currency SEK gives "120 SEK" before it goes into the string resource.
        var zeroPriceTxt = "${ssrs[0].price.total} ${ssrs[0].price.currency}"
        // Biofuel groups get the per-leg wording of the "from" price; every other subclass gets
        // the plain wording.
        if (this is BiofuelAddonGroup) {
            zeroPriceTxt = context.getString(R.string.addon_subtitle_from_per_leg, zeroPriceTxt)
        } else {
            zeroPriceTxt = context.getString(R.string.addon_subtitle_from, zeroPriceTxt)
        }
        getRootView()?.findViewById<TextView>(R.id.addon_group_subtitle)?.text = zeroPriceTxt

        // The icon view must exist in the inflated layout, because the non-null assertion throws
        // otherwise.
        ImageLoader.with(context).load(ssrGroup.reszizedIconUrl)
            .into(getRootView()?.findViewById<AppCompatImageView>(R.id.addon_group_icon)!!)

        // Tapping the header row switches the panel between expanded and collapsed.
        getGroupView()?.setOnClickListener { toggleExpanded() }
    }

    fun bindDescriptions() {
        getExpandableLayout()?.apply {
            findViewById<TextView>(R.id.addons_group_child_description_title)?.text = ssrGroup.subtitle
            findViewById<TextView>(R.id.addons_group_child_description)?.text = ssrGroup.description
            findViewById<TextView>(R.id.addons_group_child_description_end)?.text = priceSubtitle
        }
        // Journey rows are built only when the group has SSRs to offer; with an empty list the
        // description texts are still set.
        if (ssrs.isNotEmpty()) {
            populateJourneys(getExpandableLayout()?.findViewById(R.id.addons_group_content_selection_container))
        }
    }

    fun applySelection(
        passengerNumber: Int,
        journeyReference: String?,
        segmentReference: String?,
        addonCode: String?,
        quantity: Int,
        quantityView: TextView? = null,
        currencyView: TextView? = null
    ) {
        // The view model applies the new quantity for this group, passenger, journey and segment,
        // and returns a count that is then written as text into the optional quantity view.
        val totalCount = bookingViewModel.updateSsrQuantity(
            ssrGroup.identifier,
            passengerNumber,
            journeyReference,
            segmentReference,
            addonCode,
            quantity
        )
        quantityView?.text = totalCount.toString()
        // The currency comes from the cart, not from the SSR, and is shown only when a currency
        // view is passed.
        currencyView?.text = bookingViewModel.getCart().currency
    }

    private fun inflateView(): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.addon_panel, null)
        // The root and the expandable layout are cached before binding, because the bind methods
        // call getRootView, which would inflate again if rootView were still null.
        rootView = view
        expandableLayout = view?.findViewById(R.id.addon_group_child_expandable)
        bindHeader()
        bindDescriptions()
        return rootView
    }

    fun getAvailableSsrs(
        passengerNumber: Int,
        journeyReference: String?,
        segmentReference: String
    ): List<SSR> {
        return bookingViewModel.getSsrOptions(
            ssrGroup.identifier,
            passengerNumber,
            journeyReference,
            segmentReference
        )
    }

    fun collapse() {
        getExpandableLayout()?.collapse()
        getGroupView()?.findViewById<ImageView>(R.id.addon_group_chevron)?.setImageResource(R.drawable.ic_arrow_down)
    }

    fun expand() {
        getExpandableLayout()?.expand()
        getGroupView()?.findViewById<ImageView>(R.id.addon_group_chevron)?.setImageResource(R.drawable.ic_arrow_up)
    }

    fun toggleExpanded() {
        // Only GONE and VISIBLE are handled, so an INVISIBLE layout or a missing one is left as it
        // is.
        when (getExpandableLayout()?.visibility) {
            View.GONE -> expand()
            View.VISIBLE -> collapse()
        }
    }

    /**
     * The first call inflates and binds the panel, and later calls return the cached view.
     */
    fun getRootView() = rootView ?: inflateView()
    fun getGroupView() = getRootView()?.findViewById<View>(R.id.addon_group_view)
    /**
     * Falls back to looking the layout up in the root view when no cached layout is stored.
     */
    fun getExpandableLayout(): ExpandableLinearLayout? =
        expandableLayout ?: getRootView()?.findViewById(R.id.addon_group_child_expandable)
}
