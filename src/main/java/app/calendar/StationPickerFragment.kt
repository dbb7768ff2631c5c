/*
 * A full-size dialog that lists stations, narrows the list by a search query matched against
 * station name or code, and shows up to three saved searches as shortcuts. Create it through
 * newInstance, which stores the listener and builds the adapter before any view exists;
 * onViewCreated then hooks the search view to StationAdapter.filter and attaches the adapter to
 * the list. A tapped station, or an exact match in applyInitialQuery, goes to
 * OnStationSelectedListener. A tapped favorite dismisses the dialog and starts BookingActivity
 * with that search's id. translateCode, reset and applyInitialQuery all read viewAdapter, so
 * setStations must have run first.
 */
package app.calendar

import android.app.SearchManager
import android.content.Context
import android.flygbra.com.amadeus.model.SearchFlightForm
import android.flygbra.com.amadeus.model.Station
import android.flygbra.com.bra.ui.booking.BookingActivity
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
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.SizedDialogFragment
import app.theme.ViewIds
import org.jetbrains.anko.intentFor
import se.flygbra.android.R

class StationPickerFragment : SizedDialogFragment() {

    /**
     * Read only once, by showFavorites in onViewCreated, so changing it after the view exists does
     * not change the shortcuts on screen.
     */
    var favorites: List<SearchFlightForm>? = null
    /**
     * The JvmName keeps this method's JVM signature from clashing with the setter Kotlin generates
     * for the favorites property.
     */
    @JvmName("putFavorites") fun setFavorites(list: List<SearchFlightForm>?) { favorites = list }
    /**
     * Must be assigned before setStations, because the adapter captures this listener when it is
     * built.
     */
    private lateinit var onStationSelectedListener: OnStationSelectedListener
    /**
     * Replaced by every setStations call; the list shows whichever instance exists when
     * onViewCreated runs.
     */
    private lateinit var viewAdapter: StationAdapter

