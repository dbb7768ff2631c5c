/*
 * Shows the traveller profiles in a list and opens an edit screen for a chosen or a new profile.
 * It uses the activity-scoped TravellerViewModel: it observes the profiles result, asks for a
 * refresh, and writes the selected profile into the view model before adding
 * EditInformationFragment2 through MainActivity. Each result that arrives builds a new adapter and
 * toggles the "no profiles" message.
 */
package account

import android.flygbra.com.amadeus.model.Profile
import android.flygbra.com.bra.ui.main.MainActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_my_traveller_profiles.*
import app.photo.StatusBarFragment
import app.search.TravellerViewModel
import se.flygbra.android.R

class TravellerProfilesFragment : StatusBarFragment() {

    companion object {
        fun newInstance(): TravellerProfilesFragment {
            return TravellerProfilesFragment()
        }
    }

    lateinit var mainViewModel: TravellerViewModel

    private lateinit var myTravellerProfilesAdapter: TravellerAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mainViewModel = ViewModelProvider(requireActivity(), defaultViewModelProviderFactory)[TravellerViewModel::class.java]

        setupToolbar()

        // The observer is registered before the refresh is requested, so the refreshed list
        // reaches showProfiles.
        mainViewModel.getProfilesResult().observe(viewLifecycleOwner, Observer { showProfiles(it) })

        mainViewModel.refreshProfileList()
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.my_traveller_profiles)
        (activity as MainActivity).setSupportActionBar(toolbar)
        // Needs setSupportActionBar just above; without it supportActionBar would be null and the
        // !! would throw.
        val actionBar = (activity as MainActivity).supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        // Without this call onCreateOptionsMenu is never called and the add item is not shown.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_traveller_profiles, container, false)
    }

    private fun showProfiles(profiles: ArrayList<Profile>?) {
        // A null result only shows the message; any list already bound stays in the RecyclerView.
        if (profiles == null) {
            noProfilesTextView.visibility = View.VISIBLE
        } else {
            // Sets the profile on the view model before adding EditInformationFragment2, so the
            // chosen profile is stored there when that screen is added.
            myTravellerProfilesAdapter = TravellerAdapter(profiles, mainViewModel) { profile: Profile ->
                mainViewModel.profile = profile
                (activity as MainActivity).addFragment(EditInformationFragment2.newInstance())
            }
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = myTravellerProfilesAdapter

            // An empty list still gets an adapter, but the message stays visible.
            if (profiles.size > 0) {
                noProfilesTextView.visibility = View.GONE
            } else {
                noProfilesTextView.visibility = View.VISIBLE
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add) {
            // A new, empty Profile is stored, so the edit screen starts from a blank profile
            // rather than the last one picked.
            mainViewModel.profile = Profile()
            (activity as MainActivity).addFragment(EditInformationFragment2.newInstance())
        }
        // The superclass result is returned even when the add item was handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

}
