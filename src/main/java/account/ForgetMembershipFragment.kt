/*
 * Shows a full-size dialog that collects a surname, membership number and date of birth, and asks
 * the activity-scoped PasswordViewModel to send the forgotten membership number. The fragment is
 * its own TextWatcher on the three fields, so each edit re-runs updateSubmitButton. A submit click
 * passes validateEmail and then calls register. The outcome and the busy state come back through
 * registerResultLiveData and loadingLiveData, which onActivityCreated observes. The view model is
 * assigned in onActivityCreated, which runs after onViewCreated, so the click listener set up
 * there can use it once the user taps.
 */
package account

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.photo.BaseActivity
import app.photo.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_forget_membership.*
import auth.password.PasswordViewModel
import app.result.Resource
import se.flygbra.android.R
import validation.InputPatterns

class ForgetMembershipFragment : BaseDialogFragment(), TextWatcher {

    companion object {
        /**
         * retainInstance keeps this instance across configuration changes, and onDestroyView
         * checks this flag.
         */
        fun newInstance() = ForgetMembershipFragment().apply {
            retainInstance = true
        }
    }

    private lateinit var passwordViewModel: PasswordViewModel

    override fun getDialogSize(): DialogSize {
        return DialogSize.FULL
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_forget_membership,
            container,
            false
        )
    }

    override fun onDestroyView() {
        // A retained dialog would otherwise send its stored dismiss message when its view is torn
        // down on rotation, closing the dialog that is meant to survive.
        if (dialog != null && retainInstance) {
            dialog?.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping to the activity shares one PasswordViewModel with the activity's other
        // fragments, and it outlives this dialog's view; viewModelFactory is inherited from the
        // base class.
        passwordViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(PasswordViewModel::class.java)

        // observe the register result
        passwordViewModel.registerResultLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // Null values are skipped, so handleForgetResult only ever receives a Resource.
                it?.let {
                    handleForgetResult(it)
                }
            }
        )

        // observe the loading
        passwordViewModel.loadingLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // The value can be null; setLoading treats null the same as false.
                setLoading(it)
            }
        )

        // Each time the activity is created, the form is shown and the result area is hidden.
        formContainer.visibility = View.VISIBLE
        resultContainer.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup toolbar
        titleText.text = getString(R.string.forgot_membership_number)
        introContainer.visibility = View.GONE
        cancelLayout.visibility = View.VISIBLE
        submitButton.visibility = View.VISIBLE
        closeIcon.setImageResource(R.drawable.ic_cancel_blue)
        val colorPrimary = ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
        closeIcon.setColorFilter(colorPrimary)

        // cancel button
        cancelLayout.setOnClickListener {
            dismiss()
        }

        surnameEdit.addTextChangedListener(this)
        membershipNumberEdit.addTextChangedListener(this)
        // All three fields share this fragment as watcher; only onTextChanged reacts.
        dateOfBirthEdit.addTextChangedListener(this)

        // submit button
        submitButton.setOnClickListener {
            // validateEmail clears old errors and checks the email only when the surname is blank;
            // with any surname it returns true.
            if (validateEmail()) {
                val surname: String = surnameEdit.text.toString()
                val membershipNumber = membershipNumberEdit.text.toString()
                val dateOfBirth = dateOfBirthEdit.text.toString()

                // Texts are sent as typed, without trimming; blank fields never reach here because
                // updateSubmitButton keeps the button disabled.
                passwordViewModel.register(surname, membershipNumber, dateOfBirth)
            }
        }

        // reset errors and update the submit button
        clearFieldErrors()
        // Runs once at setup, so the button starts disabled while the fields are empty.
        updateSubmitButton()
    }

    // region Watch Text Change
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Recomputed on every keystroke; for example, deleting the last surname character disables
        // submit at once.
        updateSubmitButton()
    }
    override fun afterTextChanged(s: Editable?) {
        // do nothing
    }
    // endregion

    // region Helpers
    private fun updateSubmitButton() {
        // isNullOrBlank treats whitespace as empty, so a surname of "  " still keeps the button
        // disabled.
        var enabled = true

        if (surnameEdit.text.isNullOrBlank()) {
            enabled = false
        }

        if (membershipNumberEdit.text.isNullOrBlank()) {
            enabled = false
        }

        if (dateOfBirthEdit.text.isNullOrBlank()) {
            enabled = false
        }

        submitButton.isEnabled = enabled
    }

    private fun handleForgetResult(resource: Resource<String>) {
        // update UI
        when (resource.status) {
            // Success is reported through the activity's message dialog with an empty title and
            // the success string as the body.
            Resource.Status.SUCCESS -> {
                // show success message
                val message =
                    getString(R.string.success_forget_membership_number)
                (activity as BaseActivity).showErrorMessage(
                    "",
                    message
                )
            }
            // The activity receives the error together with this screen's title and message string
            // ids.
            Resource.Status.ERROR -> {

                (activity as BaseActivity).handleError(
                    resource.error,
                    R.string.error_forget_membership_title ,
                    R.string.error_forget_membership_number
                )
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun setLoading(isLoading: Boolean?) {
        if (isLoading == true) {
            loadingOverlay.visibility = View.VISIBLE
        } else {
            loadingOverlay.visibility = View.GONE
        }
    }

    private fun clearFieldErrors() {
        emailLayout.error = null
        // Child index 1 is the view that validateEmail shows as the error icon, so it is hidden
        // together with the message.
        emailLayout.getChildAt(1).visibility = View.GONE

        surnameLayout.error = null
        surnameLayout.getChildAt(1).visibility = View.GONE

        surnameLayout.error = null
        surnameLayout.getChildAt(1).visibility = View.GONE
    }

    private fun validateEmail(): Boolean {
        clearFieldErrors()

        if (surnameEdit.text.isNullOrBlank()) {
            // validate email if surname is empty
            val email = emailEdit.text.toString()
            // matches() requires the whole input to fit the pattern, not just part of it.
            val isValid = InputPatterns.email().matcher(email).matches()

            if (!isValid) {
                // show error icon
                emailLayout.getChildAt(1).visibility = View.VISIBLE

                // update text for error
                emailLayout.error = getString(R.string.error_email_address)

                // Returning false stops the click before register is called, leaving the error
                // visible.
                return false
            }
        }

        return true
    }
    // endregion

}
