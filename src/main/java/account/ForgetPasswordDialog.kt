/*
 * Shows a full-screen dialog with three text fields. Once all three are non-blank and the first
 * passes a check, it hands their contents to a PasswordViewModel shared with the host activity.
 * Two LiveData streams from that view model drive the dialog back: the result stream swaps the
 * form for a success panel or routes errors to the host, and the loading stream toggles an
 * overlay. Each keystroke in any field re-evaluates whether the submit button is enabled. Every
 * helper reaches widgets through requireView(), so none of them may run before the view exists.
 */
package account

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.photo.BaseActivity
import app.photo.BaseDialogFragment
import app.result.Resource
import app.theme.ViewIds
import app.utils.ResourceCompat
import auth.password.PasswordViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import se.flygbra.android.R

/**
 * The dialog is itself the TextWatcher, so one listener instance serves all three fields, and only
 * onTextChanged does any work.
 */
class ForgetPasswordDialog : BaseDialogFragment(), TextWatcher {
    companion object {
        fun newInstance(): ForgetPasswordDialog {
            val forgetPasswordDialog = ForgetPasswordDialog()
            // retainInstance keeps this instance across configuration changes, which is the
            // condition onDestroyView checks before clearing the dismiss message.
            forgetPasswordDialog.retainInstance = true
            return forgetPasswordDialog
        }
    }

    private lateinit var passwordViewModel: PasswordViewModel

