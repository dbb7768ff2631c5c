/*
 * Builds the cancellation add-on picker, which covers the whole trip. One row per eligible
 * passenger goes straight into the parent with no journey sections, showing the first SSR's total
 * price and a checkbox. The checkbox sends a count of 1 or 0 for that passenger alone, with no
 * journey or segment reference.
 */
package app.booking.addons2

import android.content.Context
import android.flygbra.com.amadeus.model.Passenger
import android.flygbra.com.amadeus.model.SSR
import android.flygbra.com.amadeus.model.SSRGroup
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import app.booking.FlightBookingViewModel
import se.flygbra.android.R

internal class CancellationAddonGroup(context: Context, bookingViewModel: FlightBookingViewModel, SSRGroup: SSRGroup, ssrs: List<SSR>) : AddonGroup(context, bookingViewModel, SSRGroup, ssrs) {
    override val priceSubtitle: String
        get() = context.getString(R.string.addon_end_subtitle_from_whole_trip, ssrs[0].price.total.toString())

    override fun populateJourneys(parentViewGroup: ViewGroup?) {
        for (passenger in bookingViewModel.cart.passengers) {
            // A missing passenger number is checked and selected as -1.
            if (!bookingViewModel.ssrAvailabilityRequest.availableForPax(ssrGroup.identifier, passenger.passengerNumber ?: -1)) {
                continue
            }

            val root = LayoutInflater.from(context).inflate(R.layout.addon_group_selection_cancellation, parentViewGroup, false)
            root.findViewById<TextView>(R.id.addons_selection_name).text = passenger.formalName
            // Unlike the per-journey groups, the row shows the full price from the start rather
            // than 0.
            root.findViewById<TextView>(R.id.amount).text = ssrs[0].price.total.toString()
            root.findViewById<TextView>(R.id.currency).text = ssrs[0].price.currency
            root.findViewById<CheckBox>(R.id.addons_cancellation_selection)
                .setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean -> onCancellationChecked(passenger, isChecked) }

            parentViewGroup?.addView(root)
        }
    }

    private fun onCancellationChecked(passenger: Passenger, isChecked: Boolean) {
        when {
            isChecked -> {
                // No amount or currency views are passed here, unlike the other groups.
                applySelection(passenger.passengerNumber ?: -1, null, null, null, 1)
            }
            !isChecked -> {
                applySelection(passenger.passengerNumber ?: -1, null, null, null, 0)
            }
        }
    }
}
