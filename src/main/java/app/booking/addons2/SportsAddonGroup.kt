/*
 * Fills a sports equipment add-on panel with one section per journey and one row per passenger. A
 * journey gets a section only if it is not empty and the group is offered on it, and a passenger
 * gets a row only if the group is offered to them. Each row has two radio options, whose codes
 * come from the options offered to that passenger, and a counter with minus and plus buttons. Any
 * change to the option or the count sends the chosen code and the current count to applySelection.
 * The price text in the row then shows the result returned from the view model.
 */
package app.booking.addons2

import android.content.Context
import android.flygbra.com.amadeus.model.SSR
import android.flygbra.com.amadeus.model.SSRGroup
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.booking.FlightBookingViewModel
import app.theme.ViewIds
import se.flygbra.android.R

class SportsAddonGroup(
    context: Context,
    bookingViewModel: FlightBookingViewModel,
    SSRGroup: SSRGroup,
    ssrs: List<SSR>
) : AddonGroup(context, bookingViewModel, SSRGroup, ssrs) {

    override val priceSubtitle: String get() {
        // Only the first SSR's total goes into the subtitle; unlike the header, no currency is
        // added.
        return context.getString(R.string.addon_end_subtitle_from_per_bound, ssrs[0].price.total.toString())
    }

    override fun populateJourneys(container: ViewGroup?) {
        // Empty journeys are skipped, and the availability check then decides which of the rest
        // get a section.
        bookingViewModel.getCart().journeys.filterNot { it.isEmpty() }.forEach { journey ->
            if (bookingViewModel.getSsrAvailabilityRequest().availableForJourney(ssrGroup.identifier, journey.reference)) {
                val section = createJourneySection(container, journey)
                bookingViewModel.getCart().passengers.forEach { pax ->
                    if (bookingViewModel.getSsrAvailabilityRequest().availableForPax(ssrGroup.identifier, pax.passengerNumber ?: -1)) {
                        val view = LayoutInflater.from(context).inflate(R.layout.addon_group_selection_sportseq, section, false)
                        view.findViewById<TextView>(ViewIds.passengerName).text = pax.formalName
                        // The price starts at "0" until the first applySelection puts the view
                        // model's result in this view.
                        view.findViewById<TextView>(ViewIds.price).text = "0"
                        view.findViewById<TextView>(ViewIds.currency).text = ssrs[0].price.currency
                        val radioGroupView = view.findViewById<RadioGroup>(ViewIds.optionGroup)
                        val quantityText = view.findViewById<TextView>(ViewIds.sportsText)
                        val options = bookingViewModel.getSsrAvailabilityRequest().optionsForGroupAndPax(ssrGroup.identifier, pax.passengerNumber ?: 0)
                        // The radio buttons are only labelled when exactly two options are offered
                        val optionOne = if (options.size == 2) {
                            if (options[0].code == "ski") {
                                view.findViewById<RadioButton>(ViewIds.optionLeft).text = context.getString(R.string.addon_sports_option_ski)
                            } else {
                                view.findViewById<RadioButton>(ViewIds.optionLeft).text = context.getString(R.string.addon_sports_option_golf)
                            }
                            options[0].code
                        } else {
                            ""
                        }
                        // Mirrors the left button, so options ["golf", "ski"] label the left
                        // button golf and the right button ski; any right code other than "golf"
                        // gets the ski label.
                        val optionTwo = if (options.size == 2) {
                            if (options[1].code == "golf") {
                                view.findViewById<RadioButton>(ViewIds.optionRight).text = context.getString(R.string.addon_sports_option_golf)
                            } else {
                                view.findViewById<RadioButton>(ViewIds.optionRight).text = context.getString(R.string.addon_sports_option_ski)
                            }
                            options[1].code
                        } else {
                            ""
                        }
                        // Switching the option sends the current count for the newly chosen code,
                        // so with a count of 2, choosing the right button sends 2 for optionTwo;
                        // with a count of 0 nothing is sent.
                        radioGroupView.setOnCheckedChangeListener { radioGroup, checked ->
                            when (checked) {
                                R.id.addons_selection_sports_left -> {
                                    if (quantityText.text.toString().toInt() > 0) {
                                        applySelection(pax.passengerNumber ?: -1, journey.reference,
                                            null, optionOne, quantityText.text.toString().toInt(),
                                            view.findViewById(ViewIds.price), view.findViewById(ViewIds.currency))
                                    }
                                }
                                R.id.addons_selection_sports_right -> {
                                    if (quantityText.text.toString().toInt() > 0) {
                                        applySelection(pax.passengerNumber ?: -1, journey.reference,
                                            null, optionTwo, quantityText.text.toString().toInt(),
                                            view.findViewById(ViewIds.price), view.findViewById(ViewIds.currency))
                                    }
                                }
                            }
                        }
                        // With no option checked, neither branch matches, so the count stays the
                        // same and nothing is sent.
                        view.findViewById<View>(R.id.addons_selection_sports_minus).setOnClickListener { v ->
                            when (radioGroupView.checkedRadioButtonId) {
                                R.id.addons_selection_sports_left -> {
                                    // Lowers the count first, then sends it; at 0 the count stays
                                    // 0 and 0 is sent again.
                                    adjustCount(quantityText, false)
                                    applySelection(pax.passengerNumber ?: -1, journey.reference,
                                        null, optionOne, quantityText.text.toString().toInt(),
                                        view.findViewById(ViewIds.price), view.findViewById(ViewIds.currency))
                                }
                                R.id.addons_selection_sports_right -> {
                                    adjustCount(quantityText, false)
                                    applySelection(pax.passengerNumber ?: -1, journey.reference,
                                        null, optionTwo, quantityText.text.toString().toInt(),
                                        view.findViewById(ViewIds.price), view.findViewById(ViewIds.currency))
                                }
                            }
                        }
                        // Works like minus but raises the count; at 9 the count stays 9 and 9 is
                        // sent again.
                        view.findViewById<AppCompatImageView>(ViewIds.plus).setOnClickListener { v ->
                            when (radioGroupView.checkedRadioButtonId) {
                                R.id.addons_selection_sports_left -> {
                                    adjustCount(quantityText, true)
                                    applySelection(pax.passengerNumber ?: -1, journey.reference,
                                        null, optionOne, quantityText.text.toString().toInt(),
                                        view.findViewById(ViewIds.price), view.findViewById(ViewIds.currency))
                                }
                                R.id.addons_selection_sports_right -> {
                                    adjustCount(quantityText, true)
                                    applySelection(pax.passengerNumber ?: -1, journey.reference,
                                        null, optionTwo, quantityText.text.toString().toInt(),
                                        view.findViewById(ViewIds.price), view.findViewById(ViewIds.currency))
                                }
                            }
                        }
                        // Each passenger row is added to the journey section, not directly to the
                        // container.
                        section.addView(view)
                    }
                }
                // The section is added once all passenger rows are built, even if no passenger was
                // available and it holds only the journey header.
                container?.addView(section)
            }
        }
    }

    // Keeps the count between 0 and 9; an empty text counts as 0
    private fun adjustCount(quantityText: TextView, increment: Boolean) {
        // For example, "3" with increment becomes "4", "9" with increment stays "9", and an empty
        // text with decrement stays at 0 and is written back as "0".
        var count = quantityText.text.toString().let { if (it.isNotEmpty()) it.toInt() else 0 }
        when {
            increment && count < 9 -> {
                count++
            }
            !increment && count > 0 -> {
                count--
            }
        }
        quantityText.text = count.toString()
    }
}