    override fun getDialogSize(): DialogSize {
        return DialogSize.FULL
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping to requireActivity() shares one PasswordViewModel with the rest of the activity,
        // and observing with viewLifecycleOwner ends both subscriptions when this view is
        // destroyed.
        passwordViewModel =
            ViewModelProvider(requireActivity(), getViewModelFactory()).get(PasswordViewModel::class.java)
        passwordViewModel.updateResultLiveData.observe(viewLifecycleOwner, Observer(::onResetStateChanged))
        passwordViewModel.loadingLiveData.observe(viewLifecycleOwner, Observer(::onLoadingChanged))

        // Starts in form state; handleResetState flips these two layouts when a SUCCESS arrives.
        requireView().findViewById<LinearLayout>(ViewIds.form_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.success_layout).visibility = View.GONE

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_forget_password, container, false)
    }

    override fun onDestroyView() {
        val dialog = dialog

        // Keeps a retained dialog from being dismissed together with its view.
        if (dialog != null && retainInstance) {
            dialog.setDismissMessage(null)
        }

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(ViewIds.header_title).text = getString(R.string.reset_password_label)

        view.findViewById<RelativeLayout>(ViewIds.header_back_layout).visibility = View.GONE
        view.findViewById<RelativeLayout>(ViewIds.header_close_layout).visibility = View.VISIBLE
        view.findViewById<Button>(ViewIds.submit_button).visibility = View.VISIBLE

        view.findViewById<ImageView>(ViewIds.header_close_icon).setImageResource(R.drawable.ic_cancel_blue)
        view.findViewById<ImageView>(ViewIds.header_close_icon).setColorFilter(
            ResourceCompat.getColor(
                resources,
                R.color.colorPrimary,
                null
            )
        )

        view.findViewById<RelativeLayout>(ViewIds.header_close_layout).setOnClickListener {
            onCancelClicked(it)
        }

        // The same watcher is attached to every field, so a change in any of them recomputes the
        // submit button state.
        view.findViewById<TextInputEditText>(ViewIds.username_edit_text).addTextChangedListener(this)
        view.findViewById<TextInputEditText>(ViewIds.new_password_edit_text).addTextChangedListener(this)
        view.findViewById<TextInputEditText>(ViewIds.retype_password_edit_text).addTextChangedListener(this)

        view.findViewById<Button>(ViewIds.submit_button).setOnClickListener {
            onSubmitClicked(
                it
            )
        }

        // Runs once at setup so the button state matches the fields from the start; on a fresh
        // dialog all three are blank and the button begins disabled.
        clearErrors()
        updateSubmitButton()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        updateSubmitButton()
    }

    override fun afterTextChanged(s: Editable) {
    }

    private fun onCancelClicked(v: View) {
        dismiss()

    }

    private fun onSubmitClicked(v: View) {
        if (validateInputs()) {
            // Reads the three fields in layout order and passes them positionally to
            // updateProfile, so the first field's text arrives as its first argument.
            var oldPassword = requireView().findViewById<TextInputEditText>(ViewIds.username_edit_text).getText().toString()
            var newPassword = requireView().findViewById<TextInputEditText>(ViewIds.new_password_edit_text).getText().toString()
            var retypedPassword = requireView().findViewById<TextInputEditText>(ViewIds.retype_password_edit_text).getText().toString()
            passwordViewModel.updateProfile(oldPassword, newPassword, retypedPassword)
        }

    }


    /**
     * Returns false for a blank first field, with no message shown, or for one containing "@",
     * which shows an error. For example, "anna@x" fails and "anna" passes. Errors left from a
     * previous attempt are cleared first.
     */
    private fun validateInputs(): Boolean {
        var result = true

        clearErrors()


        if (requireView().findViewById<TextInputEditText>(ViewIds.username_edit_text).getText()
                .isNullOrBlank()
        ) {
            result = false
        } else {
            if (requireView().findViewById<TextInputEditText>(ViewIds.username_edit_text).getText().toString()
                    .contains("@")
            ) {
                // Child index 1 is the same child that clearErrors hides, so showing it here and
                // hiding it there stay paired.
                requireView().findViewById<TextInputLayout>(ViewIds.username_input_layout).getChildAt(
                    1
                ).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(ViewIds.username_input_layout).error =
                    getString(R.string.error_username_not_meet_requirement)
                result = false
            }
        }

        return result
    }

    private fun updateSubmitButton() {
        val submitButton = requireView().findViewById<Button>(ViewIds.submit_button)
        // Enabled only when all three fields hold non-whitespace text, because isNullOrBlank
        // treats "  " as blank. A field containing only spaces therefore keeps the button
        // disabled.
        submitButton.isEnabled = !requireView().findViewById<TextInputEditText>(ViewIds.username_edit_text).getText()
            .isNullOrBlank() && !requireView().findViewById<TextInputEditText>(ViewIds.new_password_edit_text).getText()
            .isNullOrBlank() && !requireView().findViewById<TextInputEditText>(ViewIds.retype_password_edit_text).getText()
            .isNullOrBlank()
    }


    /**
     * Resets error text and hides child index 1 on the input layouts, so each validation pass
     * starts with no visible errors.
     */
    private fun clearErrors() {
        requireView().findViewById<TextInputLayout>(ViewIds.username_input_layout).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.username_input_layout).getChildAt(1).visibility =
            View.GONE

        requireView().findViewById<TextInputLayout>(ViewIds.password_input_layout).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.password_input_layout).getChildAt(1).visibility =
            View.GONE

        requireView().findViewById<TextInputLayout>(ViewIds.password_input_layout).error = null
        requireView().findViewById<TextInputLayout>(ViewIds.password_input_layout).getChildAt(1).visibility =
            View.GONE

    }

    private fun onResetStateChanged(resource: Resource<String>?) {
        handleResetState(resource)
    }

    /**
     * A null resource, and any status other than SUCCESS or ERROR, is ignored. SUCCESS hides the
     * form with INVISIBLE, so it keeps its space, and shows the success panel. ERROR passes the
     * message and two string resources to handleError, and the cast throws unless the host is a
     * BaseActivity.
     */
    private fun handleResetState(resource: Resource<String>?) {
        if (resource != null) {
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    requireView().findViewById<LinearLayout>(ViewIds.form_layout).visibility = View.INVISIBLE
                    requireView().findViewById<LinearLayout>(ViewIds.success_layout).visibility = View.VISIBLE
                    requireView().findViewById<Button>(ViewIds.submit_button).visibility = View.VISIBLE
                }
                Resource.Status.ERROR -> {
                    val errorMessage = resource.error
                    (activity as BaseActivity).handleError(
                        errorMessage,
                        R.string.error_forget_password_title,
                        R.string.error_forget_password
                    )
                }
                else -> {
                }
            }
        }
    }


    private fun onLoadingChanged(loading: Boolean?) {
        setLoadingVisible(loading)
    }

    /**
     * A null value is treated like false, so the overlay shows only when loading is exactly true.
     */
    private fun setLoadingVisible(loading: Boolean?) {
        if (loading == true) {
            requireView().findViewById<FrameLayout>(ViewIds.loading_layout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<FrameLayout>(ViewIds.loading_layout).visibility = View.GONE
        }
    }
}
