/*
 * Builds the baggage add-on picker. Each non-empty journey the group is offered on gets a section,
 * with one row per eligible passenger holding minus and plus buttons around a bag count. The count
 * lives only in the row's count text view. Each tap first changes that text through adjustCount,
 * then reads it back and hands it, with the passenger number and journey reference, to the
 * inherited applySelection. Sections are filled with rows before they are added to the parent.
 */
package app.booking.addons2

import android.content.Context
import android.flygbra.com.amadeus.model.Journey
import android.flygbra.com.amadeus.model.Passenger
import android.flygbra.com.amadeus.model.SSR
import android.flygbra.com.amadeus.model.SSRGroup
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.booking.FlightBookingViewModel
import se.flygbra.android.R

internal class BaggageAddonGroup(context: Context, bookingViewModel: FlightBookingViewModel, SSRGroup: SSRGroup, ssrs: List<SSR>) : AddonGroup(context, bookingViewModel, SSRGroup, ssrs) {
    /**
     * Reads the first SSR's price, so the group needs at least one SSR or this throws.
     */
    override val priceSubtitle: String
        get() = context.getString(R.string.addon_end_subtitle_from_per_bound, ssrs[0].price.total.toString())

    override fun populateJourneys(parentViewGroup: ViewGroup?) {
        val journeys = bookingViewModel.cart.journeys.filter { !it.isEmpty() }
        for (journey in journeys) {
            if (!bookingViewModel.ssrAvailabilityRequest.availableForJourney(ssrGroup.identifier, journey.reference)) {
                continue
            }

            val viewGroup = createJourneySection(parentViewGroup, journey)
            for (passenger in bookingViewModel.cart.passengers) {
                // Passengers without a number are checked and selected as -1, and a passenger the
                // group is not offered to on this journey gets no row.
                if (!bookingViewModel.ssrAvailabilityRequest.availableForJourneyPax(ssrGroup.identifier, journey.reference, passenger.passengerNumber ?: -1)) {
                    continue
                }

                val root = LayoutInflater.from(context).inflate(R.layout.addon_group_selection_baggage, viewGroup, false)
                root.findViewById<TextView>(R.id.addons_selection_name).text = passenger.formalName
                root.findViewById<TextView>(R.id.amount).text = "0"
                root.findViewById<TextView>(R.id.currency).text = ssrs[0].price.currency
                val countField = root.findViewById<View>(R.id.addons_selection_baggage_text)
                // Both handlers capture this row's passenger, journey and views, so each row
                // updates only its own selection.
                root.findViewById<View>(R.id.addons_selection_baggage_minus).setOnClickListener { v: View? -> decrementBaggage(countField, passenger, journey, root, v) }
                root.findViewById<View>(R.id.addons_selection_baggage_plus).setOnClickListener { v: View? -> incrementBaggage(countField, passenger, journey, root, v) }

                viewGroup.addView(root)
            }

            parentViewGroup?.addView(viewGroup)
        }
    }

    private fun decrementBaggage(textView: View, passenger: Passenger, journey: Journey, root: View, v: View?) {
        // adjustCount must run first because the new count is read back from the text; at a limit
        // the unchanged count is sent again.
        adjustCount(textView as TextView, false)
        applySelection(passenger.passengerNumber ?: -1, journey.reference, null, null, textView.text.toString().toInt(), root.findViewById(R.id.amount), root.findViewById(R.id.currency))
    }

    private fun incrementBaggage(textView: View, passenger: Passenger, journey: Journey, root: View, v: View?) {
        adjustCount(textView as TextView, true)
        applySelection(passenger.passengerNumber ?: -1, journey.reference, null, null, textView.text.toString().toInt(), root.findViewById(R.id.amount), root.findViewById(R.id.currency))
    }

    // Keeps the bag count between 0 and 3.
    fun adjustCount(textView: TextView, increase: Boolean) {
        // An empty text counts as 0, so '' plus becomes '1', '3' plus stays '3' and '0' minus
        // stays '0'; non-numeric text makes toInt throw.
        val textToNum = textView.text.toString()
        var count = if (textToNum.isEmpty()) 0 else textToNum.toInt()
        if (increase && count < 3) {
            count++
        } else if (!increase && count > 0) {
            count--
        }
        textView.text = (count).toString()
    }
}
