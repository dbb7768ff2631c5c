/*
 * Shows the login form and sends the entered credentials through a TravellerViewModel that is
 * scoped to the hosting activity, so other screens of that activity can share it. Once the view
 * exists, onViewCreated wires the buttons, the text watchers and the keyboard send action;
 * onActivityCreated then gets the view model, fills in the saved username and starts observing
 * loginResult. Each text change re-checks both fields to decide whether the login button is
 * enabled. A successful login result updates the profile consent, and an error result is handed to
 * MainActivity for display.
 */
package account

import android.flygbra.com.amadeus.model.AccessToken
import android.flygbra.com.bra.ui.main.MainActivity
import android.flygbra.com.bra.ui.register.RegisterActivity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.photo.StatusBarFragment
import app.result.Resource
import app.search.TravellerViewModel
import dialog.DialogHelper
import kotlinx.android.synthetic.main.fragment_my_account_login.*
import se.flygbra.android.R
import intent.a_2

class LoginFragment : StatusBarFragment(), TextWatcher {
    companion object {
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    lateinit var mainViewModel: TravellerViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Keyed to requireActivity(), so the same instance, with its saved username and login
        // state, is shared by any fragment of this activity that asks for TravellerViewModel.
        mainViewModel = ViewModelProvider(requireActivity(), defaultViewModelProviderFactory)[TravellerViewModel::class.java]
        username.setText(mainViewModel.getSavedUsername())

        // Tied to viewLifecycleOwner, so results stop arriving once this fragment's view is
        // destroyed; only SUCCESS and ERROR lead to any action.
        mainViewModel.loginResult.observe(viewLifecycleOwner, Observer { handleLoginResult(it!!) })

        // Sets the button and error state from the prefilled text before the user types anything.
        updateLoginButton()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_account_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setTitle(R.string.tabs_profile)
        (activity as MainActivity).setSupportActionBar(toolbar)

        loginButton.setOnClickListener { submitLogin() }

        createUserButton.setOnClickListener {
            startActivity(a_2.a(activity!!, RegisterActivity::class.java, arrayOf()))
        }

        // The listener's return value decides whether the touch is consumed, so touches on the
        // icon do not reach the text field.
        username.setOnTouchListener { v, event -> isUsernameIconTouched(event) }
        username.addTextChangedListener(this)
        password.addTextChangedListener(this)
        // Lets the keyboard's send key submit the form; returning false for other actions leaves
        // them to the default handling.
        password.setOnEditorActionListener { textView, id, keyEvent ->
            if (id == EditorInfo.IME_ACTION_SEND) {
                submitLogin()
                true
            } else {
                false
            }
        }

        forgotPassword.setOnClickListener {
            ForgetPasswordDialog.newInstance().show(parentFragmentManager, "ForgetPasswordFragmentDialog")
        }

        forgotMemberShip.setOnClickListener {
            ForgetMembershipFragment.newInstance().show(parentFragmentManager, "ForgetMembershipFragmentDialog")
        }
    }

    // A touch on the end drawable of the username field shows the username requirements
    private fun isUsernameIconTouched(event: MotionEvent): Boolean {
        // Compares the absolute screen x of the touch with the field's right edge minus the width
        // of the end drawable (index 2).
        if (event.rawX >= (username.right - username.compoundDrawables[2].bounds.width())) {
            // The dialog opens only on ACTION_UP, so one tap gives one dialog even though every
            // event in the icon area is consumed.
            if (event.action == MotionEvent.ACTION_UP) {
                DialogHelper.showErrorDialog(requireContext(), R.string.username, R.string.error_username_requirements, R.style.BraDialog)
            }
            return true
        }
        return false
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateLoginButton()
    }

    private fun clearUsernameError() {
        usernameLayout.isErrorEnabled = false
    }

    private fun updateLoginButton() {
        // Any old error is cleared first, so it disappears once the "@" is removed.
        clearUsernameError()
        // Checks the username, then the password; the first failing check keeps the button off.
        // For example, "anna@x" shows the requirements error and disables the button, while "anna"
        // with an empty password disables it without an error.
        var enable = !username.text.isNullOrBlank()
        if (enable) {
            if (username.text.toString().contains("@")) {
                usernameLayout.isErrorEnabled = true
                usernameLayout.error = getString(R.string.error_username_requirements)
                enable = false
            }
        }

        if (enable) {
            enable = !password.text.isNullOrBlank()
        }

        loginButton.isEnabled = enable
    }

    private fun handleLoginResult(result: Resource<AccessToken>) {
        when (result.status) {
            Resource.Status.SUCCESS -> {
                // True is passed as the consent value once login succeeds.
                mainViewModel.updateProfileConsent(true)
            }
            Resource.Status.ERROR -> {
                (activity!! as MainActivity).handleError(result.error, R.string.error_title_login, R.string.error_wrong_email_or_password)
            }
            else -> {}
        }
    }

    private fun submitLogin() {
        // Sends the raw text, untrimmed, and the result comes back through loginResult.
        mainViewModel.login(username.text.toString(), password.text.toString())
    }
}
