/*
 * Shows a searchable list of flight stations plus up to three favorite searches, and reports the
 * chosen station through OnStationSelectedListener. onCreate gets the activity-scoped
 * FlightBookingViewModel, builds StationAdapter from its current stations, and asks for a load
 * when none are present. Three LiveData observers then feed the adapter, the search box and the
 * favorites panel. Station rows, favorite slots and an exact name match from lastNameData all end
 * in stationListener.onStationSelected. The fragment keeps its own stations copy for that match
 * check, while StationAdapter keeps the source list and a filtered list for display.
 */
package ui.stations

import android.app.SearchManager
import android.content.Context
import android.flygbra.com.amadeus.model.SearchFlightForm
import android.flygbra.com.amadeus.model.Station
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.FlightBookingViewModel
import app.fragments.BaseFragment
import app.photo.BaseActivity
import app.result.Resource
import app.theme.ViewIds
import se.flygbra.android.R

class StationPickerFragment : BaseFragment() {

    /**
     * Copy of the loaded stations used only by filterStations for its match check. It is filled in
     * onCreate and replaced on each successful load.
     */
    private val stations = arrayListOf<Station>()

    interface OnStationSelectedListener {
        fun onStationSelected(station: Station)
    }

    lateinit var bookingViewModel: FlightBookingViewModel
    private lateinit var viewAdapter: StationAdapter
    private lateinit var stationListener: OnStationSelectedListener

