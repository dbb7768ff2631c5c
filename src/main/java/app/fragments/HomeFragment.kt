/*
 * Runs the home screen: it takes a TravellerViewModel scoped to the host activity, builds a
 * StationPickerFragment, and reacts to three LiveData streams from that view model. onCreate must
 * run first, because it creates the picker that the observers, click handlers and station listener
 * all use. Station results refresh the picker's list, and saved searches fill up to three
 * favourite slots that open BookingActivity. Picking a station also opens BookingActivity, with
 * the station code. Whenever the fragment is created or shown again, the window status bar is
 * reset and the host MainActivity is told to refresh its navigation.
 */
package app.fragments

import analytics.ScreenType
import android.flygbra.com.amadeus.model.SearchFlightForm
import android.flygbra.com.amadeus.model.Station
import android.flygbra.com.bra.ui.booking.BookingActivity
import android.flygbra.com.bra.ui.main.MainActivity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.search.TravellerViewModel
import app.calendar.StationPickerFragment
import app.theme.ViewIds
import intent.AnkoIntents
import se.flygbra.android.R

class HomeFragment : BaseFragment() {

    /**
     * Obtained through the activity's ViewModelProvider, so every fragment of the same activity
     * that asks for TravellerViewModel gets this same instance.
     */
    lateinit var mainViewModel: TravellerViewModel
    lateinit var stationFragment: StationPickerFragment

