/*
 * Runs the login form. It inflates the layout, binds to the LoginViewModel held by the host
 * activity, and checks the fields again on every keystroke to enable or disable the button. A
 * login is sent through the button or the keyboard's send action. The fragment is the TextWatcher
 * for both fields, and it starts registration and the password dialog.
 */
package app.login

import account.ForgetPasswordDialog
import android.content.Intent
import android.flygbra.com.bra.ui.register.RegisterActivity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import kotlinx.android.synthetic.main.fragment_my_account_login.*
import se.flygbra.android.R

/**
 * LoginActivity's login form. It only sends the credentials: the activity observes the shared
 * LoginViewModel's loginResult, loads the user and leaves for MainActivity. The forgotten
 * membership number link is hidden, as LoginActivity's injector map lacks that dialog.
 */
class LoginFragment : BaseFragment(), TextWatcher {
    companion object {
        fun newInstance(): LoginFragment = LoginFragment()
    }

    /**
     * Set in onViewCreated; the listeners that call submitLogin are attached after it, so they
     * never see it unset.
     */
    private lateinit var loginViewModel: LoginViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_my_account_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, not the fragment, so the activity and this fragment share one
        // instance; a fragment scope would send logins to a model the activity does not observe.
        loginViewModel = ViewModelProvider(requireActivity(), viewModelFactory()).get(LoginViewModel::class.java)

        toolbar.setTitle(R.string.login)
        forgotMemberShip.visibility = View.GONE
        loginButton.setOnClickListener { submitLogin() }
        createUserButton.setOnClickListener { startActivity(Intent(requireContext(), RegisterActivity::class.java)) }
        forgotPassword.setOnClickListener {
            ForgetPasswordDialog.newInstance().show(parentFragmentManager, "ForgetPasswordFragmentDialog")
        }
        username.addTextChangedListener(this)
        password.addTextChangedListener(this)
        password.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_SEND && loginButton.isEnabled) {
                submitLogin()
                true
            } else {
                false
            }
        }
        // Runs once up front so that empty or restored fields start with the right button state,
        // before any keystroke.
        updateLoginButton()
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateLoginButton()
    }

    /** As on the profile tab: a username without '@' (a membership number) and a password. */
    private fun updateLoginButton() {
        val name = username.text.toString()
        // For example, "a@b" shows the error and disables the button, "12345" with password "x"
        // enables it, and a password of only spaces keeps it disabled.
        val badName = name.contains("@")
        usernameLayout.error = if (badName) getString(R.string.error_username_requirements) else null
        loginButton.isEnabled = name.isNotBlank() && !badName && !password.text.isNullOrBlank()
    }

    private fun submitLogin() {
        // Both texts are sent as typed, without trimming.
        loginViewModel.login(username.text.toString(), password.text.toString())
    }
}
