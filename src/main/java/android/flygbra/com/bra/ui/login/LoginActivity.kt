/*
 * Hosts the login screen and installs the login fragment on first creation, then reacts to the
 * view model's live data. A successful access token result starts loading the user. A successful
 * user result opens the main screen and finishes this activity, so the token and then the user
 * must both load before navigation happens. Errors from either step go to handleError, and the
 * loading stream drives the progress indicator.
 */
package android.flygbra.com.bra.ui.login

import android.flygbra.com.amadeus.model.AccessToken
import android.flygbra.com.amadeus.model.User
import android.flygbra.com.bra.ui.main.MainActivity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import app.photo.BaseActivity
import login.LoginFragment
import app.login.LoginViewModel
import org.jetbrains.anko.intentFor
import app.result.Resource
import se.flygbra.android.R

class LoginActivity : BaseActivity() {

    lateinit var loginViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // The view model comes from the base activity's factory and survives configuration
        // changes, so the observers below attach again to the same instance after a rotation.
        loginViewModel = ViewModelProvider(this, viewModelFactory()).get(LoginViewModel::class.java)

        loginViewModel.loginResult.observe(this) { handleLoginResult(it) }
        loginViewModel.userLiveData.observe(this) { handleUserResult(it) }
        loginViewModel.loading.observe(this) { setProgressVisible(it) }

        // After recreation the fragment manager restores the existing login fragment, so adding
        // one again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .b(R.id.fragment_container, LoginFragment.newInstance())
                    .g()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // create translucent screen under the status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
    }

    override fun onRefreshRequired() {
        // no op
    }

    /**
     * Login errors get a title and message specific to wrong credentials. Loading states fall to
     * the empty branch because the loading observer handles progress.
     */
    private fun handleLoginResult(loginResult: Resource<AccessToken>) {
        when (loginResult.status) {
            Resource.Status.SUCCESS -> loginViewModel.loadUser()
            Resource.Status.ERROR -> handleError(loginResult.error,
                    R.string.error_title_login,
                    R.string.error_wrong_email_or_password)
            else -> {}
        }
    }

    private fun handleUserResult(userResult: Resource<User>) {
        when (userResult.status) {
            Resource.Status.SUCCESS -> navigateToMain()
            Resource.Status.ERROR -> handleError(userResult.error)
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // During a rotation the recreated activity reuses this view model, so its disposables are
        // only cleared on a real destroy.
        if (!isChangingConfigurations) {
            loginViewModel.clearDisposables()
        }
    }

    fun navigateToMain() {
        startActivity(intentFor<MainActivity>())
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // Finishing removes login from the task, so pressing back on the main screen does not
        // return here.
        finish()
    }
}