    companion object {
        fun newInstance() = HomeFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // activity!! throws if the fragment is not attached yet, and the activity as owner keeps
        // the view model across configuration changes.
        mainViewModel = ViewModelProvider(activity!!, viewModelFactory)[TravellerViewModel::class.java]

        setupStatusBar()

        // The picker starts with whatever station list the view model holds now, which may be
        // empty; the station-result observer hands it the list again later.
        stationFragment = StationPickerFragment.newInstance(mainViewModel.getStations(),
                object : StationPickerFragment.OnStationSelectedListener {
                    override fun onStationSelected(station: Station) {
                        // The picker is retained: after a recreation it, not this fragment, is attached.
                        stationFragment.startActivity(AnkoIntents.createIntent(stationFragment.requireActivity(), BookingActivity::class.java,
                                arrayOf("EXTRA_KEY_DESTINATION_STATION" to station.code)))
                        stationFragment.reset()
                    }
                })


        // The emitted value is not read: each emission makes the picker fetch getStations() again
        // and then empties the booking cache.
        mainViewModel.getStationsResult().observe(this, Observer {
            stationFragment.setStations(mainViewModel.getStations())
            mainViewModel.clearBookingCache()
        })


        // LiveData delivers only while this fragment is started, which comes after onViewCreated,
        // so showFavourites can rely on view!! being set.
        mainViewModel.getSearchFlights().observe(this, Observer { searchFlights ->
            showFavourites(searchFlights)
        })

        mainViewModel.getErrorMessage().observe(this, Observer {
            stationFragment.applyInitialQuery(it)
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The frame around this text gets the same handler, so a tap anywhere in the destination
        // field reaches the picker.
        view.findViewById<TextView>(ViewIds.text_search_destination).setOnClickListener {
            stationFragment.loadStations(E(), j0())
        }

        view.findViewById<FrameLayout>(ViewIds.layout_search_destination).setOnClickListener {
            stationFragment.loadStations(E(), j0())
        }
    }

    /**
     * Status bar settings belong to the whole window, so they are applied again each time this is
     * called with hidden false.
     */
    override fun S0(hidden: Boolean) {
        super.S0(hidden)
        if(!hidden) {
            setupStatusBar()
        }
    }

    override fun getAnalyticsScreen() = ScreenType.TMA_VIEW_HOME

    private fun showFavourites(favourites: List<SearchFlightForm>?) {
        // The picker gets the list before the empty check, so it also receives null or an empty
        // list.
        stationFragment.setFavorites(favourites)
        if (favourites == null || favourites.isEmpty()) {
            view!!.findViewById<LinearLayout>(ViewIds.layout_favourites).visibility = View.GONE
            return
        }

        view!!.findViewById<LinearLayout>(ViewIds.layout_favourites).visibility = View.VISIBLE

        // Clearing all three slots first means a shorter list leaves no stale slot, and INVISIBLE
        // keeps their space: with two entries, slot three stays blank but still takes room.
        view!!.findViewById<ConstraintLayout>(ViewIds.layout_fav_1).visibility = View.INVISIBLE
        view!!.findViewById<ConstraintLayout>(ViewIds.layout_fav_2).visibility = View.INVISIBLE
        view!!.findViewById<ConstraintLayout>(ViewIds.layout_fav_3).visibility = View.INVISIBLE

        // Only the first three saved searches get a slot
        favourites.forEachIndexed { index, favourite ->
            if (index == 0) {
                view!!.findViewById<ConstraintLayout>(ViewIds.layout_fav_1).visibility = View.VISIBLE
                val firstLegTitle = view!!.findViewById<TextView>(ViewIds.text_fav_1)
                val firstLegImage = view!!.findViewById<ImageView>(ViewIds.image_fav_1)
                bindFavourite(firstLegTitle, firstLegImage, favourite)
                // Each emission sets a fresh listener that captures this entry's id, sent to
                // BookingActivity as "previousSearch".
                view!!.findViewById<ConstraintLayout>(ViewIds.layout_fav_1).setOnClickListener {
                    startActivity(AnkoIntents.createIntent(activity!!, BookingActivity::class.java,
                            arrayOf("previousSearch" to favourite.id)))
                }
            }

            if (index == 1) {
                view!!.findViewById<ConstraintLayout>(ViewIds.layout_fav_2).visibility = View.VISIBLE
                val secondLegTitle = view!!.findViewById<TextView>(ViewIds.text_fav_2)
                val secondLegImage = view!!.findViewById<ImageView>(ViewIds.image_fav_2)
                bindFavourite(secondLegTitle, secondLegImage, favourite)
                view!!.findViewById<ConstraintLayout>(ViewIds.layout_fav_2).setOnClickListener {
                    startActivity(AnkoIntents.createIntent(activity!!, BookingActivity::class.java,
                            arrayOf("previousSearch" to favourite.id)))
                }
            }

            if (index == 2) {
                view!!.findViewById<ConstraintLayout>(ViewIds.layout_fav_3).visibility = View.VISIBLE
                val thirdLegTitle = view!!.findViewById<TextView>(ViewIds.text_fav_3)
                val thirdLegImage = view!!.findViewById<ImageView>(ViewIds.image_fav_3)
                bindFavourite(thirdLegTitle, thirdLegImage, favourite)
                view!!.findViewById<ConstraintLayout>(ViewIds.layout_fav_3).setOnClickListener {
                    startActivity(AnkoIntents.createIntent(activity!!, BookingActivity::class.java,
                            arrayOf("previousSearch" to favourite.id)))
                }
            }
        }

    }

    /**
     * The text is the origin station name, a line break, then the destination name, each looked up
     * by code in the view model. Two or more selected dates show the return icon, and one or zero
     * dates show one-way.
     */
    private fun bindFavourite(textView: TextView, imageView: ImageView, favourite: SearchFlightForm) {
        textView.visibility = View.VISIBLE
        textView.text = "${mainViewModel.getStationName(favourite.origin)}\n${mainViewModel.getStationName(favourite.destination)}"
        if (favourite.selectedDates.size > 1) {
            imageView.setImageResource(R.drawable.ic_return_trip)
        } else {
            imageView.setImageResource(R.drawable.ic_one_way_trip)
        }
    }

    /**
     * The when runs only the first matching branch: API 23 and up take the first, API 21 and 22
     * the second, API 19 and 20 the third, and older versions none. The host is then cast to
     * MainActivity, which throws for any other activity.
     */
    private fun setupStatusBar() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                // Zero clears every system UI flag on the decor view, such as light status bar
                // icons left by another screen.
                activity!!.window.decorView.systemUiVisibility = 0
                activity!!.window.statusBarColor = ContextCompat.getColor(context!!, R.color.transparent)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                activity!!.window.statusBarColor = Color.TRANSPARENT
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }

        (activity as MainActivity).invalidateNavigation()
    }
}
