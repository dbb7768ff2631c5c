/*
 * Shows the signed-in user's profile summary and links to sub-screens, reading the user from a
 * TravellerViewModel scoped to the host activity. onActivityCreated subscribes to the user stream
 * and, when the forceLoad argument is true, asks the view model to update profile consent. Each
 * successful emission that carries data fills in the name, points, tier and either initials or a
 * profile picture. Row clicks push further fragments through the host, which must be a
 * MainActivity, and the logout menu item opens a confirmation dialog whose callback calls
 * resetSession.
 */
package account

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.flygbra.com.amadeus.model.User
import android.flygbra.com.bra.ui.base.WebViewActivity
import android.flygbra.com.bra.ui.main.MainActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.di2.ImageLoader
import app.dialog.DialogHelper
import app.image.ImageOptions
import app.photo.StatusBarFragment
import app.result.Resource
import analytics.ScreenType
import app.search.TravellerViewModel
import app.theme.ViewIds
import se.flygbra.android.R

class MyAccountFragment : StatusBarFragment() {
    companion object {
        /**
         * forceLoad travels in the arguments Bundle so it survives recreation; onActivityCreated
         * reads it back under the "forceLoad" key.
         */
        fun newInstance(forceLoad: Boolean): MyAccountFragment {
            val myAccountFragment = MyAccountFragment()

            val args = Bundle()
            args.putBoolean("forceLoad", forceLoad)
            myAccountFragment.arguments = args
            myAccountFragment.retainInstance = true

            return myAccountFragment
        }
    }

    override fun getScreenType() = ScreenType.TMA_VIEW_PROFILE

    private lateinit var mainViewModel: TravellerViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mainViewModel =
            ViewModelProvider(requireActivity(), getViewModelFactory()).get(TravellerViewModel::class.java)
        mainViewModel.userLiveData.observe(viewLifecycleOwner, Observer(::onProfileStateChanged))
         
        // arguments!! throws if the fragment was built without newInstance, since only that
        // factory sets the Bundle.
        val isForce = arguments!!.getBoolean("forceLoad")

        if(isForce) {
            mainViewModel.updateProfileConsent(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Declaring an options menu is what makes onCreateOptionsMenu run, which adds the logout
        // item.
        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.fragment_my_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ConstraintLayout>(ViewIds.help_layout).setOnClickListener {
            onHelpClicked(it)
        }

        view.findViewById<ConstraintLayout>(ViewIds.traveller_profiles_layout).setOnClickListener {
            onOptionOneClicked(it)
        }

        view.findViewById<ConstraintLayout>(ViewIds.edit_information_layout).setOnClickListener {
            onOptionTwoClicked(it)
        }

        
        view.findViewById<ConstraintLayout>(ViewIds.update_password_layout).setOnClickListener {
            onOptionThreeClicked(it)
        }

        setupToolbar()
    }

    /**
     * Shown and hidden fragments do not run onViewCreated again, so the toolbar is reattached when
     * this one is shown. When it is hidden, the shared loading flag is forced to false.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)


        if (!hidden) {
            setupToolbar()
        }else {
            mainViewModel.loading.value = false
        }

    }

    /**
     * Each option casts the host to MainActivity, and the cast throws ClassCastException under any
     * other activity.
     */
    private fun onOptionOneClicked(v: View) {
        (activity as MainActivity).addFragment(
            TravellerProfilesFragment.newInstance()
        )
    }

    private fun onOptionTwoClicked(v: View) {

        (activity as MainActivity).addFragment(
            EditInformationFragment.newInstance()
        )
    }

    private fun onOptionThreeClicked(v: View) {
        (activity as MainActivity).addFragment(
            UpdatePasswordFragment.newInstance()
        )
    }


    private fun onHelpClicked(v: View) {
        openHelp()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.logout_menu, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Logout is handled here, but the call still falls through to super, so the return value comes
     * from the base implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_logout) {
            confirmLogout()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun confirmLogout() {
        DialogHelper.show(
            context!!,
            getString(R.string.confirm_logout_title),
            getString(R.string.confirm_logout_message),
            R.style.BraDialog,
            ::onLogoutConfirmed
        )
    }

    /**
     * Passed to DialogHelper as a method reference; the session reset affects everything observing
     * the shared view model.
     */
    private fun onLogoutConfirmed(dialog: DialogInterface, id: Int) {
        mainViewModel.resetSession()
    }

    private fun onProfileStateChanged(resource: Resource<User>?) {
        handleProfileState(resource)
    }

    private fun handleProfileState(resource: Resource<User>?) {
        if (resource != null) {
            when (resource.status) {
                // A SUCCESS without data (the logout's) has no profile to show.
                Resource.Status.SUCCESS -> resource.data?.let { showProfile(it) }
                else -> {
                }
            }
        }
    }

    /**
     * Always reads profiles[0], so a user with an empty profile list throws here. Points are
     * truncated by toInt(), so 1234.9 shows as "1234". A null membership leaves the points and
     * tier texts unchanged.
     */
    private fun showProfile(user: User) {
        requireView().findViewById<TextView>(ViewIds.name_text).text =
            user.profiles[0].name.first + " " + user.profiles[0].name.last

        val membership = user.membership
        if (membership != null) {
            requireView().findViewById<TextView>(ViewIds.points_text).text = membership.points.toInt().toString()
            requireView().findViewById<TextView>(ViewIds.tier_text).text = tierName(membership.tier)
        }

        // An empty preference string means no picture, which selects the initials branch.
        // Otherwise the string is handed to ImageLoader as the image source with a circle crop,
        // and the initials view is hidden.
        val image = mainViewModel.getUserPreference(user.id, 0)

        if (image.isEmpty()) {
            // Takes the first character of each name, e.g. "Anna" and "Berg" give "AB". An empty
            // name throws NoSuchElementException.
            requireView().findViewById<TextView>(ViewIds.initials_text).text =
                "" + user.profiles[0].name.first.first().toUpperCase() + user.profiles[0].name.last.first().toUpperCase()
        } else {
            Log.e("MyAccount", "ImageProfile:" + image)
            requireView().findViewById<TextView>(ViewIds.initials_text).visibility = View.GONE
            ImageLoader.with(context!!).load(image).apply(ImageOptions.circleCropOptions()).into(
                requireView().findViewById<ImageView>(ViewIds.profile_image)
            )
        }
    }

    /**
     * Maps four-letter tier codes to localized names, ignoring case, so "gold" gives the gold
     * string. Unknown codes and null are returned unchanged, so "PLAT" displays as "PLAT".
     */
    private fun tierName(tiername: String?): String? {
        return when (tiername?.toUpperCase()) {
            "SILV" -> getString(R.string.silver)
            "GOLD" -> getString(R.string.gold)
            "VGLD" -> getString(R.string.vgold)
            "MERI" -> getString(R.string.merit)
            else -> tiername
        }
    }


    /**
     * Re-registering the toolbar as the support action bar makes the activity's title and options
     * menu follow this fragment's toolbar.
     */
    private fun setupToolbar() {
        requireView().findViewById<Toolbar>(ViewIds.toolbar).setTitle(R.string.tabs_profile)
        (activity!! as MainActivity).setSupportActionBar(
            requireView().findViewById<Toolbar>(ViewIds.toolbar)
        )

    }

    /**
     * WebViewActivity receives the help URL and its title as string extras under the keys
     * "EXTRA_URL" and "EXTRA_TITLE".
     */
    private fun openHelp() {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("EXTRA_URL", getString(R.string.url_help))
        intent.putExtra("EXTRA_TITLE", getString(R.string.help))

        startActivity(intent)
    }
}
