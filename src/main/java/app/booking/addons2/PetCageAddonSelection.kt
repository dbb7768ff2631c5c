/*
 * Builds the pet cage add-on picker. For each non-empty journey where the group is available, a
 * section gets one row per eligible passenger. Each row has a two-choice radio group and a
 * checkbox inside an expandable area. Picking a radio option opens the area and resets the
 * checkbox, while checking the box sends quantity 1 for the chosen option code through the
 * inherited applySelection. Each row's tag holds "true" or "false" to mirror its checkbox, and
 * updateRowsForLimit counts those tags against the journey's inventory to lock further rows once
 * the limit is met.
 */
package app.booking.addons2

import android.content.Context
import android.flygbra.com.amadeus.model.Journey
import android.flygbra.com.amadeus.model.Passenger
import android.flygbra.com.amadeus.model.SSR
import android.flygbra.com.amadeus.model.SSRGroup
import android.flygbra.com.base.ui.widgets.expandablelayout.ExpandableLinearLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.booking.FlightBookingViewModel
import app.theme.ViewIds
import se.flygbra.android.R

class PetCageAddonSelection(
    context: Context,
    bookingViewModel: FlightBookingViewModel,
    ssrGroup: SSRGroup,
    ssrs: List<SSR>
) : AddonGroup(context, bookingViewModel, ssrGroup, ssrs) {

    override fun populateJourneys(group : ViewGroup?) {
        val journeys = bookingViewModel.cart.journeys.filter { !it.isEmpty() }
        journeys.forEach { journey ->
            if (!bookingViewModel.ssrAvailabilityRequest.availableForJourney(ssrGroup.identifier, journey.reference)) return@forEach

            val section = createJourneySection(group, journey)
            bookingViewModel.cart.passengers.forEach { passenger ->
                if (!bookingViewModel.ssrAvailabilityRequest.availableForJourneyPax(ssrGroup.identifier, journey.reference, passenger.passengerNumber ?: -1)) return@forEach

                val petView = LayoutInflater.from(context).inflate(R.layout.addon_group_selection_pet, section, false)
                // Every row starts tagged "false". updateRowsForLimit counts rows tagged "true"
                // and only disables rows tagged "false".
                petView.tag = "false"

                petView.findViewById<TextView>(ViewIds.passengerName).text = passenger.formalName
                petView.findViewById<TextView>(ViewIds.priceText).text = ssrs[0].price.total.toString()
                petView.findViewById<TextView>(ViewIds.currencyText).text = ssrs[0].price.currency

                val expandableView = petView.findViewById<ExpandableLinearLayout>(ViewIds.expandableView)
                val radioGroup = petView.findViewById<RadioGroup>(ViewIds.optionsRadioGroup)
                val checkBox = expandableView.findViewById<CheckBox>(ViewIds.checkBox)

                // Options are looked up per group and passenger. The inventory is this journey's
                // cap on checked rows, later passed to updateRowsForLimit.
                val options = bookingViewModel.ssrAvailabilityRequest.optionsForGroupAndPax(ssrGroup.identifier, passenger.passengerNumber ?: 0)
                val inventory = bookingViewModel.ssrAvailabilityRequest.inventoryForSSROnJourneyOrSegemnt(ssrGroup.identifier, journey.reference)
                // Option codes are used only when exactly two options exist; otherwise both are
                // empty strings, and a selection then carries an empty option code.
                val first = if (options.size == 2) options[0].code else ""
                val second = if (options.size == 2) options[1].code else ""

                // A first code of "cat" labels the first radio cat and the second dog. Any other
                // value, including an empty one, puts dog first.
                if (first == "cat") {
                    petView.findViewById<RadioButton>(ViewIds.firstOptionRadio).text =
                        context.getString(R.string.addon_pet_option_cat)

                    petView.findViewById<RadioButton>(ViewIds.secondOptionRadio).text =
                        context.getString(R.string.addon_pet_option_dog)
                } else {
                    petView.findViewById<RadioButton>(ViewIds.firstOptionRadio).text =
                        context.getString(R.string.addon_pet_option_dog)

                    petView.findViewById<RadioButton>(ViewIds.secondOptionRadio).text =
                        context.getString(R.string.addon_pet_option_cat)
                }

                // Any radio change, including a clear, routes to onPetCheckBoxUnchecked, which
                // resets this row's checkbox.
                radioGroup.setOnCheckedChangeListener { _, _ ->
                    onPetCheckBoxUnchecked(radioGroup, expandableView, checkBox, section, inventory, passenger, journey)
                }

                // The checkbox reports the option of whichever radio is selected at the moment it
                // toggles.
                checkBox.setOnCheckedChangeListener { compoundButton, isChecked -> onPetOptionChanged(
                    radioGroup, first, second, passenger, journey, petView, section, inventory, compoundButton, isChecked)
                }

                section.addView(petView)
            }
            group?.addView(section)
        }
    }

    override val priceSubtitle: String get() = context.getString(R.string.addon_end_subtitle_from_cage_and_way, ssrs[0].price.total.toString())


    private fun onPetOptionChanged(
        radioGroup: RadioGroup,
        first: String,
        second: String,
        passenger: Passenger,
        journey: Journey,
        containerView: View,
        section: ViewGroup,
        inventory: Int,
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        // The option stays empty when the checked radio id is neither left nor right, for example
        // when no radio is selected.
        var option = ""
        when (radioGroup.checkedRadioButtonId) {
            R.id.addons_selection_pet_right -> option = second
            R.id.addons_selection_pet_left -> option = first
        }

        // The tag mirrors the checkbox so updateRowsForLimit can count this row, and the count is
        // then recomputed for the whole section.
        if (isChecked) {
            applySelection(passenger.passengerNumber ?: 0, journey.reference, null, option, 1)
            containerView.tag = "true"
        } else if (!isChecked) {
            applySelection(passenger.passengerNumber ?: 0, journey.reference, null, option, 0)
            containerView.tag = "false"
        }

        updateRowsForLimit(section, inventory)
    }

    private fun onPetCheckBoxUnchecked(radioGroup: RadioGroup, expandableView: ExpandableLinearLayout, checkBox: CheckBox, section: ViewGroup, inventory: Int, passenger: Passenger, journey: Journey) {
        // Once either radio is selected, a collapsed expandable area is opened so the checkbox
        // becomes reachable.
        if ((radioGroup.findViewById<RadioButton>(ViewIds.firstOptionRadio).isChecked
                    || radioGroup.findViewById<RadioButton>(ViewIds.secondOptionRadio).isChecked)
            && expandableView.visibility == View.GONE
        )
            expandableView.expand()

        // With the box still checked, the limit update runs before the reset below. Unchecking
        // then fires onPetOptionChanged, which tags the row "false" and updates the rows again.
        if (checkBox.isChecked) {
            updateRowsForLimit(section, inventory)
        }

        checkBox.isChecked = false
        // This clears the passenger's selection on the journey with no option code, so a changed
        // pet choice must be confirmed by checking the box again.
        applySelection(passenger.passengerNumber ?: 0, journey.reference, null, null, 0)
    }


    /**
     * Updates the enabled/disabled state of pet selection rows based on inventory limits.
     *
     * When the number of checked rows reaches [limit], all unchecked rows are cleared,
     * collapsed and disabled. Otherwise, all rows are re-enabled.
     *
     * @param limit Maximum number of pets that can be selected (the SSR inventory on the journey)
     * @param section The view group containing the pet selection row views
     */
    private fun updateRowsForLimit(section: ViewGroup, limit: Int) {
        var checkedCount = 0
        for (i in 0..section.childCount) {
            val child = section.getChildAt(i)
            if (child?.tag == "true") {
                ++checkedCount
            }
        }

        // Example: with inventory 2 and three rows, two of them checked, 2 >= 2, so the third row
        // is cleared, collapsed, disabled and dimmed. With inventory 0, every unchecked row is
        // disabled even before any is checked.
        if (checkedCount >= limit) {
            // Limit reached - disable all unchecked rows
            if (section.childCount > 0) {
                for (i in 0 until section.childCount) {
                    val child = section.getChildAt(i)
                    if (child?.tag == "false") {
                        // Clearing a picked option fires that row's radio listener, which unchecks
                        // its box and sends quantity 0 for it.
                        child.findViewById<RadioGroup>(ViewIds.optionsRadioGroup).clearCheck()
                        if (child.findViewById<ExpandableLinearLayout>(ViewIds.expandableView).visibility == View.VISIBLE) {
                            child.findViewById<ExpandableLinearLayout>(ViewIds.expandableView).collapse()
                        }

                        child.findViewById<RadioButton>(ViewIds.firstOptionRadio).isEnabled = false
                        child.findViewById<RadioButton>(ViewIds.secondOptionRadio).isEnabled = false

                        child.alpha = 0.4f
                    }
                }
            }
        } else {
            // Below limit - re-enable all rows
            if (section.childCount > 0) {
                for (i in 0 until section.childCount) {
                    val child = section.getChildAt(i)
                    // Rows tagged either way are re-enabled and restored to full opacity, but
                    // their cleared radio choices are not restored.
                    if (child?.tag != null) {
                        child.findViewById<RadioButton>(ViewIds.firstOptionRadio).isEnabled = true
                        child.findViewById<RadioButton>(ViewIds.secondOptionRadio).isEnabled = true

                        child.alpha = 1f
                    }
                }
            }
        }
    }
}
