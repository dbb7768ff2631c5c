/*
 * Runs a two-page onboarding swiper and, when it is skipped or finished, records that onboarding
 * was shown and hands off to the login screen. onCreate builds both pages from string and drawable
 * resources, gives them to the pager adapter and wires the buttons. onPageSelected swaps the Skip
 * and Next buttons for a Login button on the last page. Skip and Login both go through
 * openLoginScreen, which needs the injected braPreferences to be set before any click arrives.
 */
package android.flygbra.com.bra.ui.onboarding

import android.flygbra.com.bra.ui.login.LoginActivity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import app.photo.BaseActivity
import app.booking.prefs.BookingPrefs
import intent.AnkoIntents
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_onboarding.*
import onboarding.OnBoardingFragment
import onboarding.OnBoardingPagerAdapter
import se.flygbra.android.R

class OnBoardingActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    override fun onRefreshRequired() {
    }

    private lateinit var onBoardingPagerAdapter: OnBoardingPagerAdapter

    @Inject
    lateinit var braPreferences : BookingPrefs

    private fun onSkipClicked(view: View) {
        openLoginScreen()
    }

    private fun onLoginClicked(view: View) {
        openLoginScreen()
    }

    private fun onNextClicked(view: View) {
        // Moves forward one page. This is only reachable while Next is visible, and Next is hidden
        // on the last page.
        viewPager.mPager.currentItem = viewPager.mPager.currentItem + 1
    }

    /**
     * Sets the flag first, then opens login, then finishes, so Back from the login screen does not
     * return to onboarding.
     */
    private fun openLoginScreen() {
        braPreferences.setOnboardingShown(true)
        startActivity(AnkoIntents.createIntent(this, LoginActivity::class.java, arrayOf()))
        finish()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // With the two pages built in onCreate, count - 1 is 1. Position 1 shows only Login, and
        // position 0 shows Skip and Next.
        if (position == onBoardingPagerAdapter.count - 1) {
            skipButton.visibility = View.GONE
            nextButton.visibility = View.GONE
            loginButton.visibility = View.VISIBLE
        } else {
            skipButton.visibility = View.VISIBLE
            nextButton.visibility = View.VISIBLE
            loginButton.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        // The page order here is the order shown, because both fragments go to the adapter in this
        // sequence.
        val onboardingFragment1 = OnBoardingFragment.newInstance(
            getString(R.string.onboarding1),
            getString(R.string.onboarding_desc1),
            "image",
            R.drawable.img_onboarding1,
            true,
            false
        )

        val onboardingFragment2 = OnBoardingFragment.newInstance(
            getString(R.string.onboarding2),
            getString(R.string.onboarding_desc2),
            "image",
            R.drawable.img_onboarding_2,
            true,
            false
        )

        onBoardingPagerAdapter = OnBoardingPagerAdapter(supportFragmentManager, onboardingFragment1, onboardingFragment2)
        viewPager.apply {
            setAdapter(onBoardingPagerAdapter)
        }

        skipButton.setOnClickListener {
            onSkipClicked(it)
        }

        loginButton.setOnClickListener {
            onLoginClicked(it)
        }

        nextButton.setOnClickListener {
            onNextClicked(it)
        }

        // This is registered after the adapter is set, so the page count used in onPageSelected is
        // already known.
        viewPager.setOnPageChangeListener(this)

        // This work only for android 4.4+
        if (Build.VERSION.SDK_INT >= 19) {
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, so the
            // onboarding content can draw under the system bars.
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )

            // This work only for android 6.0+
            if (Build.VERSION.SDK_INT >= 23) {
                // Setting SYSTEM_UI_FLAG_VISIBLE clears any system UI visibility flags set
                // earlier, so the bars stay shown.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }

        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
