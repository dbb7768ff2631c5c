/*
 * Collects a registering user's email, phone number with country code and consent choices, and
 * writes them into the user held by the activity-scoped RegisterViewModel. The text watchers and
 * the terms checkbox call onFieldChanged or updateFormState, which report through formValid
 * whether every required field is filled, at most once per 500 ms window. Validation and saving
 * are not driven by the fields: they run when the view model's dateError emits, and
 * saveContactInfo copies the values only after validateInput passes. updateFormState reads the
 * lateinit registerViewModel, so it must not run before onActivityCreated assigns it.
 */
package app.register

import android.content.Intent
import android.flygbra.com.amadeus.model.UserPreferences
import android.flygbra.com.bra.ui.base.WebViewActivity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.calendar.CountryPickerDialog
import app.utils.LinkSpans
import app.utils.ValidationPatterns
import app.validation.EmailValidation
import kotlinx.android.synthetic.main.fragment_register_contact_info.*
import se.flygbra.android.R

class RegisterContactInfoFragment : BaseFragment() {

    private lateinit var registerViewModel: RegisterViewModel
    /**
     * Set while the 500 ms window after updateFormState is open; text changes in that window are
     * deferred instead of recomputing the form state.
     */
    private var ignoreTextChanges = false
    /**
     * Records that a field changed during the window, so the delayed callback in updateFormState
     * recomputes once when the window ends.
     */
    private var pendingFormUpdate = false
    /**
     * Created once with the fragment and reused on every showCountryPicker call, which replaces
     * its listener each time.
     */
    private var countryPicker = CountryPickerDialog.newInstance(null, null)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_register_contact_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tocText = getString(R.string.toc)
        val termsAndConditionsText = getString(R.string.i_approve_terms_and_conditions)
        val tocView = text_toc
        LinkSpans.setClickableSpan(tocText, termsAndConditionsText, tocView, TocSpan)

        termsAndConditionsCheckbox.setOnCheckedChangeListener { _, _ ->
            updateFormState()
        }
        // Default code shown before the user picks one; saveContactInfo strips the plus sign
        // before storing it.
        countryCodeView.text = "+46"
        countryCodeView.setOnClickListener {
            showCountryPicker()
        }
        emailView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(inputText: Editable?) {
                onFieldChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //Noop
            }