    /**
     * Shows origin and destination names on two lines through translateCode. A search with more
     * than one selected date gets the return icon: 2 dates give return, while 1 or 0 give one-way.
     */
    private fun bindFavorite(textView: TextView, imageFav: ImageView, favorite: SearchFlightForm) {
        textView.visibility = View.VISIBLE
        textView.text = translateCode(favorite.origin) + "\n" + translateCode(favorite.destination)
        if(favorite.selectedDates.size >  1) {
            imageFav.setImageResource(R.drawable.ic_return_trip_dark)
        } else {
            imageFav.setImageResource(R.drawable.ic_one_way_trip_dark)
        }
    }


    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * All three slots are first set INVISIBLE, which keeps their space, and then only indices 0 to
     * 2 are revealed, so any favorites past the third are ignored. With 2 favorites, slots 1 and 2
     * show and slot 3 stays blank but still takes space. A null or empty list hides the whole
     * section with GONE.
     */
    private fun showFavorites(favorites: List<SearchFlightForm>?) {
        if(favorites != null && favorites.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(ViewIds.favorites_layout).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.favorite_1_layout).visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.favorite_2_layout).visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.favorite_3_layout).visibility = View.INVISIBLE

            favorites.forEachIndexed { i, favorite ->
                if(i == 0) {
                    requireView().findViewById<ConstraintLayout>(ViewIds.favorite_1_layout).visibility = View.VISIBLE
                    bindFavorite(
                        requireView().findViewById<TextView>(ViewIds.text_fav_1),
                        requireView().findViewById<ImageView>(ViewIds.image_fav_1),
                        favorite
                    )
                    requireView().findViewById<ConstraintLayout>(ViewIds.favorite_1_layout).setOnClickListener { openFavorite1(favorite, it) }
                }
                if(i == 1) {
                    requireView().findViewById<ConstraintLayout>(ViewIds.favorite_2_layout).visibility = View.VISIBLE
                    bindFavorite(
                        requireView().findViewById<TextView>(ViewIds.text_fav_2),
                        requireView().findViewById<ImageView>(ViewIds.image_fav_2),
                        favorite
                    )
                    requireView().findViewById<ConstraintLayout>(ViewIds.favorite_2_layout).setOnClickListener { openFavorite2(favorite, it) }
                }
                if(i == 2) {
                    requireView().findViewById<ConstraintLayout>(ViewIds.favorite_3_layout).visibility = View.VISIBLE
                    bindFavorite(
                        requireView().findViewById<TextView>(ViewIds.text_fav_3),
                        requireView().findViewById<ImageView>(ViewIds.image_fav_3),
                        favorite
                    )
                    requireView().findViewById<ConstraintLayout>(ViewIds.favorite_3_layout).setOnClickListener { openFavorite3(favorite, it) }
                }
            }
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.favorites_layout).visibility = View.GONE
        }
    }

    /**
     * Dismisses the dialog, then opens booking with the favorite's id under "previousSearch";
     * activity!! throws if the fragment is detached. The other two open methods do the same.
     */
    private fun openFavorite1(favorite: SearchFlightForm, view: View) {
        dismiss()
        startActivity(activity!!.intentFor<BookingActivity>("previousSearch" to favorite.id))
    }

    private fun openFavorite2(favorite: SearchFlightForm, view: View) {
        dismiss()
        startActivity(activity!!.intentFor<BookingActivity>("previousSearch" to favorite.id))
    }

    private fun openFavorite3(favorite: SearchFlightForm, view: View) {
        dismiss()
        startActivity(activity!!.intentFor<BookingActivity>("previousSearch" to favorite.id))
    }


    override fun applyFullSize(): SizeMode {
        return SizeMode.FULL
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_stations, container, false)
    }

    /** Shows the picker unless it is already showing. */
    fun loadStations(manager: FragmentManager?, tag: String?) {
        // The isAdded check keeps a second show from being called on an already added dialog; a
        // null manager does nothing.
        if (!isAdded && manager != null) show(manager, tag)
    }

    /** After a pick: closes the picker and clears the filter, so it opens on every station. */
    fun reset() {
        if (isAdded) dismiss()
        // An empty filter rebuilds the full list. viewAdapter must already exist, even if the
        // dialog is not showing.
        viewAdapter.filter("")
    }

    /**
     * If called after the view is created, the list keeps the old adapter, while filtering and
     * lookups use the new one.
     */
    fun setStations(stations: ArrayList<Station>) {
        viewAdapter = StationAdapter(stations, onStationSelectedListener)
    }

    override fun onDestroyView() {
        // With retainInstance set, the dialog is destroyed with the view on a configuration
        // change; clearing its dismiss message stops that from being reported as a dismissal, so
        // the retained fragment is not removed.
        val dialog = dialog
        if (dialog != null && retainInstance)
            dialog.setDismissMessage(null)

        super.onDestroyView()
    }

    // Returns the name of the station with the given code, or the code itself if none matches.
    fun translateCode(code: String): String {
        // Linear scan in list order; the first station whose code equals the given one,
        // case-sensitively, wins.
        viewAdapter.stations.forEach {station ->
            if(station.code == code)
                return station.name
        }
        return code
    }

    /**
     * Needs the view, because requireView throws before onCreateView has run. Blank or null
     * queries do nothing.
     */
    fun applyInitialQuery(query: String?) {
        if(query.isNullOrBlank()) {
            return
        }

        // Puts the text in the search field without submitting it.
        requireView().findViewById<SearchView>(ViewIds.search_view).setQuery(query, false)

        // Stations are checked in list order, name before code, ignoring case. Query "abc" selects
        // the first station named or coded "ABC" and returns without filtering; otherwise the list
        // is narrowed to partial matches.
        viewAdapter.stations.forEach { station ->
            if(station.name.toLowerCase().count() == query.toLowerCase().count() && station.name.toLowerCase() == query.toLowerCase()) {
                onStationSelectedListener.onStationSelected(station)
                return
            }
            if(station.code.toLowerCase().count() == query.toLowerCase().count() && station.code.toLowerCase() == query.toLowerCase()) {
                onStationSelectedListener.onStationSelected(station)
                return
            }
        }

        viewAdapter.filter(query)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(ViewIds.title_text).text = getString(R.string.destination)
        requireView().findViewById<RelativeLayout>(ViewIds.secondary_button_layout).visibility = View.INVISIBLE
        requireView().findViewById<RelativeLayout>(ViewIds.close_button_layout).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.close_button_image).setImageResource(R.drawable.ic_cancel_blue)
        requireView().findViewById<ImageView>(ViewIds.close_button_image).setColorFilter(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        requireView().findViewById<RelativeLayout>(ViewIds.close_button_layout).setOnClickListener { onCloseClicked(it) }

        // Uses whatever favorites were set before the view was created.
        showFavorites(favorites)

        val activity = activity!!
        val manager = activity.getSystemService(Context.SEARCH_SERVICE) as SearchManager

        // Search configuration comes from the host activity's component.
        requireView().findViewById<SearchView>(ViewIds.search_view).setSearchableInfo(manager.getSearchableInfo(activity.componentName))
        requireView().findViewById<SearchView>(ViewIds.search_view).isIconified = false
        requireView().findViewById<SearchView>(ViewIds.search_view).isSubmitButtonEnabled =  false
        // The object implements both the androidx and platform listener interfaces; both callbacks
        // filter on every change and return true to mark the event handled. A null query would
        // throw at the !!.
        requireView().findViewById<SearchView>(ViewIds.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener, android.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                viewAdapter.filter(query!!)
                return true
            }

            override fun onQueryTextChange(query: String?): Boolean {
                viewAdapter.filter(query!!)
                return true
            }
        })
        // The SearchView's inner text field is recolored; let skips this if that id is not found.
        requireView().findViewById<SearchView>(ViewIds.search_view).findViewById<EditText>(R.id.search_src_text)?.let {
            it.setTextColor(ContextCompat.getColor(it.context, R.color.colorPrimaryDark))
            it.setHintTextColor(ContextCompat.getColor(it.context, R.color.icon_copy))
        }

        // The adapter attached here is the one built by setStations, which newInstance has already
        // called.
        requireView().findViewById<RecyclerView>(ViewIds.stations_recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.stations_recycler_view).adapter = viewAdapter
        requireView().findViewById<LinearLayout>(ViewIds.focus_layout).requestFocus()

    }

    class StationAdapter(val stations: ArrayList<Station>, private val onStationListener: OnStationSelectedListener)
        : RecyclerView.Adapter<StationAdapter.StationViewHolder>() {

        /**
         * The list actually shown; it starts as a full copy of stations so filtering never changes
         * stations itself.
         */
        private var filteredStations = stations.toMutableList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder =
                StationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_station, parent, false))

        override fun getItemCount(): Int = filteredStations.count()

        /**
         * The click listener is reset on every bind, because holders are reused for different
         * stations.
         */
        override fun onBindViewHolder(holder: StationViewHolder, position: Int) {
            val station = filteredStations[position]
            holder.view.findViewById<TextView>(ViewIds.text_station_name).text = station.name
            holder.view.findViewById<TextView>(ViewIds.text_station_code).text = station.code
            holder.view.setOnClickListener { onStationClicked(station, it) }
        }

        private fun onStationClicked(station: Station, view: View) {
            onStationListener.onStationSelected(station)
        }

        /**
         * Matching ignores case and looks for a substring of name or code. The when picks the
         * first matching branch, so a station matching both is added once: "ab" matches a name
         * containing "Ab" as well as a code "XAB". Empty text swaps in a fresh full copy.
         */
        fun filter(text: String) {
            filteredStations.clear()
            when {
                text.isEmpty() -> filteredStations = stations.toMutableList()
                else -> {
                    stations.forEach { station ->
                        when {
                            station.name.toLowerCase().contains(text.toLowerCase()) ->
                                filteredStations.add(station)
                            station.code.toLowerCase().contains(text.toLowerCase()) ->
                                filteredStations.add(station)
                        }
                    }
                }
            }

            // Redraws the whole list, because any number of rows may have changed.
            notifyDataSetChanged()
        }

        class StationViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    }

    companion object {
        /**
         * Order matters: the listener is stored before setStations builds the adapter that
         * captures it. retainInstance keeps the instance across configuration changes.
         */
        fun newInstance(stations: ArrayList<Station>, onStationSelectedListener: OnStationSelectedListener): StationPickerFragment {
            val stationPicker = StationPickerFragment()
            stationPicker.retainInstance = true
            stationPicker.onStationSelectedListener = onStationSelectedListener
            stationPicker.setStations(stations)
            return stationPicker
        }
    }

    /**
     * Receives both list taps and exact matches found by applyInitialQuery.
     */
    interface OnStationSelectedListener {
        fun onStationSelected(station: Station)
    }
}
