/*
 * Drives a paged registration flow through RegisterViewModel's LiveData. A Next click sets the
 * current page's error flag in the view model, and countryError emissions then move the pager on,
 * or submit registration on the last page. A successful userResult starts a login. A successful
 * tokenResult shows a dialog that opens MainActivity. formValid enables or disables the button,
 * and loading toggles the progress indicator. Back and the toolbar home button step back one page
 * before leaving the screen.
 */
package android.flygbra.com.bra.ui.register

import android.content.DialogInterface
import android.flygbra.com.amadeus.model.AccessToken
import android.flygbra.com.amadeus.model.User
import dialog.DialogHelper
import android.flygbra.com.bra.ui.main.MainActivity
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.photo.BaseActivity
import app.register.RegisterPagerAdapter
import app.register.RegisterViewModel
import app.result.Resource
import intent.AnkoIntents
import kotlinx.android.synthetic.main.activity_register.*
import se.flygbra.android.R

class RegisterActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    override fun onRefreshRequired() {
    }

    private lateinit var registerViewModel: RegisterViewModel

    private lateinit var registerPagerAdapter: RegisterPagerAdapter

    private fun setupToolbar() {
        toolbar.setTitle(R.string.register_title)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Both branches tint the toolbar's navigation icon with colorPrimary using SRC_ATOP.
            // Android 10 and later use BlendModeColorFilter, and older versions use the PorterDuff
            // overload.
            toolbar.navigationIcon?.colorFilter = BlendModeColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), BlendMode.SRC_ATOP)
        } else {
            toolbar.navigationIcon?.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        setupToolbar()

        // The view model is scoped to this activity, so it outlives configuration changes. That is
        // why onDestroy clears its disposables only when the activity is really finishing.
        registerViewModel = ViewModelProvider(this, defaultViewModelProviderFactory).get(RegisterViewModel::class.java)

        registerViewModel.userResult.observe(this, {
            dispatchUserResult(it)
        })

        registerViewModel.tokenResult.observe(this, {
            dispatchTokenResult(it)
        })

        // A false value is ignored by goToNextStep. Only true moves the flow forward.
        registerViewModel.countryError.observe(this, {
            dispatchNextStep(it)
        })

        registerViewModel.formValid.observe(this, {
            dispatchButtonState(it)
        })

        registerViewModel.loading.observe(this, {
            dispatchTermsState(it)
        })

        registerPagerAdapter = RegisterPagerAdapter(supportFragmentManager)
        registerPager.apply {
            setAdapter(registerPagerAdapter)
        }

        nextButton.setOnClickListener {
            onRegisterButtonClicked(it)
        }

        registerPager.setOnPageChangeListener(this)
    }

    private fun dispatchUserResult(resource: Resource<User>) {
        handleUserResult(resource)
    }

    private fun dispatchTokenResult(resource: Resource<AccessToken>) {
        handleTokenResult(resource)
    }

    private fun dispatchNextStep(proceed: Boolean) {
        goToNextStep(proceed)
    }

    private fun dispatchButtonState(enabled: Boolean) {
        setNextButtonEnabled(enabled)
    }

    private fun dispatchTermsState(loading: Boolean) {
        setProgressVisible(loading)
    }

    private fun onRegisterButtonClicked(view: View) {
        submitCurrentStep()
    }

    private fun goToNextStep(proceed: Boolean) {
        if (proceed) {
            // If the adapter holds three pages, a true value on page 0 or 1 advances one page. On
            // page 2 it calls submitRegistration instead.
            if (registerPager.mPager.currentItem == registerPagerAdapter.count - 1) {
                registerViewModel.submitRegistration()
            } else {
                registerPager.mPager.currentItem = registerPager.mPager.currentItem + 1
            }
        }
    }

    private fun submitCurrentStep() {
        // Each page index sets its own validation flag. Indexes outside 0 to 2 do nothing, so the
        // click has no effect there.
        when (registerPager.mPager.currentItem) {
            0 -> registerViewModel.emailError.value = true
            1 -> registerViewModel.phoneError.value = true
            2 -> registerViewModel.dateError.value = true
        }
    }

    private fun showRegisterSuccess() {
        DialogHelper.show(this, R.string.register_success_title, R.string.register_success_message, R.style.BraDialog) { dialog, which ->
            onSuccessDialogDismissed(dialog, which)
        }
    }

    private fun onSuccessDialogDismissed(dialog: DialogInterface, which: Int) {
        // The dialog is dismissed before MainActivity starts, and finish() removes registration
        // from the back stack.
        dialog.dismiss()
        startActivity(AnkoIntents.createIntent(this, MainActivity::class.java, arrayOf()))
        finish()
    }

    private fun setNextButtonEnabled(enabled: Boolean) {
        nextButton.isEnabled = enabled
    }

    private fun handleTokenResult(resource: Resource<AccessToken>) {
        when (resource.status) {
            Resource.Status.ERROR -> showError(resource.error, R.string.error_registration_title)
            Resource.Status.SUCCESS -> showRegisterSuccess()
            else -> Unit
        }
    }

    private fun handleUserResult(resource: Resource<User>) {
        when (resource.status) {
            // Error code 409 gets the dedicated 4004 title and message through handleError. Any
            // other error shows the generic registration error.
            Resource.Status.ERROR -> if(resource.error.code == 409) {
                handleError(resource.error, R.string.error_title_4004, R.string.error_message_4004)
            } else {
                showError(resource.error, R.string.error_registration_title)
            }
            // Once the user is created, a login is requested. Its outcome arrives through
            // tokenResult and is handled by handleTokenResult.
            Resource.Status.SUCCESS -> registerViewModel.submitLogin()
            else -> Unit
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Entering a page sets that page's flag in the view model. Page 2 relabels the button as
        // create account, because the next confirmed step on that page submits the registration.
        when (position) {
            0 -> {
                nextButton.setText(R.string.next)
                registerViewModel.accountCreated.value = true
            }
            1 -> {
                nextButton.setText(R.string.next)
                registerViewModel.phoneVerified.value = true
            }
            2 -> {
                nextButton.setText(R.string.create_account)
                registerViewModel.dateOfBirthSet.value = true
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // A rotation keeps the same view model and its running work, so disposables are cleared
        // only when the activity is not being recreated.
        if (!isChangingConfigurations) {
            registerViewModel.clearDisposables()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes through onBackPressed, so it steps back a page just like the Back key. The
        // super result is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onBackPressed() {
        // Going back walks the pager back one page at a time, and only page 0 leaves the activity.
        if (registerPager.mPager.currentItem > 0) {
            registerPager.mPager.currentItem = registerPager.mPager.currentItem - 1
        } else {
            super.onBackPressed()
        }
    }
}
