/*
 * Builds the fast-track add-on picker, with one choice per journey. Each non-empty journey with
 * the group offered on any segment gets a section. Each passenger offered the group on that
 * journey gets a row holding a single checkbox labelled with the journey's origin and destination
 * airport names. Ticking or clearing it sends a count of 1 or 0 for that passenger and journey
 * reference through the inherited applySelection, along with the row's amount and currency views.
 */
package app.booking.addons2

import android.content.Context
import android.flygbra.com.amadeus.model.Journey
import android.flygbra.com.amadeus.model.Passenger
import android.flygbra.com.amadeus.model.SSR
import android.flygbra.com.amadeus.model.SSRGroup
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import app.booking.FlightBookingViewModel
import se.flygbra.android.R

internal class FastTrackAddonGroup(context: Context, bookingViewModel: FlightBookingViewModel, SSRGroup: SSRGroup, ssrs: List<SSR>) : AddonGroup(context, bookingViewModel, SSRGroup, ssrs) {
    override val priceSubtitle: String
        get() = context.getString(R.string.addon_end_subtitle_from_fast_track, ssrs[0].price.total.toString())

    override fun populateJourneys(parentViewGroup: ViewGroup?) {
        val journeys = bookingViewModel.cart.journeys.filter { !it.isEmpty() }
        for (journey in journeys) {
            if (!bookingViewModel.ssrAvailabilityRequest.availableForAnySegmentInJourney(ssrGroup.identifier, journey)) continue

            val viewGroup = createJourneySection(parentViewGroup, journey)
            for (passenger in bookingViewModel.cart.passengers) {
                // A missing passenger number is checked and selected as -1.
                if (!bookingViewModel.ssrAvailabilityRequest.availableForPax(ssrGroup.identifier, passenger.passengerNumber ?: -1)) continue

                val root = LayoutInflater.from(context).inflate(R.layout.addon_group_selection_fast_track, viewGroup, false) as ViewGroup
                root.findViewById<TextView>(R.id.addons_selection_name).text = passenger.formalName
                root.findViewById<TextView>(R.id.amount).text = "0"
                root.findViewById<TextView>(R.id.currency).text = ssrs[0].price.currency
                // This check runs after the row is inflated and filled, so for a passenger not
                // offered the group on this journey the rest is skipped and the row is never
                // added.
                if (!bookingViewModel.ssrAvailabilityRequest.availableForJourneyPax(ssrGroup.identifier, journey.reference, passenger.passengerNumber ?: -1)) continue

                val fastTrackCheckboxList = root.findViewById<LinearLayout>(R.id.addons_selection_checkbox_container)
                val journeyCheckbox = LayoutInflater.from(context).inflate(R.layout.addon_group_selection_checkbox, fastTrackCheckboxList, false) as CheckBox
                journeyCheckbox.text = bookingViewModel.getAirportName(journey.origin) + " - " + bookingViewModel.getAirportName(journey.destination)
                journeyCheckbox.setOnCheckedChangeListener { v: CompoundButton?, isChecked: Boolean -> onJourneyChecked(passenger, journey, root, v, isChecked) }
                // The listener is already attached, so when getAvailableSsrs finds SSRs for this
                // passenger with the journey reference, the box turns on and onJourneyChecked
                // sends a count of 1.
                journeyCheckbox.isChecked = getAvailableSsrs(passenger.passengerNumber ?: -1, null, journey.reference).isNotEmpty()

                fastTrackCheckboxList.addView(journeyCheckbox)

                viewGroup.addView(root)
            }

            parentViewGroup?.addView(viewGroup)
        }
    }

    private fun onJourneyChecked(passenger: Passenger, journey: Journey, root: ViewGroup, v: CompoundButton?, isChecked: Boolean) {
        // Checked maps to 1 and unchecked to 0, keyed by journey reference with no segment
        // reference.
        when {
            isChecked -> {
                applySelection(passenger.passengerNumber ?: -1, journey.reference, null, null, 1, root.findViewById(R.id.amount), root.findViewById(R.id.currency))
            }
            !isChecked -> {
                applySelection(passenger.passengerNumber ?: -1, journey.reference, null, null, 0, root.findViewById(R.id.amount), root.findViewById(R.id.currency))
            }
        }
    }
}
