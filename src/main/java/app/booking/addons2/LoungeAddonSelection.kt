/*
 * Builds the lounge add-on picker. For each non-empty journey in the cart where the lounge group
 * is offered, it adds a section with one row per eligible passenger. Each row holds a single
 * origin-destination checkbox. Toggling that checkbox passes quantity 1 or 0 for the passenger and
 * journey to the inherited applySelection, together with the row's price and currency views.
 * Availability checks on ssrAvailabilityRequest decide which journeys, passengers and checkboxes
 * appear.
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
import app.theme.ViewIds
import se.flygbra.android.R

class LoungeAddonSelection(
    context: Context,
    bookingViewModel: FlightBookingViewModel,
    ssrGroup: SSRGroup,
    ssrs: List<SSR>
) : AddonGroup(context, bookingViewModel, ssrGroup, ssrs) {

    override fun populateJourneys(group: ViewGroup?) {
        // Empty journeys are dropped first, so they never get a section.
        val journeys = bookingViewModel.cart.journeys.filter { !it.isEmpty() }
        journeys.forEach { journey ->
            if (!bookingViewModel.ssrAvailabilityRequest.availableForAnySegmentInJourney(ssrGroup.identifier, journey)) return@forEach

            val section = createJourneySection(group, journey)
            // Passengers failing the per-passenger check are skipped, and a null passengerNumber
            // is passed as -1.
            bookingViewModel.cart.passengers.forEach { passenger ->
                if (!bookingViewModel.ssrAvailabilityRequest.availableForPax(ssrGroup.identifier, passenger.passengerNumber ?: -1)) return@forEach

                val loungeView = LayoutInflater.from(context).inflate(R.layout.addon_group_selection_lounge, section, false) as ViewGroup
                loungeView.findViewById<TextView>(ViewIds.passengerName).text = passenger.formalName
                // The price starts as "0" and the currency comes from the first SSR, so ssrs must
                // not be empty.
                loungeView.findViewById<TextView>(ViewIds.priceText).text = "0"
                loungeView.findViewById<TextView>(ViewIds.currencyText).text = ssrs[0].price.currency

                // This journey-and-passenger check runs after inflation, so when it fails the
                // inflated row is never added to the section.
                if (!bookingViewModel.ssrAvailabilityRequest.availableForJourneyPax(ssrGroup.identifier, journey.reference, passenger.passengerNumber ?: -1)) return@forEach
                val checkboxContainer = loungeView.findViewById<LinearLayout>(ViewIds.checkboxContainer)

                val checkBox =  LayoutInflater.from(context).inflate(R.layout.addon_group_selection_checkbox, checkboxContainer, false) as CheckBox
                checkBox.text = "${bookingViewModel.getAirportName(journey.origin)} - ${bookingViewModel.getAirportName(journey.destination)}"
                checkBox.setOnCheckedChangeListener { button, isChecked -> onLoungeCheckChanged(passenger, journey, loungeView, button, isChecked) }
                // This is set after the listener is attached. When a selection already exists for
                // this passenger and journey, the box turns on and the listener at once calls
                // applySelection with quantity 1.
                checkBox.isChecked = getAvailableSsrs(passenger.passengerNumber ?: -1, null, journey.reference).isNotEmpty()
                checkboxContainer.addView(checkBox)
                section.addView(loungeView)
            }
            group?.addView(section)
        }
    }

    /**
     * Shown as the group's starting price, taken from the first SSR's total.
     */
    override val priceSubtitle: String get() = context.getString(R.string.addon_end_subtitle_from_lounge, ssrs[0].price.total.toString())

    private fun onLoungeCheckChanged(
        passenger: Passenger,
        journey: Journey,
        containerView: ViewGroup,
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        // Checking sends quantity 1 and unchecking sends 0, with both null arguments left unset
        // for lounges.
        if (isChecked) {
            applySelection(
                passenger.passengerNumber ?: -1,
                journey.reference, null, null, 1,
                containerView.findViewById(ViewIds.priceText),
                containerView.findViewById(ViewIds.currencyText)
            )
        } else if (!isChecked) {
            applySelection(
                passenger.passengerNumber ?: -1,
                journey.reference, null, null, 0,
                containerView.findViewById(ViewIds.priceText),
                containerView.findViewById(ViewIds.currencyText)
            )
        }
    }
}
