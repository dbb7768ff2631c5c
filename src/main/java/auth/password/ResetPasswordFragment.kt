/*
 * Shows a new-password form for a reset token passed in the fragment arguments, and submits it
 * through the activity-scoped PasswordViewModel. The fragment is the TextWatcher for both password
 * fields and enables the submit button only while both are non-blank. On submit, validateInputs
 * clears old errors, checks the password against Validators.passwordPattern and then against the
 * confirmation, and calls resetPassword only if both checks pass. C0 observes the reset result.
 * Success shows a toast and opens MainActivity, and failure is passed to BaseActivity.handleError.
 */
package auth.password

import android.flygbra.com.bra.ui.main.MainActivity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.photo.BaseActivity
import app.result.Resource
import app.theme.ViewIds
import base.BaseFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.jetbrains.anko.intentFor
import se.flygbra.android.R
import validation.Validators

class ResetPasswordFragment : BaseFragment(), TextWatcher {

    /**
     * Runs from C0 and after every edit, so the button follows the current contents of both
     * fields; whitespace-only text counts as blank.
     */
    private fun updateSubmitButton() {
        requireView().findViewById<Button>(ViewIds.submitButton).isEnabled =
                !(requireView().findViewById<TextInputEditText>(ViewIds.passwordInput).text.isNullOrBlank()) && !(
                        requireView().findViewById<TextInputEditText>(ViewIds.confirmPasswordInput).text.isNullOrBlank())
    }

    /**
     * A null resource is ignored. Statuses other than SUCCESS and ERROR change nothing in the UI.
     */
    private fun handleResetResult(resource: Resource<String>?) {
        resource?.let { result ->
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    //Show confirmation
                    Toast.makeText(requireActivity(), R.string.reset_password_success, Toast.LENGTH_SHORT).let {
                        it.show()
                        it.show()
                    }
                    //Redirect to main user activity
                    startActivity(requireActivity().intentFor<MainActivity>())
                }
                // The cast assumes the hosting activity is a BaseActivity and throws for any other
                // activity.
                Resource.Status.ERROR -> {
                    (requireActivity() as BaseActivity)
                        .handleError(result.error, R.string.reset_password_label, R.string.error_reset_password)
                }
                else -> {}
            }
        }
    }

    /**
     * Clears the error text and also hides child 1 of each TextInputLayout, so each validation run
     * starts with no error showing.
     */
    private fun clearErrors() {
        requireView().findViewById<TextInputLayout>(ViewIds.passwordLayout).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.confirmPasswordLayout).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.passwordLayout).getChildAt(1).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(ViewIds.confirmPasswordLayout).getChildAt(1).visibility = View.GONE
    }

    private fun validateInputs(): Boolean {
        var success = true

        clearErrors()

        // Only one error is reported per submit: when the pattern check fails, the mismatch check
        // is skipped.
        if (!Validators.passwordPattern.matcher(requireView().findViewById<TextInputEditText>(ViewIds.passwordInput).text.toString()).matches()) {
            requireView().findViewById<TextInputLayout>(ViewIds.passwordLayout).getChildAt(1).visibility = View.VISIBLE
            requireView().findViewById<TextInputLayout>(ViewIds.passwordLayout).error = getString(R.string.error_password_not_meet_requirement)
            success = false
        } else if (!requireView().findViewById<TextInputEditText>(ViewIds.passwordInput).text.isNullOrBlank()) {
            // Example: a password the pattern accepts, with a confirmation that differs by one
            // character, sets the mismatch error on the confirm layout and makes the method return
            // false.
            if (requireView().findViewById<TextInputEditText>(ViewIds.confirmPasswordInput).text.toString() != requireView().findViewById<TextInputEditText>(ViewIds.passwordInput).text.toString()) {
                requireView().findViewById<TextInputLayout>(ViewIds.confirmPasswordLayout).getChildAt(1).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(ViewIds.confirmPasswordLayout).error = getString(R.string.error_passwords_mismatch)
                success = false
            }
        }

        return success
    }

    lateinit var passwordViewModel: PasswordViewModel

    override fun C0(savedInstanceState: Bundle?) {
        super.C0(savedInstanceState)
        // Scoping to requireActivity() gives every caller using the same activity the same view
        // model instance and the same LiveData.
        passwordViewModel = ViewModelProvider(requireActivity(), defaultViewModelProviderFactory).get(PasswordViewModel::class.java)
        // The activity is finished both when there are no arguments at all and when the bundle
        // lacks KEY_TOKEN.
        arguments?.let {
            if (!it.containsKey(KEY_TOKEN)) {
                requireActivity().finish()
            }
        } ?: requireActivity().finish()

        // Observing with viewLifecycleOwner ties delivery of results to the lifetime of the
        // fragment's view.
        passwordViewModel.resetResultLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            handleResetResult(it)
        })
        updateSubmitButton()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        updateSubmitButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself listens to both fields, so an edit in either one re-runs
        // updateSubmitButton through afterTextChanged.
        requireView().findViewById<TextInputEditText>(ViewIds.passwordInput).addTextChangedListener(this)
        requireView().findViewById<TextInputEditText>(ViewIds.confirmPasswordInput).addTextChangedListener(this)
        requireView().findViewById<Button>(ViewIds.submitButton).setOnClickListener {
            if (validateInputs()) {
                // If no token is stored, an empty string is sent as the token.
                passwordViewModel.resetPassword(arguments?.getString(KEY_TOKEN) ?: "", requireView().findViewById<TextInputEditText>(ViewIds.passwordInput).text.toString())
            }
        }
    }

    companion object {
        const val KEY_TOKEN = "KEY_TOKEN"

        /**
         * A null token leaves KEY_TOKEN out of the bundle, and C0 then finishes the activity.
         */
        fun newInstance(token: String?) = ResetPasswordFragment().apply {
            arguments = Bundle().apply {
                token?.let { string ->
                    putString(KEY_TOKEN, string)
                }
            }
        }
    }
}
