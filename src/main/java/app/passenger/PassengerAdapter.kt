/*
 * Turns a list of PassengerModel entries into RecyclerView rows of traveller forms. Each row's
 * label, visible blocks and birth-date picker are chosen from the entry's paxType string.
 * onCreateViewHolder wires each new row once: gender, bonus and country-code dialogs, plus a
 * FieldErrorWatcher on each text field. Those watchers show errors while the user types and then
 * call the fragment's validateActive. onBindViewHolder sets the row's viewModel, fills in a
 * default gender and toggles blocks for the type. PassengerViewHolder.validateAll checks one row
 * in full on demand, and the dialogs write their results straight into views of the row that
 * opened them.
 */
package app.passenger

import android.app.DatePickerDialog
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.booking.util.PaxType
import app.calendar.CountryPickerDialog
import app.databinding.ContactFormBindingBase
import app.databinding.TravellerFormBinding
import app.utils.ValidationPatterns
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import se.flygbra.android.R

/**
 * When showRemoveButton is false the remove link is hidden on every row. When listener is null a
 * tap on the link does nothing.
 */
class PassengerAdapter(
    private val passengers: List<PassengerModel>,
    private val fragment: SelectPassengersFragment,
    private val listener: PassengerActionListener?,
    private val showRemoveButton: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemViewType returns this value for every position, so onCreateViewHolder builds
     * PassengerViewHolder rows. Its contact branch only runs for a view type equal to
     * contactViewType.
     */
    private var passengerViewType = 0
    private val contactViewType = 1
    /**
     * getItemViewType writes the last position it was asked about here. onCreateViewHolder then
     * passes it to each FieldErrorWatcher as fieldType. The value is fixed when the holder is
     * created and does not follow the holder when it is later bound to another position.
     */
    private var currentPosition = 0
    /**
     * All rows share this one dialog instance. showCountryDialog swaps in a new listener on each
     * call, so only the row that opened it most recently receives the chosen code.
     */
    private var countryCodeDialog = CountryPickerDialog.newInstance(null, null)

    interface PassengerActionListener {
        // Receives the adapter position that was captured when the row was last bound.
        fun onRemove(position: Int)
    }

    /**
     * v is the row's itemView, so the picked code lands in that row's own country-code view.
     */
    private fun showCountryDialog(v: View) {
        countryCodeDialog.setPhoneCodeListener(object : CountryPickerDialog.OnPhoneCodeListener {
            override fun onPhoneCodeSelected(phoneCode: String) {
                // A "+" is put in front of the code the dialog delivers, so "46" is shown as
                // "+46".
                val countryCode = "+$phoneCode"
                val countryCodeTextView = v.findViewById<TextView>(se.flygbra.android.R.id.passenger_country_code)

                countryCodeTextView?.text = countryCode
                countryCodeDialog.m2()
            }
        })

        countryCodeDialog.z2(fragment.E(), "CountryFragmentDialog")
    }

    /**
     * The dialog offers four choices, but the hidden passenger_gender field only ever gets
     * maleGender or femaleGender. Boy maps to male and girl to female, while the visible label
     * keeps the child wording.
     */
    private fun showGenderDialog(context: Context, v: View) {
        val boyString = context.getString(R.string.gender_boy)
        val girlString = context.getString(R.string.gender_girl)
        val maleString = context.getString(R.string.gender_male)
        val femaleString = context.getString(R.string.gender_female)

        val dialog = AlertDialog.Builder(context, R.style.AlertDialogLight).apply {
            setTitle(R.string.gender)
        }

        val layoutInflater = LayoutInflater.from(context)
        val dialogLayout = layoutInflater.inflate(R.layout.dialog_gender_options, null)
        dialog.setView(dialogLayout)

        // The text currently shown in the row picks which radio button starts checked, so it must
        // equal one of the four string resources exactly.
        val genderSelected = v.findViewById<TextView>(se.flygbra.android.R.id.passenger_gender_selected).text
        val radioGroup = dialogLayout.findViewById<RadioGroup>(se.flygbra.android.R.id.gender_list)

        // An empty label preselects male. A label matching none of the four strings checks nothing
        // here and leaves the layout's own default.
        when {
            genderSelected == null || genderSelected == "" ->
                radioGroup.check(R.id.radio_button_gender_male)
            genderSelected == maleString ->
                radioGroup.check(R.id.radio_button_gender_male)
            genderSelected == femaleString ->
                radioGroup.check(R.id.radio_button_gender_female)
            genderSelected == boyString ->
                radioGroup.check(R.id.radio_button_gender_boy)
            genderSelected == girlString ->
                radioGroup.check(R.id.radio_button_gender_girl)
        }

        dialog.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }

        // The radio group is looked up again when OK is pressed, so the button the user checked
        // last is read, not the one preselected above.
        dialog.setPositiveButton(R.string.ok) { dialog, _ ->
            val radioGroupPositive = dialogLayout.findViewById<RadioGroup>(se.flygbra.android.R.id.gender_list)

            // If no button is checked, checkedRadioButtonId is -1, no branch matches and the row
            // keeps its previous gender.
            when (radioGroupPositive.checkedRadioButtonId) {
                R.id.radio_button_gender_male -> {
                    v.findViewById<TextView>(se.flygbra.android.R.id.passenger_gender_selected).text = context.getString(R.string.gender_male)
                    v.findViewById<EditText>(se.flygbra.android.R.id.passenger_gender).setText(PassengerModel.maleGender)
                }
                R.id.radio_button_gender_female -> {
                    v.findViewById<TextView>(se.flygbra.android.R.id.passenger_gender_selected).text = context.getString(R.string.gender_female)
                    v.findViewById<EditText>(se.flygbra.android.R.id.passenger_gender).setText(PassengerModel.femaleGender)
                }
                R.id.radio_button_gender_boy -> {
                    v.findViewById<TextView>(se.flygbra.android.R.id.passenger_gender_selected).text = context.getString(R.string.gender_boy)
                    v.findViewById<EditText>(se.flygbra.android.R.id.passenger_gender).setText(PassengerModel.maleGender)
                }
                R.id.radio_button_gender_girl -> {
                    v.findViewById<TextView>(se.flygbra.android.R.id.passenger_gender_selected).text = context.getString(R.string.gender_girl)
                    v.findViewById<EditText>(se.flygbra.android.R.id.passenger_gender).setText(PassengerModel.femaleGender)
                }
            }
        }

        val alertDialog = dialog.create()
        alertDialog.show()
    }

    /**
     * The row's hidden passenger_bonus_program field holds the program code, and this dialog both
     * reads and writes it.
     */
    private fun showBonusDialog(context: Context, v: View) {
        val dialog = AlertDialog.Builder(context, R.style.AlertDialogLight).apply {
            setTitle(se.flygbra.android.R.string.passenger_bonus_program)
        }

        val layoutInflater = LayoutInflater.from(context)
        val dialogLayout = layoutInflater.inflate(R.layout.dialog_bonus_options, null)
        dialog.setView(dialogLayout)

        // Only the exact text "TF" preselects the first option. An empty field or any other code,
        // including "AY", preselects the other one.
        if (v.findViewById<EditText>(se.flygbra.android.R.id.passenger_bonus_program).text.toString() == "TF") {
            dialogLayout.findViewById<RadioGroup>(se.flygbra.android.R.id.bonus_list).check(R.id.radio_button_bonus_bra_vanner)
        } else {
            dialogLayout.findViewById<RadioGroup>(se.flygbra.android.R.id.bonus_list).check(R.id.radio_button_bonus_finnair_plus)
        }

        dialog.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }

        // Unlike the gender dialog, any checked id other than the first option falls into the else
        // branch. That includes no selection at all (-1), which writes "AY".
        dialog.setPositiveButton(R.string.ok) { dialog, _ ->
            val id = dialogLayout.findViewById<RadioGroup>(se.flygbra.android.R.id.bonus_list).checkedRadioButtonId

            if (id == R.id.radio_button_bonus_bra_vanner) {
                // The parameters are left, top, right and bottom drawables, with 0 meaning none.
                // The program icon goes on the left and the drop-down arrow on the right.
                v.findViewById<TextInputEditText>(se.flygbra.android.R.id.passenger_bonus_selected).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bra_vanner_colored,
                    0, R.drawable.ic_arrow_drop_down_dark, 0)
                // The membership-number hint follows the chosen program. validateAll still treats
                // the number as optional.
                v.findViewById<TextInputLayout>(se.flygbra.android.R.id.passenger_input_layout_membership_number).hint = context.getString(R.string.hint_bra_vanner_number_optional)
                v.findViewById<EditText>(se.flygbra.android.R.id.passenger_bonus_program).setText("TF")
            } else {
                v.findViewById<TextInputEditText>(se.flygbra.android.R.id.passenger_bonus_selected).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_finnair,
                    0, R.drawable.ic_arrow_drop_down_dark, 0)
                v.findViewById<TextInputLayout>(se.flygbra.android.R.id.passenger_input_layout_membership_number).hint = context.getString(R.string.hint_finnair_plus_number_optional)
                v.findViewById<EditText>(se.flygbra.android.R.id.passenger_bonus_program).setText("AY")
            }
        }

        val alertDialog = dialog.create()
        alertDialog.show()
    }

    /**
     * Shows the DatePickerDialog that createDatePicker built during the row's last bind, so its
     * date bounds and listener are the ones for the type bound at that time.
     */
    private fun showDatePicker(datePickerDialog: DatePickerDialog, v: View) {
        datePickerDialog.show()
    }

    /**
     * onBindViewHolder sets this holder's viewModel to passengers[0], the first entry, whatever
     * position it is bound at.
     */
    class ContactViewHolder(val binding: ContactFormBindingBase) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * One instance watches one text field. After each edit it checks that field according to which
     * TextInputLayout it was given, then asks the fragment to re-check. A fieldType of 0 turns on
     * the live email and phone checks.
     */
    class FieldErrorWatcher(
        private val fieldType: Int,
        private val inputLayout: TextInputLayout,
        private val fragment: SelectPassengersFragment
    ) : TextWatcher {

        /**
         * Only afterTextChanged does any work. This callback and beforeTextChanged are empty.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        /**
         * Null and "" are both treated as empty. Setting isErrorEnabled together with error keeps
         * the layout's error area and its message in step, whether an error is shown or cleared.
         */
        private fun validateNotEmpty(s: Editable?, textId: Int) {
            if (s.isNullOrEmpty()) {
                inputLayout.isErrorEnabled = true
                inputLayout.error = inputLayout.context.getString(textId)
            } else {
                inputLayout.isErrorEnabled = false
                inputLayout.error = null
            }
        }

        private fun validateEmail(s: Editable?) {
            if (s.isNullOrEmpty()) {
                inputLayout.isErrorEnabled = true
                inputLayout.error = inputLayout.context.getString(se.flygbra.android.R.string.error_empty_email)
            } else if (!Patterns.EMAIL_ADDRESS.matcher(s.toString()).matches()) {
                inputLayout.isErrorEnabled = true
                inputLayout.error = inputLayout.context.getString(se.flygbra.android.R.string.error_email_address)
            } else {
                inputLayout.isErrorEnabled = false
                inputLayout.error = null
            }
        }

        /**
         * matches() is used rather than find(), so the whole phone text must fit
         * ValidationPatterns.numberPattern, not just part of it.
         */
        private fun validatePhone(s: Editable?) {
            if (s.isNullOrEmpty()) {
                inputLayout.isErrorEnabled = true
                inputLayout.error = inputLayout.context.getString(se.flygbra.android.R.string.error_empty_phone_numer)
            } else if (!ValidationPatterns.numberPattern.matcher(s.toString()).matches()) {
                inputLayout.isErrorEnabled = true
                inputLayout.error = inputLayout.context.getString(se.flygbra.android.R.string.error_invalid_phone_number)
            } else {
                inputLayout.isErrorEnabled = false
                inputLayout.error = null
            }
        }

        override fun afterTextChanged(s: Editable?) {
            // The branch is chosen by the id of the layout passed at construction. A layout not
            // listed here, such as the contact rows' layouts, gets no field check but still
            // reaches validateActive below.
            when (inputLayout.id) {
                se.flygbra.android.R.id.passenger_input_layout_firstname -> {
                    validateNotEmpty(s, se.flygbra.android.R.string.error_empty_first_name)
                }
                se.flygbra.android.R.id.passenger_input_layout_lastname -> {
                    validateNotEmpty(s, se.flygbra.android.R.string.error_empty_last_name)
                }
                se.flygbra.android.R.id.passenger_input_layout_email -> {
                    // Rows whose holder was created with a fieldType other than 0 show no live
                    // email error. validateAll still checks the email format for them.
                    if (fieldType == 0) {
                        validateEmail(s)
                    }
                }
                se.flygbra.android.R.id.passenger_input_layout_phone -> {
                    if (fieldType == 0) {
                        validatePhone(s)
                    }
                }
                // This watcher is attached to passenger_input_middle_name, the field onDateSet
                // writes the picked birth date into. So clearing or setting that date is what is
                // checked here.
                se.flygbra.android.R.id.passenger_input_layout_dob -> {
                    validateNotEmpty(s, se.flygbra.android.R.string.error_empty_dob)
                }
            }

            // Runs after every edit to a watched field, whether or not the field had a check
            // above.
            fragment.validateActive()
        }
    }

    class MobileFieldWatcher : TextWatcher {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * When non-empty text arrives, refreshes the row's bindings so expressions that depend on the
     * new value are re-evaluated. The cast throws ClassCastException for any holder that is not a
     * PassengerViewHolder; onBindViewHolder only passes PassengerViewHolder instances.
     */
    class MiddleNameWatcher(private val holder: RecyclerView.ViewHolder) : TextWatcher {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Clearing the field to empty skips the refresh.
            if (!TextUtils.isEmpty(s)) {
                (holder as PassengerViewHolder).binding.notifyChange()
            }
        }
    }

    /**
     * Same behaviour as MiddleNameWatcher. onBindViewHolder attaches this one on INF rows.
     */
    class InfantMiddleNameWatcher(private val holder: RecyclerView.ViewHolder) : TextWatcher {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            if (!TextUtils.isEmpty(s)) {
                (holder as PassengerViewHolder).binding.notifyChange()
            }
        }
    }

    /**
     * The holder is also the date listener that createDatePicker hands to its DatePickerDialog, so
     * a picked date comes back to the row that opened the picker.
     */
    class PassengerViewHolder(val binding: TravellerFormBinding) :
        RecyclerView.ViewHolder(binding.root), DatePickerDialog.OnDateSetListener {
        /**
         * month arrives zero-based (January is 0) as DatePicker reports it, and is passed on
         * unchanged. Writing the result fires the dob FieldErrorWatcher on this field, and any
         * middle-name watcher attached to it.
         */
        override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
            binding.passengerInputMiddleName.setText(PassengerModel.toServerBirthday(year, month, day))
            binding.notifyChange()
        }

        /**
         * validateAll calls this first, so an error left from an earlier check does not stay on a
         * field that is now valid.
         */
        fun clearErrors() {
            binding.passengerInputLayoutGender.error = null
            binding.passengerInputLayoutFirstname.error = null
            binding.passengerInputLayoutLastname.error = null
            binding.passengerInputLayoutDob.error = null
            binding.passengerInputLayoutEmail.error = null
            binding.passengerInputLayoutPhone.error = null
            binding.passengerInputLayoutMembershipNumber.error = null

            binding.passengerInputLayoutGender.isErrorEnabled = false
            binding.passengerInputLayoutFirstname.isErrorEnabled = false
            binding.passengerInputLayoutLastname.isErrorEnabled = false
            binding.passengerInputLayoutDob.isErrorEnabled = false
            binding.passengerInputLayoutEmail.isErrorEnabled = false
            binding.passengerInputLayoutPhone.isErrorEnabled = false
            binding.passengerInputLayoutMembershipNumber.isErrorEnabled = false
        }

        /**
         * Returns true for empty text. Callers check emptiness on their own and only use this for
         * the format.
         */
        private fun validateEmail(input: TextInputEditText, layout: TextInputLayout): Boolean {
            return if (!input.text.isNullOrEmpty() && !Patterns.EMAIL_ADDRESS.matcher(input.text.toString()).matches()) {
                layout.isErrorEnabled = true
                layout.error = itemView.context.getString(se.flygbra.android.R.string.error_email_address)
                false
            } else {
                true
            }
        }

        /**
         * The return value is inverted compared with the name: true means the field was empty and
         * an error was shown, false means it has text.
         */
        fun validateNotEmpty(editText: TextInputEditText, textInputLayout: TextInputLayout, textId: Int): Boolean {
            return if (editText.text.isNullOrEmpty()) {
                textInputLayout.isErrorEnabled = true
                textInputLayout.error = itemView.context.getString(textId)
                true
            } else {
                false
            }
        }

        /**
         * passengerType 0 makes email and mobile required; for other values they are optional but
         * must still be well formed. Every check runs even after one fails, so all errors show
         * together. The result is true only if none failed.
         */
        fun validateAll(passengerType: Int): Boolean {
            var isValid = true
            clearErrors()

            // Text is trimmed and written back, so "  Anna " becomes "Anna". Each setText fires
            // the field's watchers, which may set live errors and call validateActive again during
            // this method.
            binding.passengerFieldFirstname.setText(binding.passengerFieldFirstname.text?.trim())
            binding.passengerFieldLastname.setText(binding.passengerFieldLastname.text?.trim())
            binding.passengerFieldEmail.setText(binding.passengerFieldEmail.text?.trim())
            binding.passengerFieldMobile.setText(binding.passengerFieldMobile.text?.trim())
            binding.passengerInputMembershipNumber.setText(binding.passengerInputMembershipNumber.text?.trim())

            // A non-empty first name must also fully match lettersAndSpacesPattern. Both an empty
            // name and a non-matching one make the row invalid.
            if (!validateNotEmpty(binding.passengerFieldFirstname, binding.passengerInputLayoutFirstname, se.flygbra.android.R.string.error_empty_first_name)) {
                if (!ValidationPatterns.lettersAndSpacesPattern.matcher(binding.passengerFieldFirstname.text.toString()).matches()) {
                    binding.passengerInputLayoutFirstname.isErrorEnabled = true
                    binding.passengerInputLayoutFirstname.error = itemView.context.getString(se.flygbra.android.R.string.error_invalid_first_name)
                    isValid = false
                }
            } else {
                isValid = false
            }

            if (!validateNotEmpty(binding.passengerFieldLastname, binding.passengerInputLayoutLastname, se.flygbra.android.R.string.error_empty_last_name)) {
                if (!binding.passengerFieldLastname.text.isNullOrEmpty() && !ValidationPatterns.lettersAndSpacesPattern.matcher(
                        binding.passengerFieldLastname.text.toString()
                    ).matches()) {
                    binding.passengerInputLayoutLastname.isErrorEnabled = true
                    binding.passengerInputLayoutLastname.error = itemView.context.getString(se.flygbra.android.R.string.error_invalid_last_name)
                    isValid = false
                }
            } else {
                isValid = false
            }

            // Birth date is required only while its block is visible: infants, children, youths, students.
            if (itemView.findViewById<View>(se.flygbra.android.R.id.passenger_required_block).visibility == View.VISIBLE) {
                if (validateNotEmpty(binding.passengerFieldDob, binding.passengerInputLayoutDob, se.flygbra.android.R.string.error_empty_dob)) {
                    isValid = false
                }
            }

            // Presence of an email is only required when passengerType is 0.
            if (passengerType == 0) {
                if (validateNotEmpty(binding.passengerFieldEmail, binding.passengerInputLayoutEmail, se.flygbra.android.R.string.error_empty_email)) {
                    isValid = false
                }
            }

            // The email format is checked for every type whenever text is present. A non-zero type
            // may leave the email blank but not malformed.
            if (!binding.passengerFieldEmail.text.isNullOrEmpty() && !validateEmail(binding.passengerFieldEmail, binding.passengerInputLayoutEmail)) {
                isValid = false
            }

            if (passengerType == 0) {
                if (validateNotEmpty(binding.passengerFieldMobile, binding.passengerInputLayoutPhone, se.flygbra.android.R.string.error_empty_phone_numer)) {
                    isValid = false
                }
            }

            // As with email, a present mobile number must fully match numberPattern for every
            // type, while its presence is only required for type 0.
            if (!binding.passengerFieldMobile.text.isNullOrEmpty() && !ValidationPatterns.numberPattern.matcher(binding.passengerFieldMobile.text.toString()).matches()) {
                binding.passengerInputLayoutPhone.isErrorEnabled = true
                binding.passengerInputLayoutPhone.error = itemView.context.getString(se.flygbra.android.R.string.error_invalid_phone_number)
                isValid = false
            }

            // The membership number is optional, but any text entered must fully match
            // membershipNumberPattern.
            if (!binding.passengerInputMembershipNumber.text.isNullOrEmpty() && !ValidationPatterns.membershipNumberPattern.matcher(binding.passengerInputMembershipNumber.text.toString()).matches()) {
                binding.passengerInputLayoutMembershipNumber.isErrorEnabled = true
                binding.passengerInputLayoutMembershipNumber.error = itemView.context.getString(se.flygbra.android.R.string.error_invalid_membership_number)
                isValid = false
            }

            return isValid
        }
    }

    override fun getItemCount(): Int {
        // One row per passenger; no extra row is counted for a contact form.
        return passengers.size
    }

    fun getListener(): PassengerActionListener? {
        return listener
    }

    override fun getItemViewType(position: Int): Int {
        // Recording the position here is how onCreateViewHolder learns the value it later passes
        // as each FieldErrorWatcher's fieldType.
        currentPosition = position
        return passengerViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContactViewHolder) {
            // A contact row always shows the first passenger, whatever its position.
            holder.binding.viewModel = passengers[0]

        } else if (holder is PassengerViewHolder) {
            holder.binding.viewModel = passengers[position]
            // count is the one-based row number, so position 0 gives 1.
            val count = position + 1

            var infantCount = 0

            // Counting over 0..position includes the current row. For an INF row this gives its
            // ordinal among infants so far.
            for (i in 0..position) {
                if (passengers[i].paxType == PaxType.INF.name) {
                    infantCount++
                }
            }

            var childCount = 0

            // Same inclusive count for CHD entries, used as a child row's own ordinal among
            // children.
            for (i in 0..position) {
                if (passengers[i].paxType == PaxType.CHD.name) {
                    childCount++
                }
            }

            // The default label leaves infants out of the numbering. For [ADT, INF, ADT] the third
            // row gets count 3 - infantCount 1 = 2. The INF, YCD, CHD, YTH and STU branches below
            // overwrite this label; ADT and unknown types keep it.
            holder.itemView.findViewById<TextView>(se.flygbra.android.R.id.passenger_count).text = holder.itemView.context.getString(R.string.passenger_x, count - infantCount)

            assignGenderIfMissing(holder.itemView.context, passengers[position])

            // An infant row shows only the required block and its infant label. In the list above
            // the second row is labelled with infantCount 1.
            if (passengers[position].paxType == PaxType.INF.name) {
                holder.itemView.findViewById<TextView>(se.flygbra.android.R.id.passenger_count).text =
                    holder.itemView.context.run {
                        formatPassengerLabel(this, PaxType.INF.name, infantCount)
                    }

                holder.itemView.findViewById<RelativeLayout>(se.flygbra.android.R.id.passenger_required_block).visibility = View.VISIBLE
                holder.itemView.findViewById<ConstraintLayout>(se.flygbra.android.R.id.passenger_details_block).visibility = View.GONE
                holder.itemView.findViewById<EditText>(se.flygbra.android.R.id.passenger_input_middle_name).addTextChangedListener(InfantMiddleNameWatcher(holder))
                holder.itemView.findViewById<ConstraintLayout>(se.flygbra.android.R.id.dateLayout).visibility = View.GONE
                holder.itemView.findViewById<ConstraintLayout>(se.flygbra.android.R.id.viewPassengerBirthdate).visibility = View.GONE
                holder.itemView.findViewById<TextInputLayout>(se.flygbra.android.R.id.passenger_input_layout_email).visibility = View.GONE

            } else if (passengers[position].paxType == PaxType.YCD.name) {
                holder.itemView.findViewById<TextView>(se.flygbra.android.R.id.passenger_count).text =
                    holder.itemView.context.run {
                        formatPassengerLabel(this,
                            passengers[position].paxType, count)
                    }

                holder.itemView.findViewById<RelativeLayout>(se.flygbra.android.R.id.passenger_required_block).visibility = View.GONE
                // Shown again as below, for a holder last bound to an infant.
                holder.itemView.findViewById<ConstraintLayout>(se.flygbra.android.R.id.passenger_details_block).visibility = View.VISIBLE
                holder.itemView.findViewById<ConstraintLayout>(se.flygbra.android.R.id.dateLayout).visibility = View.VISIBLE
                holder.itemView.findViewById<ConstraintLayout>(se.flygbra.android.R.id.viewPassengerBirthdate).visibility = View.VISIBLE
                holder.itemView.findViewById<TextInputLayout>(se.flygbra.android.R.id.passenger_input_layout_email).visibility = View.VISIBLE
            } else {
                // CHD, YTH and STU rows show the required block, so validateAll demands a birth
                // date from them. CHD is numbered by childCount, while YTH and STU use count,
                // which includes every earlier row.
                if (passengers[position].paxType == PaxType.CHD.name || passengers[position].paxType == PaxType.YTH.name || passengers[position].paxType == PaxType.STU.name) {
                    if (passengers[position].paxType == PaxType.CHD.name) {
                        holder.itemView.findViewById<TextView>(se.flygbra.android.R.id.passenger_count).text =
                            holder.itemView.context.run {
                                formatPassengerLabel(this,
                                    passengers[position].paxType, childCount)
                            }
                    } else {
                        holder.itemView.findViewById<TextView>(se.flygbra.android.R.id.passenger_count).text =
                            holder.itemView.context.run {
                                formatPassengerLabel(this,
                                    passengers[position].paxType, count)
                            }
                    }

                    holder.itemView.findViewById<RelativeLayout>(se.flygbra.android.R.id.passenger_required_block).visibility = View.VISIBLE
                    holder.itemView.findViewById<EditText>(se.flygbra.android.R.id.passenger_input_middle_name).addTextChangedListener(MiddleNameWatcher(holder))
                } else {
                    // ADT and any other type hide the required block and are not asked for a birth
                    // date.
                    holder.itemView.findViewById<RelativeLayout>(se.flygbra.android.R.id.passenger_required_block).visibility = View.GONE
                }

                holder.itemView.findViewById<ConstraintLayout>(se.flygbra.android.R.id.passenger_details_block).visibility = View.VISIBLE
                holder.itemView.findViewById<ConstraintLayout>(se.flygbra.android.R.id.dateLayout).visibility = View.VISIBLE
                holder.itemView.findViewById<ConstraintLayout>(se.flygbra.android.R.id.viewPassengerBirthdate).visibility = View.VISIBLE
                holder.itemView.findViewById<TextInputLayout>(se.flygbra.android.R.id.passenger_input_layout_email).visibility = View.VISIBLE
                holder.itemView.findViewById<TextInputEditText>(se.flygbra.android.R.id.passenger_field_mobile).addTextChangedListener(MobileFieldWatcher())
            }

            // The click lambda captures the position of this bind, and that value is what onRemove
            // receives.
            if (showRemoveButton) {
                holder.itemView.findViewById<TextView>(se.flygbra.android.R.id.remove_passenger).visibility = View.VISIBLE

                holder.itemView.findViewById<TextView>(se.flygbra.android.R.id.remove_passenger).setOnClickListener {
                    listener?.onRemove(position)
                }
            } else {
                holder.itemView.findViewById<TextView>(se.flygbra.android.R.id.remove_passenger).visibility = View.GONE
            }

            // These four types get a picker, and they are the same types for which the blocks
            // above show the required block.
            val showDatePicker = passengers[position].paxType == PaxType.CHD.name || passengers[position].paxType == PaxType.INF.name || passengers[position].paxType == PaxType.YTH.name || passengers[position].paxType == PaxType.STU.name

            if (showDatePicker) {
                // A new dialog is built on each bind, and setOnClickListener replaces the listener
                // from the previous bind of this holder.
                val datePickerDialog = createDatePicker(holder, passengers[position].paxType)
                holder.itemView.findViewById<View>(se.flygbra.android.R.id.passenger_input_birthdate).setOnClickListener {
                    showDatePicker(datePickerDialog, it)
                }
            }
        }
    }

    /**
     * The holder must be a PassengerViewHolder, because the cast below hands it to the dialog as
     * the date listener. Any other holder throws ClassCastException.
     */
    fun createDatePicker(holder: RecyclerView.ViewHolder, paxType: String): DatePickerDialog {
        // This sets the date the picker opens on, relative to today: 8 years back for CHD, 1 for
        // INF, 18 for YTH, 20 for STU. Each start date falls inside the bounds set below.
        val cal = Calendar.getInstance()

        if (paxType == PaxType.CHD.name) {
            cal.add(Calendar.YEAR, -8)
        } else if (paxType == PaxType.INF.name) {
            cal.add(Calendar.YEAR, -1)
        } else if (paxType == PaxType.YTH.name) {
            cal.add(Calendar.YEAR, -18)
        } else if (paxType == PaxType.STU.name) {
            cal.add(Calendar.YEAR, -20)
        }

        //date picker dialog
        val datePickerDialog = DatePickerDialog(holder.itemView.context,
            R.style.SpinnerDatePickerDialogTheme,
            holder as PassengerViewHolder,
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        )

        // This second calendar is shifted step by step, so each minDate is computed from the
        // maxDate just set, not from today.
        val datePickerCal = Calendar.getInstance()

        // Restrict the range of dates that can be selected for the passenger type
        if (paxType == PaxType.INF.name) {
            // INF: maxDate is today minus 7 days.
            datePickerCal.add(Calendar.DAY_OF_MONTH, -7)
            datePickerDialog.datePicker.maxDate = datePickerCal.timeInMillis

            // From today minus 7 days, adding 8 days reaches tomorrow, and going back 2 years
            // gives a minDate of tomorrow two years ago.
            datePickerCal.add(Calendar.DAY_OF_MONTH, 8)
            datePickerCal.add(Calendar.YEAR, -2)
            datePickerDialog.datePicker.minDate = datePickerCal.timeInMillis
        } else if (paxType == PaxType.CHD.name) {
            // CHD: maxDate is 2 years ago today.
            datePickerCal.add(Calendar.YEAR, -2)
            datePickerDialog.datePicker.maxDate = datePickerCal.timeInMillis

            // From 2 years back, 10 more years and plus one day gives a minDate of 12 years ago
            // plus one day.
            datePickerCal.add(Calendar.YEAR, -10)
            datePickerCal.add(Calendar.DAY_OF_MONTH, 1)
            datePickerDialog.datePicker.minDate = datePickerCal.timeInMillis
        } else if (paxType == PaxType.YTH.name) {
            // YTH: maxDate is 12 years ago today.
            datePickerCal.add(Calendar.YEAR, -12)
            datePickerDialog.datePicker.maxDate = datePickerCal.timeInMillis

            // From 12 years back, 14 more years and plus one day gives a minDate of 26 years ago
            // plus one day.
            datePickerCal.add(Calendar.YEAR, -14)
            datePickerCal.add(Calendar.DAY_OF_MONTH, 1)
            datePickerDialog.datePicker.minDate = datePickerCal.timeInMillis
        } else if (paxType == PaxType.STU.name) {
            // STU shares YTH's maxDate of 12 years ago.
            datePickerCal.add(Calendar.YEAR, -12)
            datePickerDialog.datePicker.maxDate = datePickerCal.timeInMillis

            // From 12 years back, 113 more years gives a minDate of 125 years ago, with no one-day
            // shift. Types not listed above get no bounds.
            datePickerCal.add(Calendar.YEAR, -113)
            datePickerDialog.datePicker.minDate = datePickerCal.timeInMillis
        }

        return datePickerDialog
    }

    /**
     * Mutates the model directly. INF entries are left untouched. For a child the label reads boy
     * or girl instead of male or female.
     */
    fun assignGenderIfMissing(context: Context, pax: PassengerModel) {
        if (pax.paxType == PaxType.INF.name) return
        if (!TextUtils.isEmpty(pax.gender)) {
            // A gender value other than maleGender or femaleGender leaves displayGender as it was.
            if (pax.gender == PassengerModel.maleGender) {
                pax.displayGender = if (pax.paxType == PaxType.CHD.name) {
                    context.getString(R.string.gender_boy)
                } else {
                    context.getString(R.string.gender_male)
                }
            } else if (pax.gender == PassengerModel.femaleGender) {
                pax.displayGender = if (pax.paxType == PaxType.CHD.name) {
                    context.getString(R.string.gender_girl)
                } else {
                    context.getString(R.string.gender_female)
                }
            }
        } else {
            // A missing gender defaults to maleGender for every type reaching here, with the boy
            // label for CHD and the male label otherwise.
            if (pax.paxType == PaxType.CHD.name) {
                pax.gender = PassengerModel.maleGender
                pax.displayGender = context.getString(R.string.gender_boy)
            } else {
                pax.gender = PassengerModel.maleGender
                pax.displayGender = context.getString(R.string.gender_male)
            }
        }
    }

    /**
     * Format the label for a passenger of the given passenger type
     * @param context Context to access string resource
     * @param paxType Passenger Type
     * @param index Number shown in the label
     */
    fun formatPassengerLabel(context: Context, paxType: String, index: Int) : String {
        // ADT and any unrecognised type both use passenger_x. YCD uses senior_x, and index is
        // passed unchanged into the chosen format string.
        val passengerName = when (paxType) {
            PaxType.ADT.name -> {
                context.getString(R.string.passenger_x, index)
            }
            PaxType.CHD.name -> {
                context.getString(R.string.child_x, index)
            }
            PaxType.INF.name -> {
                context.getString(R.string.infant_x, index)
            }
            PaxType.YTH.name -> {
                context.getString(R.string.youth_x, index)
            }
            PaxType.YCD.name -> {
                context.getString(R.string.senior_x, index)
            }
            PaxType.STU.name -> {
                context.getString(R.string.student_x, index)
            }
            else -> {
                context.getString(R.string.passenger_x, index)
            }
        }
        return passengerName
    }

    /**
     * Click handlers and watchers are attached once per created holder, not on each bind. They
     * read holder.itemView when they fire, so they act on whatever passenger the row currently
     * shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        if (viewType == contactViewType) {
            val binding: ContactFormBindingBase = DataBindingUtil.inflate(
                layoutInflater, R.layout.list_item_passengers_contact, parent, false)
            val holder: ContactViewHolder = ContactViewHolder(binding)

            // These contact watchers get contact layouts, which FieldErrorWatcher.afterTextChanged
            // has no branch for. So typing here only triggers the fragment's validateActive.
            holder.itemView.findViewById<TextInputEditText>(se.flygbra.android.R.id.email_input_value).addTextChangedListener(FieldErrorWatcher(currentPosition, holder.itemView.findViewById<TextInputLayout>(se.flygbra.android.R.id.contact_input_layout_email), fragment))
            holder.itemView.findViewById<TextInputEditText>(se.flygbra.android.R.id.phone_input_value).addTextChangedListener(FieldErrorWatcher(currentPosition, holder.itemView.findViewById<TextInputLayout>(se.flygbra.android.R.id.contact_input_layout_mobile), fragment))

            return holder

        } else if (viewType == passengerViewType) {
            val binding: TravellerFormBinding = DataBindingUtil.inflate(layoutInflater, R.layout.list_item_passengers_passenger, parent, false)
            val holder: PassengerViewHolder = PassengerViewHolder(binding)

            holder.itemView.findViewById<LinearLayout>(se.flygbra.android.R.id.passenger_bonus_layout).setOnClickListener {
                showBonusDialog(holder.itemView.context, holder.itemView)
            }

            holder.itemView.findViewById<TextView>(se.flygbra.android.R.id.passenger_country_code).setOnClickListener {
                showCountryDialog(holder.itemView)
            }

            holder.itemView.findViewById<LinearLayout>(se.flygbra.android.R.id.passenger_gender_layout).setOnClickListener {
                showGenderDialog(holder.itemView.context, holder.itemView)
            }

            // Every passenger field watcher receives currentPosition as fieldType. Only the holder
            // created while that value was 0 gets live email and phone checks.
            holder.itemView.findViewById<TextInputEditText>(se.flygbra.android.R.id.passenger_field_firstname).addTextChangedListener(FieldErrorWatcher(currentPosition, holder.itemView.findViewById<TextInputLayout>(se.flygbra.android.R.id.passenger_input_layout_firstname), fragment))
            holder.itemView.findViewById<TextInputEditText>(se.flygbra.android.R.id.passenger_field_lastname).addTextChangedListener(FieldErrorWatcher(currentPosition, holder.itemView.findViewById<TextInputLayout>(se.flygbra.android.R.id.passenger_input_layout_lastname), fragment))
            // The middle-name field is watched against the date-of-birth layout, because onDateSet
            // stores the picked birth date in it.
            holder.itemView.findViewById<TextInputEditText>(se.flygbra.android.R.id.passenger_input_middle_name).addTextChangedListener(FieldErrorWatcher(currentPosition, holder.itemView.findViewById<TextInputLayout>(se.flygbra.android.R.id.passenger_input_layout_dob), fragment))
            holder.itemView.findViewById<TextInputEditText>(se.flygbra.android.R.id.passenger_field_email).addTextChangedListener(FieldErrorWatcher(currentPosition, holder.itemView.findViewById<TextInputLayout>(se.flygbra.android.R.id.passenger_input_layout_email), fragment))
            holder.itemView.findViewById<TextInputEditText>(se.flygbra.android.R.id.passenger_field_mobile).addTextChangedListener(FieldErrorWatcher(currentPosition, holder.itemView.findViewById<TextInputLayout>(se.flygbra.android.R.id.passenger_input_layout_phone), fragment))

            return holder
        }
        // Any view type not matched above throws here rather than returning a holder.
        throw NullPointerException("ViewType not present")
    }
}