            override fun onTextChanged(inputText: CharSequence?, start: Int, before: Int, count: Int) {
                //Noop.
            }
        })
        phoneView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(inputText: Editable?) {
                // Drop a leading zero from the national number
                inputText?.let {
                    // Deleting from the Editable inside afterTextChanged fires this watcher again,
                    // so repeated leading zeros are all removed: pasting "00701" leaves "701"
                    // after two nested calls.
                    if (it.isNotEmpty() && it.startsWith("0")) {
                        it.delete(0, 1)
                    }
                }
                onFieldChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //Noop
            }

            override fun onTextChanged(inputText: CharSequence?, start: Int, before: Int, count: Int) {
                //Noop.
            }
        })
    }

    private fun showCountryPicker() {
        countryPicker.setPhoneCodeListener(object : CountryPickerDialog.OnPhoneCodeListener {
            override fun onPhoneCodeSelected(countryCode: String) {
                // The plus sign is added here for display and removed again in saveContactInfo.
                countryCodeView.text = "+$countryCode"
                countryPicker.m2()
            }
        })
        countryPicker.show(E(), "CountryFragmentDialog")
    }

    /**
     * Singleton span that opens the terms URL in WebViewActivity, with the URL and the title
     * passed as extras.
     */
    object TocSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(widget.context, WebViewActivity::class.java)
            val url = widget.context.getString(R.string.url_toc)
            val title = widget.context.getString(R.string.toc)
            intent.putExtra("EXTRA_URL", url)
            intent.putExtra("EXTRA_TITLE", title)
            widget.context.startActivity(intent)
        }

        /**
         * Draws the link in a fixed color and turns off the default underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#23B8DC")
            ds.isUnderlineText = false;
        }
    }

    /**
     * Both checks always run, so the email and phone errors can show at once; the result is true
     * only when both patterns match.
     */
    private fun validateInput(): Boolean {
        var inputIsValid = true
        clearErrors()

        // Writing the trimmed text back fires the text watchers, so onFieldChanged also runs here
        // for each field.
        emailView.setText(emailView.text?.trim())
        phoneView.setText(phoneView.text?.trim())
        if (!EmailValidation.emailPattern.matcher(
                emailView.text.toString()
            ).matches()
        ) {
            // The layout's second child is shown with the error and hidden again by clearErrors.
            emailInputLayout.getChildAt(1).visibility =
                View.VISIBLE
            emailInputLayout.error = getString(R.string.error_email_address)

            inputIsValid = false
        }
        if (!ValidationPatterns.numberPattern.matcher(phoneView.text.toString())
                .matches()
        ) {
            inputIsValid = false
            phoneInputLayout.getChildAt(1).visibility =
                View.VISIBLE
            phoneInputLayout.isErrorEnabled = true
            phoneInputLayout.error = getString(R.string.error_invalid_phone_number)
        }
        return inputIsValid
    }

    /**
     * Resets the error text and indicators of both fields plus the phone verification message, so
     * each validation shows only its own errors.
     */
    private fun clearErrors() {
        emailInputLayout.error = null
        phoneInputLayout.error = null
        emailInputLayout.getChildAt(1).visibility =
            View.GONE
        phoneInputLayout.getChildAt(1).visibility =
            View.GONE
        phoneVerificationErrorText.visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is scoped to the activity, so this fragment gets the same view model
        // instance as the other fragments of that activity.
        val parentViewModel = ViewModelProvider(requireActivity(), viewModelFactory())
            .get(RegisterViewModel::class.java)
        registerViewModel = parentViewModel
        clearErrors()
        // Every dateError emission, whatever its value, triggers validation and, if that passes,
        // saving the contact info.
        registerViewModel.dateError.observe(viewLifecycleOwner,
            Observer<Boolean> {
                if (validateInput()) {
                    saveContactInfo()
                }
            })
        registerViewModel.dateOfBirthSet.observe(viewLifecycleOwner, Observer {
            updateFormState()
        })
    }

    private fun saveContactInfo() {
        registerViewModel.user.preferences = UserPreferences(
            marketingOptInCheckbox.isChecked
        )
        (registerViewModel.user.profiles.get(0)).email =
            emailView.text.toString()
        (registerViewModel.user.profiles.get(0)).phones.get(0).nationalNumber =
            phoneView.text.toString()
        registerViewModel.user.profiles.get(0).phones.get(0).countryCode =
            countryCodeView.text.toString().replace("+", "")
        registerViewModel.countryError.k(true)
    }

    /**
     * Form state is recomputed outside the 500 ms window when A0() holds; edits inside the window
     * are recomputed when it ends.
     */
    private fun onFieldChanged() {
        if (ignoreTextChanges) {
            pendingFormUpdate = true
        } else if (A0()) {
            updateFormState()
        }
    }

    private fun updateFormState() {
        // The flag is raised before the task is posted, so watcher callbacks until the task runs
        // only mark a pending update.
        ignoreTextChanges = true
        // Valid only when phone, country code and email are non-blank and the terms box is
        // checked: all three filled with the box unchecked gives false. The marketing opt-in is
        // not required.
        registerViewModel.formValid.k(
            !(phoneView.text.isNullOrBlank() || countryCodeView.text.isNullOrBlank() ||
                    emailView.text.isNullOrBlank() || !termsAndConditionsCheckbox.isChecked)
        )
        // Posted on the current thread's looper; the flag drops 500 ms later, and edits made in
        // that window update the form state once it ends.
        Handler().postDelayed({
            ignoreTextChanges = false
            // If A0() is false here, pendingFormUpdate stays true and is acted on at the end of a
            // later window.
            if (pendingFormUpdate && A0()) {
                pendingFormUpdate = false
                updateFormState()
            }
        }, 500)
    }

    companion object
}