    companion object {
        /**
         * Create the fragment through this method: it assigns stationListener, which onCreate
         * reads. A fragment that the system restores gets the host activity as its listener.
         */
        fun newInstance(onStationSelectedListener: OnStationSelectedListener): StationPickerFragment {
            val fragment = StationPickerFragment()
            fragment.stationListener = onStationSelectedListener
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to requireActivity() means the fragment and its host share one
        // FlightBookingViewModel instance and its loaded stations.
        this.bookingViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(FlightBookingViewModel::class.java)

        // The cast throws ClassCastException if the host activity does not implement
        // OnStationSelectedListener.
        if (!this::stationListener.isInitialized) stationListener = requireActivity() as OnStationSelectedListener

        // The adapter must exist before the observers below are registered, because their
        // callbacks call into viewAdapter.
        viewAdapter = StationAdapter(bookingViewModel.getStations(), stationListener)
        stations.addAll(bookingViewModel.getStations())

        // A load is requested only when the view model has no stations yet; the result arrives
        // through stationsResult.
        if (bookingViewModel.getStations().isEmpty()) {
            bookingViewModel.loadStations()
        }

        // These observers are bound to the fragment lifecycle, and LiveData delivers values only
        // once that lifecycle is started, which is after onViewCreated. This is why the handlers
        // can call requireView().
        bookingViewModel.stationsResult.observe(this, Observer { state ->
            handleStationsState(state)
        })

        bookingViewModel.lastNameData.observe(this, Observer {
            filterStations(it)
        })

        bookingViewModel.searchForms.observe(this, Observer {
            showFavorites(it)
        })
    }

    /**
     * An empty or null list hides the whole favorites panel. Otherwise each of the first three
     * forms fills its own slot (index 0, 1, 2), and a fourth or later form has no slot and is
     * skipped. Tapping a slot looks up that form's destination with findStation and selects it.
     */
    private fun showFavorites(it: List<SearchFlightForm>?) {
        val view = requireView()
        if (it != null && it.isNotEmpty()) {
            view.findViewById<LinearLayout>(ViewIds.favoritesLayout).visibility = View.VISIBLE
            it.forEachIndexed { index, item ->
                if (index == 0) {
                    requireView().findViewById<ConstraintLayout>(ViewIds.favorite1Layout).visibility = View.VISIBLE
                    bindFavorite(requireView().findViewById(ViewIds.textFav1), requireView().findViewById(ViewIds.imageFav1), item)
                    requireView().findViewById<ConstraintLayout>(ViewIds.favorite1Layout).setOnClickListener {
                        stationListener.onStationSelected(bookingViewModel.findStation(item.destination))
                    }
                }
                if (index == 1) {
                    requireView().findViewById<ConstraintLayout>(ViewIds.favorite2Layout).visibility = View.VISIBLE
                    bindFavorite(requireView().findViewById(ViewIds.textFav2), requireView().findViewById(ViewIds.imageFav2), item)
                    requireView().findViewById<ConstraintLayout>(ViewIds.favorite2Layout).setOnClickListener {
                        stationListener.onStationSelected(bookingViewModel.findStation(item.destination))
                    }
                }
                if (index == 2) {
                    requireView().findViewById<ConstraintLayout>(ViewIds.favorite3Layout).visibility = View.VISIBLE
                    bindFavorite(requireView().findViewById(ViewIds.textFav3), requireView().findViewById(ViewIds.imageFav3), item)
                    requireView().findViewById<ConstraintLayout>(ViewIds.favorite3Layout).setOnClickListener {
                        stationListener.onStationSelected(bookingViewModel.findStation(item.destination))
                    }
                }
            }
        } else {
            view.findViewById<LinearLayout>(ViewIds.favoritesLayout).visibility = View.GONE
        }
    }

    /**
     * Puts the origin and destination airport names on two lines of the text view, and picks the
     * return or one-way icon from isReturn.
     */
    private fun bindFavorite(view: TextView, view1: ImageView, item: SearchFlightForm) {
        view.visibility = View.VISIBLE
        view.text = "${bookingViewModel.getAirportName(item.origin)}\n${bookingViewModel.getAirportName(item.destination)}"
        if (item.isReturn) {
            view1.setImageResource(R.drawable.ic_return_trip)
        } else {
            view1.setImageResource(R.drawable.ic_one_way_trip)
        }
    }

    /**
     * A null result is ignored and LOADING changes nothing. ERROR is shown by the host
     * activity.
     */
    private fun handleStationsState(result: Resource<ArrayList<Station>>?) {
        result?.let {
            when (it.status) {
                Resource.Status.LOADING -> {
                }
                Resource.Status.SUCCESS -> {
                    // The adapter resets to the full new list, and the fragment's copy is replaced
                    // so that filterStations matches against the same data.
                    viewAdapter.updateStations(it.data)
                    stations.clear()
                    // SUCCESS is expected to carry data; null data already throws inside
                    // updateStations before this line.
                    stations.addAll(it.data!!)
                }
                Resource.Status.ERROR -> {
                    (activity as BaseActivity).showError(it.error)
                }
            }
        }
    }

    /**
     * Reacts to lastNameData, ignoring null or blank text. Otherwise the text goes into the search
     * box and the stations are scanned case-insensitively. A name equal to the text selects that
     * station at once. The scan ends at the first name that only contains the text, so an exact
     * name is picked only if no earlier station merely contains it. For example, text "lund" with
     * [Lund, Visby] selects Lund, while with [Lunda, Lund] it filters instead. If no name contains
     * the text, this method does not call viewAdapter.filter.
     */
    private fun filterStations(it: String?) {
        it?.let {
            if (it.isNotBlank()) {
                // Passing false puts the text in the box without submitting it, so
                // onQueryTextSubmit is not triggered.
                requireView().findViewById<SearchView>(ViewIds.stationSearchView).setQuery(it, false)
                // Just check that there are matching stations, by looking
                // through the list and checking if the name contains the query
                var hasStations = false
                for (station in stations.iterator()) {
                    if (station.name.toLowerCase().length == it.toLowerCase().length &&
                        station.name.toLowerCase() == it.toLowerCase()) {
                        stationListener.onStationSelected(station)
                        return
                    }
                    if (station.name.toLowerCase().contains(it.toLowerCase())) {
                        hasStations = true
                        break // We know there are stations to return
                    }
                }
                if (!hasStations) {
                    return
                }

                viewAdapter.filter(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dialog_stations, container, false)
    }

    /**
     * Sets up the header as a close bar titled with the destination string, wires the search box
     * to the adapter and attaches the adapter to the list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(ViewIds.headerTitle).text = getString(R.string.destination)
        requireView().findViewById<RelativeLayout>(ViewIds.headerStartLayout).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(ViewIds.headerCloseLayout).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.headerCloseIcon).setImageResource(R.drawable.ic_cancel_blue)

        requireView().findViewById<ImageView>(ViewIds.headerCloseIcon).setColorFilter(
            ResourcesCompat.getColor(
                resources,
                R.color.colorPrimary,
                null
            )
        )

        requireView().findViewById<RelativeLayout>(ViewIds.headerCloseLayout).setOnClickListener {
            // Closing finishes the whole host activity, not just this fragment.
            activity!!.finish()
        }

        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // The searchable configuration is read from the host activity's component, so it depends
        // on what that activity declares.
        requireView().findViewById<SearchView>(ViewIds.stationSearchView).setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
        // Not iconified means the search field shows expanded at once instead of as an icon.
        requireView().findViewById<SearchView>(ViewIds.stationSearchView).isIconified = false
        requireView().findViewById<SearchView>(ViewIds.stationSearchView).isSubmitButtonEnabled = false


        // Every text change and every submit refilters the adapter with the current text, and
        // returning true marks the event as handled. An empty string shows all stations again.
        requireView().findViewById<SearchView>(ViewIds.stationSearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                viewAdapter.filter(newText!!)
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                viewAdapter.filter(query!!)
                return true
            }
        })

        // search_src_text is the EditText inside the AppCompat SearchView; its text and hint
        // colours are set on it directly.
        val searchText = requireView().findViewById<SearchView>(ViewIds.stationSearchView).findViewById<EditText>(R.id.search_src_text)
        searchText?.apply {
            setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
            setHintTextColor(ContextCompat.getColor(context, R.color.icon_copy))
        }

        requireView().findViewById<RecyclerView>(ViewIds.stationsList).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.stationsList).adapter = viewAdapter

        requireView().findViewById<LinearLayout>(ViewIds.focusLayout).requestFocus()
    }

    /**
     * Shows filteredStations, a separate list derived from stations, so filtering never alters the
     * source list. A tapped row passes its station to listener.
     */
    class StationAdapter(
        stations: ArrayList<Station>,
        private val listener: StationPickerFragment.OnStationSelectedListener
    ) : RecyclerView.Adapter<StationAdapter.StationViewHolder>() {

        class StationViewHolder(val view: View) : RecyclerView.ViewHolder(view)

        private var stations: ArrayList<Station> = stations
        /**
         * A copy is needed because filter() clears filteredStations first; sharing one list with
         * stations would empty the source.
         */
        private var filteredStations: MutableList<Station> = ArrayList(stations)

        /**
         * Replaces the source list and shows all of it; the next filter call narrows the rows again.
         * Null throws.
         */
        fun updateStations(stations: ArrayList<Station>?) {
            this.stations = stations!!
            filteredStations = ArrayList(this.stations)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return filteredStations.size
        }

        /**
         * Matches case-insensitively on a substring of the station name, and empty text restores
         * every station. For text "ST" and names [Stockholm, Visby], only Stockholm remains. Each
         * call starts from the full stations list, not from the previous result.
         */
        fun filter(text: String) {
            filteredStations.clear()
            if (text.isEmpty()) {
                filteredStations = ArrayList(stations)
            } else {
                for (station in stations) {
                    if (station.name.toLowerCase().contains(text.toLowerCase())) {
                        filteredStations.add(station)
                    }
                }
            }
            notifyDataSetChanged()
        }

        /**
         * Binds by position in filteredStations, and the click listener captures that station, so
         * a tap reports the row as it is shown.
         */
        override fun onBindViewHolder(holder: StationViewHolder, position: Int) {
            val station = filteredStations[position]
            holder.view.findViewById<TextView>(ViewIds.stationName).text = station.name
            holder.view.findViewById<TextView>(ViewIds.stationCode).text = station.code
            holder.view.setOnClickListener {
                listener.onStationSelected(station)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder {
            return StationViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_station, parent, false)
            )
        }

    }

}
