/*
 * Hosts the main screen, a bottom navigation bar whose tab selection is handed to a navigation
 * adapter that swaps fragments in the container. On creation it connects the view model's live
 * data to the UI. User results relabel and enable the profile tab, alerts appear in a banner
 * ordered by priority, disturbances open a darksite screen for result, and app versions are
 * checked. The view model's reloadRequested flag records whether the profile tab is in its
 * signed-in state, and onResume compares it with authentication to switch the tab either way.
 * onStart sends users without saved credentials to onboarding.
 */
package android.flygbra.com.bra.ui.main

import account.MyAccountFragment
import account.ProfileLoginFragment
import android.app.SearchManager
import android.content.Intent
import android.flygbra.com.amadeus.model.FirebaseAlert
import android.flygbra.com.amadeus.model.FirebaseDisturbance
import android.flygbra.com.amadeus.model.Profile
import android.flygbra.com.amadeus.model.User
import android.flygbra.com.base.ui.activities.DarksiteActivity
import android.flygbra.com.base.ui.widgets.banner.AlertBanner
import android.flygbra.com.bra.ui.base.WebViewActivity
import android.flygbra.com.bra.ui.onboarding.OnBoardingActivity
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.core.view.b0_2
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import app.photo.BaseActivity
import listener.ActionListener
import navigation.BottomNavigationAdapter
import org.jetbrains.anko.intentFor
import app.result.Resource
import search.MainNavigationAdapter
import app.search.TravellerViewModel
import se.flygbra.android.R
import app.theme.ViewIds
import util.checkApplicationVersion
import util.languageCode

class MainActivity : BaseActivity(), ActionListener {

    private lateinit var mainViewModel: TravellerViewModel
    private lateinit var navigationAdapter: BottomNavigationAdapter
    private lateinit var mainNavigationAdapter: MainNavigationAdapter

    /**
     * Unlike the login screen, a refresh here resets the view model's session.
     */
    override fun onRefreshRequired() {
        mainViewModel.resetSession()
    }

