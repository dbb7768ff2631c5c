/*
 * Builds the biofuel add-on picker, chosen per segment. Each non-empty journey with the group
 * offered on any of its segments gets a section, and each eligible passenger gets a row. Each
 * segment offered to that passenger gets a checkbox labelled with the origin and destination
 * airport names. Ticking or clearing a checkbox sends a count of 1 or 0 for that passenger and
 * segment reference through the inherited applySelection, together with the row's amount and
 * currency views.
 */
package app.booking.addons2

import android.content.Context
import android.flygbra.com.amadeus.model.Passenger
import android.flygbra.com.amadeus.model.SSR
import android.flygbra.com.amadeus.model.SSRGroup
import android.flygbra.com.amadeus.model.Segment
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import app.booking.FlightBookingViewModel
import se.flygbra.android.R

internal class BiofuelAddonGroup(context: Context, bookingViewModel: FlightBookingViewModel, ssrGroup: SSRGroup, ssrs: List<SSR>) : AddonGroup(context, bookingViewModel, ssrGroup, ssrs) {
    override val priceSubtitle: String
        get() = context.getString(R.string.addon_end_subtitle_from_biofuel, ssrs[0].price.total.toString())

    override fun populateJourneys(parentViewGroup: ViewGroup?) {
        val journeys = bookingViewModel.cart.journeys.filter { !it.isEmpty() }
        for (journey in journeys) {
            if (!bookingViewModel.ssrAvailabilityRequest.availableForAnySegmentInJourney(ssrGroup.identifier, journey)) continue

            val viewGroup = createJourneySection(parentViewGroup, journey)
            for (passenger in bookingViewModel.cart.passengers) {
                // Passenger eligibility is checked for the group as a whole here and again per
                // segment below; a missing passenger number is passed as -1.
                if (!bookingViewModel.ssrAvailabilityRequest.availableForPax(ssrGroup.identifier, passenger.passengerNumber ?: -1)) continue

                val root = LayoutInflater.from(context).inflate(R.layout.addon_group_selection_biofuel, viewGroup, false) as ViewGroup
                root.findViewById<TextView>(R.id.addons_selection_name).text = passenger.formalName
                root.findViewById<TextView>(R.id.amount).text = "0"
                root.findViewById<TextView>(R.id.currency).text = ssrs[0].price.currency
                for (segment in journey.segments) {
                    // A segment not offered to this passenger gets no checkbox, so a row can end
                    // up with none and is still added.
                    if (!bookingViewModel.ssrAvailabilityRequest.availableForSegmentPax(ssrGroup.identifier, segment.reference, passenger.passengerNumber ?: -1)) continue

                    val segmentCheckboxList = root.findViewById<LinearLayout>(R.id.addons_selection_checkbox_container)
                    val segmentCheckbox = LayoutInflater.from(context).inflate(R.layout.addon_group_selection_checkbox, segmentCheckboxList, false) as CheckBox
                    segmentCheckbox.text = bookingViewModel.getAirportName(segment.origin) + " - " + bookingViewModel.getAirportName(segment.destination)
                    // The listener is attached before the initial state is set, so a segment that
                    // already has SSRs turns its checkbox on and fires onSegmentChecked, sending a
                    // count of 1; a box that starts unchecked fires nothing.
                    segmentCheckbox.setOnCheckedChangeListener { v: CompoundButton?, isChecked: Boolean -> onSegmentChecked(passenger, segment, root, v, isChecked) }
                    segmentCheckbox.isChecked = getAvailableSsrs(passenger.passengerNumber ?: -1, null, segment.reference).isNotEmpty()

                    segmentCheckboxList.addView(segmentCheckbox)
                }

                viewGroup.addView(root)
            }

            parentViewGroup?.addView(viewGroup)
        }
    }

    private fun onSegmentChecked(passenger: Passenger, segment: Segment, root: ViewGroup, v: CompoundButton?, isChecked: Boolean) {
        // Checked maps to a count of 1 and unchecked to 0, keyed by segment reference with no
        // journey reference.
        when {
            isChecked -> {
                applySelection(passenger.passengerNumber ?: -1, null, segment.reference, null, 1, root.findViewById(R.id.amount), root.findViewById(R.id.currency))
            }
            !isChecked -> {
                applySelection(passenger.passengerNumber ?: -1, null, segment.reference, null, 0, root.findViewById(R.id.amount), root.findViewById(R.id.currency))
            }
        }
    }
}
