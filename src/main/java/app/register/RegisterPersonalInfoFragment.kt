/*
 * Collects the personal-info step of registration: first and last name, a birth date from a date
 * picker, and a gender radio choice, all written into the activity-scoped view model. Typing in
 * the three text fields recomputes formValid behind the same 500 ms ignore window used on the
 * password page. When phoneError emits, the names are trimmed and all fields are validated. On
 * success, the user's first profile gets the names and gender, and countryError is set to true.
 * phoneVerified emissions only refresh formValid.
 */
package app.register

import android.app.DatePickerDialog
import android.flygbra.com.amadeus.model.Profile
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.passenger.PassengerModel
import app.utils.ValidationPatterns
import java.text.DateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_register_personal_info.*
import se.flygbra.android.R

class RegisterPersonalInfoFragment : BaseFragment(), DatePickerDialog.OnDateSetListener, TextWatcher {

    lateinit var registerViewModel: RegisterViewModel
    private var ignoreTextChanges: Boolean = false
    private lateinit var datePickerDialog: DatePickerDialog

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_personal_info, container, false)
    }

    /**
     * Taken once, when the fragment is constructed; it seeds the picker's initial date and
     * supplies the reference year for the age check.
     */
    private val calendar: Calendar = Calendar.getInstance()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        registerViewModel = ViewModelProvider(requireActivity(), providerFactory())
            .get(RegisterViewModel::class.java)

        // Two years before the current moment; used below as the latest selectable birth date.
        val millis = Calendar.getInstance()
        millis.add(Calendar.YEAR, -2)

        datePickerDialog = DatePickerDialog(
            requireContext(),
            R.style.SpinnerDatePickerDialogTheme,
            this, calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        birthDateButton.setOnClickListener { showDatePicker() }

        // Limits picking to dates at least two years back, in line with the year check in
        // validateFields.
        datePickerDialog.datePicker.maxDate = millis.timeInMillis

        clearErrors()

        registerViewModel.phoneError.observe(viewLifecycleOwner, Observer { onSubmitRequested(it) })
        registerViewModel.phoneVerified.observe(viewLifecycleOwner, Observer { onFormChanged(it) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        firstNameEdit.addTextChangedListener(this@RegisterPersonalInfoFragment)
        lastNameEdit.addTextChangedListener(this@RegisterPersonalInfoFragment)
        birthDateEdit.addTextChangedListener(this@RegisterPersonalInfoFragment)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        registerViewModel.birthDate.set(year, month, day)
        // Writing the formatted date into birthDateEdit fires afterTextChanged, so picking a date
        // also refreshes formValid unless the ignore window is open.
        birthDateEdit.setText(DateFormat.getDateInstance().format(registerViewModel.birthDate.time))
    }

    private fun showDatePicker() {
        datePickerDialog.show()
    }

    private fun updateButtonState() {
        // Text changes are ignored for a short while after each update
        ignoreTextChanges = true
        // All three fields must be non-blank for the form to count as valid.
        val valid = (!firstNameEdit.text.isNullOrBlank() && !lastNameEdit.text.isNullOrBlank() && !birthDateEdit.text.isNullOrBlank())
        registerViewModel.formValid.value = valid
        Handler().postDelayed({ resetIgnoreFlag() }, 500)
    }

    private fun resetIgnoreFlag() {
        ignoreTextChanges = false
    }

    private fun onSubmitRequested(bool: Boolean?) {
        // Unlike the password page, this also runs when the emitted value is null.
        if (validateFields()) {
            saveProfile()
        }
    }

    private fun onFormChanged(bool: Boolean?) {
        updateButtonState()
    }

    private fun validateFields(): Boolean {
        var valid = true

        clearErrors()

        // Trimming through setText fires afterTextChanged for each field, which re-runs
        // updateButtonState unless the ignore window is open.
        firstNameEdit.setText(firstNameEdit.text?.trim())
        lastNameEdit.setText(lastNameEdit.text?.trim())

        // Compares years only. A birth year two before calendar's year passes even if the birthday
        // has not come yet, while a birth year one before gives a difference of 1 and fails.
        if ( (calendar.get(Calendar.YEAR) - registerViewModel.birthDate.get(Calendar.YEAR)) < 2) {
            birthDateLayout.getChildAt(1).visibility = View.VISIBLE
            birthDateLayout.error = getString(R.string.error_member_too_young)
            valid = false
        }

        // Each failed check sets valid to false without returning, so every failing field shows
        // its error at once.
        val checkFirstName = ValidationPatterns.lettersAndSpacesPattern.matcher(firstNameEdit.text.toString()).matches()
        if (!checkFirstName) {
            firstNameLayout.isErrorEnabled = true
            firstNameLayout.error = getString(R.string.error_invalid_first_name)
            valid = false
        }

        val checkLastName = ValidationPatterns.lettersAndSpacesPattern.matcher(lastNameEdit.text.toString()).matches()
        if (!checkLastName) {
            lastNameLayout.isErrorEnabled = true
            lastNameLayout.error = getString(R.string.error_invalid_last_name)
            valid = false
        }

        return valid
    }

    private fun clearErrors() {
        firstNameLayout.error = null
        lastNameLayout.error = null
        birthDateLayout.error = null
        firstNameLayout.isErrorEnabled = false
        lastNameLayout.isErrorEnabled = false
        birthDateLayout.isErrorEnabled = false
        errorText.visibility = View.GONE
    }

    private fun saveProfile() {
        (registerViewModel.user.profiles[0] as Profile).name.apply {
            first = firstNameEdit.text.toString()
            last = lastNameEdit.text.toString()
        }
        (registerViewModel.user.profiles[0] as Profile).gender = if (maleRadio.isChecked) PassengerModel.maleGender else PassengerModel.femaleGender
        registerViewModel.countryError.value = true
    }

    override fun afterTextChanged(s: Editable?) {
        if (!ignoreTextChanges && isAdded) {
            updateButtonState()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