    /**
     * The alert banner receives this activity as its action listener, so alert action URLs open in
     * the web view titled with the app name.
     */
    override fun openUrl(action: String) {
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("EXTRA_URL", action)
            putExtra("EXTRA_TITLE", getString(R.string.app_name))
        }
        startActivity(intent)
    }

    /**
     * When a darksite screen started with the default request code returns the blocking result,
     * this activity closes as well. Any other result goes to the base handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            DarksiteActivity.ResultCodes.defaultResultCode -> when (resultCode) {
                DarksiteActivity.ResultCodes.blockingResultCode -> finish()
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        mainViewModel.busy.k(true)
        // Back first pops the navigation adapter's own stack. Only at its root does the default
        // back handling run and leave the activity.
        if (!mainNavigationAdapter.isAtRoot()) {
            mainNavigationAdapter.popBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val viewModelFactory = viewModelFactory()
        mainViewModel = ViewModelProvider(this, viewModelFactory).get(TravellerViewModel::class.java)
        navigationAdapter = BottomNavigationAdapter(this, R.menu.user_navigation_item)
        navigationAdapter.attachTo(findViewById(ViewIds.bottomNavigation))
        // The adapter gets the saved state so it can rebuild its tabs after recreation, and it
        // gets the authentication state as of creation.
        mainNavigationAdapter = MainNavigationAdapter(savedInstanceState,
                supportFragmentManager,
                findViewById<FrameLayout>(ViewIds.fragmentContainer).id,
                mainViewModel.isAuthenticated())

        findViewById<AHBottomNavigation>(ViewIds.bottomNavigation).setOnTabSelectedListener(mainNavigationAdapter.getTabSelectedListener())
        findViewById<AHBottomNavigation>(ViewIds.bottomNavigation).setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW)
        mainViewModel.userLiveData.observe(this) { handleUserResult(it) }
        mainViewModel.loading.observe(this) { setProgressVisible(it) }
        mainViewModel.refreshing.observe(this) { resetProfileTab() }
        mainViewModel.firebaseAlerts.observe(this) { showAlerts(it.toMutableList()) }
        // Each non-empty emission opens the darksite screen for the first entry only.
        mainViewModel.disturbances.observe(this) { showDisturbance(it, 0) }
        mainViewModel.appVersion.observe(this) { checkApplicationVersion(this, it) }
        // These loads start on every creation, including a recreation after a configuration
        // change.
        mainViewModel.loadStations()
        mainViewModel.loadCarriers()
        mainViewModel.loadAircraft()
        mainViewModel.loadFareInfo()
        // The recent searches kept on the device, for the home tab's shortcuts.
        mainViewModel.syncBookingData()
        window.setBackgroundDrawableResource(R.drawable.bra_bg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model outlives a configuration change, and cleanup leaves it unable to load.
        if (!isChangingConfigurations) mainViewModel.cleanup()
    }

    override fun onNewIntent(intent: Intent) {
        // setIntent makes getIntent return this newer intent. A search query is pushed into the
        // view model's errorMessage stream.
        setIntent(intent)
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            mainViewModel.errorMessage.k(query)
        }
        super.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button behaves like back, and the item is still passed on to super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        when {
            // If authenticated but no profile tab yet.
            mainViewModel.isAuthenticated() && !mainViewModel.reloadRequested -> {
                mainViewModel.updateProfileConsent(false)
            }
            // If unauthenticated but a profile tab is shown.
            !mainViewModel.isAuthenticated() && mainViewModel.reloadRequested -> {
                resetProfileTab()
            }
        }

        // Runs on every resume with the last known version, which stays null until appVersion has
        // emitted.
        checkApplicationVersion(this, mainViewModel.appVersion.value, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved here so the savedInstanceState handed to the adapter in onCreate can restore it.
        mainNavigationAdapter.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs before onResume, so a user without saved credentials leaves for onboarding
        // before the profile checks run.
        if (!mainViewModel.hasSavedCredentials()) {
            startActivity(intentFor<OnBoardingActivity>())
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    private fun handleUserResult(userResult: Resource<User>?) {
        userResult?.let {
            when (it.status) {
                // Only the first profile is used, and an empty profiles list throws. While
                // reloadRequested is already true, later user results do not relabel the tab
                // again.
                Resource.Status.SUCCESS -> it.data?.let {
                    if (!mainViewModel.reloadRequested) {
                        showProfileTab(it.profiles[0])
                    }
                }
                Resource.Status.ERROR -> handleError(it.error, R.string.error_server)
                Resource.Status.LOADING -> {}
            }
        }
    }

    /**
     * Sorts by descending priority: for priorities 1 and 3 it returns compareValues(3, 1), which
     * is positive, so the priority 3 alert comes first. compareValues ranks null below any value,
     * so alerts without a priority end up last.
     */
    private class AlertPriorityComparator : Comparator<FirebaseAlert> {
        override fun compare(o1: FirebaseAlert, o2: FirebaseAlert): Int {
            return compareValues(o2.priority, o1.priority)
        }
    }

    private fun showAlerts(alerts: MutableList<FirebaseAlert>) {
        // Clearing first means each emission replaces the banner contents instead of adding to
        // them.
        findViewById<AlertBanner>(ViewIds.alertBanner).clear()
        alerts.sortWith(AlertPriorityComparator())
        for (alert in alerts) {
            // Each localized field is looked up by the current language code; a missing map or
            // entry passes null.
            findViewById<AlertBanner>(ViewIds.alertBanner)?.show(
                    alert.title?.get(languageCode()),
                    alert.text?.get(languageCode()),
                    alert.actionTitle?.get(languageCode()),
                    alert.actionUrl?.get(languageCode()),
                    actionListener = this,
                    backgroundColor = alert.backgroundColor,
                    textColor = alert.textColor
            )
        }
    }

    private fun showDisturbance(disturbance: List<FirebaseDisturbance>, urlIdx: Int) {
        if (disturbance.isNotEmpty()) {
            val disturbanceIntent = Intent(this, DarksiteActivity::class.java).apply {
                // Extras are keyed by the enum constant names, which DarksiteActivity is expected
                // to read back.
                putExtra(DarksiteActivity.ResultCodes.ExtraKey.TITLE.name, disturbance[0].title)
                putExtra(DarksiteActivity.ResultCodes.ExtraKey.MESSAGE.name, disturbance[0].text)
                putExtra(DarksiteActivity.ResultCodes.ExtraKey.BLOCKING.name, disturbance[0].blocking)
            }
            // The default request code lets onActivityResult recognise the blocking result from
            // this screen.
            this.startActivityForResult(disturbanceIntent, DarksiteActivity.ResultCodes.defaultResultCode)
        }
    }

    private fun showProfileTab(profile: Profile) {
        // Show profile shortname in bottom nav.
        navigationAdapter.getItem(2).title = "${profile.name.first.first()}.${profile.name.last}"
        mainNavigationAdapter.setProfileEnabled(true)
        findViewById<AHBottomNavigation>(ViewIds.bottomNavigation).m()
        // Marks the tab as signed in; handleUserResult and onResume read this flag.
        mainViewModel.reloadRequested = true
        if (mainNavigationAdapter.isProfileTabVisible()) {
            // Only swaps the fragment if the user is currently on the profile tab; otherwise the
            // new state applies when the tab is next selected.
            mainNavigationAdapter.showFragment(fragment = MyAccountFragment.newInstance(false))
        }
    }

    private fun resetProfileTab() {
        // Reset profile tab label
        navigationAdapter.getItem(2).setTitleRes(R.string.tabs_profile)
        findViewById<AHBottomNavigation>(ViewIds.bottomNavigation).m()
        mainNavigationAdapter.setProfileEnabled(false)
        mainViewModel.reloadRequested = false
        if (mainNavigationAdapter.isProfileTabVisible()) {
            mainNavigationAdapter.showFragment(fragment = ProfileLoginFragment.newInstance())
        }
    }

    fun addFragment(baseFragment: BaseFragment) {
        // Lets fragments push screens through the navigation adapter, whose stack onBackPressed
        // pops.
        mainNavigationAdapter.addFragment(baseFragment)
    }

    fun invalidateNavigation() {
        // A restored HomeFragment calls this from super.onCreate, before setContentView.
        findViewById<AHBottomNavigation?>(ViewIds.bottomNavigation) ?: return
        findViewById<AHBottomNavigation>(ViewIds.bottomNavigation).invalidate()
        b0_2.n0(findViewById<AHBottomNavigation>(ViewIds.bottomNavigation))
    }
}
