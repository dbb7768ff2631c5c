/*
 * Collects the password step of registration. The view model comes from the activity scope, so
 * every page shares it. Typing in either field recomputes formValid. When emailError emits a
 * non-null value, the passwords are validated and errors are drawn on the layouts. On success the
 * password is copied into the view model user and countryError is set to true. accountCreated
 * emissions only refresh formValid.
 */
package app.register

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.validation.PasswordPatterns
import kotlinx.android.synthetic.main.fragment_register_login_info.*
import se.flygbra.android.R

class RegisterLoginInfoFragment : BaseFragment(), TextWatcher {

    private lateinit var registerViewModel: RegisterViewModel
    /**
     * True for a 500 ms window after updateButtonState runs; afterTextChanged skips recomputation
     * while it is set.
     */
    private var ignoreTextChanges: Boolean = false

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_register_login_info, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so all registration pages read and write one shared view model
        // and its LiveData.
        registerViewModel = ViewModelProvider(requireActivity(), providerFactory())
            .get(RegisterViewModel::class.java)

        clearErrors()
        updateButtonState()

        // Observers follow the view lifecycle, so they stop when the view is destroyed and are
        // added again on the next onActivityCreated.
        registerViewModel.emailError.observe(viewLifecycleOwner, Observer { onSubmitRequested(it) })
        registerViewModel.accountCreated.observe(viewLifecycleOwner, Observer { onFormChanged(it) })
    }

    private fun updateButtonState() {
        // Text changes are ignored for a short while after each update
        ignoreTextChanges = true
        // Only blankness is checked here; a password of three spaces counts as blank and keeps the
        // form invalid, while rule checks wait for validatePasswords.
        val valid = (!passwordEdit.text.isNullOrBlank() && !confirmPasswordEdit.text.isNullOrBlank())
        registerViewModel.formValid.value = valid
        // Each call posts its own reset, so the earliest pending callback clears the flag.
        Handler().postDelayed({ resetIgnoreFlag() }, 500)
    }

    private fun resetIgnoreFlag() {
        ignoreTextChanges = false
    }

    private fun onSubmitRequested(bool: Boolean?) {
        // Validation runs for any non-null value, true or false; a null emission does nothing.
        bool?.run {
            if (validatePasswords()) {
                savePassword()
            }
        }
    }

    private fun onFormChanged(bool: Boolean?) {
        updateButtonState()
    }

    private fun clearErrors() {
        passwordLayout.error = null
        confirmPasswordLayout.error = null
        // Hides the second child of each layout; validatePasswords makes it visible again when it
        // reports an error.
        passwordLayout.getChildAt(1).visibility = View.GONE
        confirmPasswordLayout.getChildAt(1).visibility = View.GONE
        passwordRequirements.setTextColor(ContextCompat.getColor(activity!!, R.color.icon_copy))
        passwordRequirements.text = getString(R.string.password_info)
        errorText.visibility = View.GONE
    }

    private fun savePassword() {
        registerViewModel.user.password = passwordEdit.text.toString()
        registerViewModel.countryError.value = true
    }

    private fun validatePasswords(): Boolean {
        var valid = true

        clearErrors()

        val password = passwordEdit.text.toString()
        val confirmPassword = confirmPasswordEdit.text.toString()
        val pattern = PasswordPatterns.passwordPattern

        // A password failing the pattern returns false at once, so the mismatch message is never
        // shown together with the requirements message.
        val passwordReq = !pattern.matcher(password).matches()
        if (passwordReq) {
            confirmPasswordLayout.getChildAt(1).visibility = View.VISIBLE
            // A single space puts the first field into error state with no visible text; the
            // message itself appears under the confirm field.
            passwordLayout.error = " "
            confirmPasswordLayout.error = getString(R.string.error_password_not_meet_requirement)
            passwordRequirements.text = getString(R.string.error_password_requirements)
            passwordRequirements.setTextColor(ContextCompat.getColor(activity!!, R.color.error))
            return false
        }

        // True when the password is non-empty; the mismatch check runs only then, which matters
        // only if the pattern accepts an empty string.
        val emptyPassword = !TextUtils.isEmpty(password)
        if (emptyPassword) {
            val match = confirmPassword == password.toString()
            if (!match) {
                confirmPasswordLayout.getChildAt(1).visibility = View.VISIBLE
                confirmPasswordLayout.error = getString(R.string.error_passwords_mismatch)
                valid = false
            }
        }

        return valid
    }

    override fun afterTextChanged(s: Editable?) {
        // isAdded stops work once the fragment is no longer attached.
        if (!ignoreTextChanges && isAdded) {
            updateButtonState()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        passwordEdit.addTextChangedListener(this@RegisterLoginInfoFragment)
        confirmPasswordEdit.addTextChangedListener(this@RegisterLoginInfoFragment)
    }
}
