/*
 * Shows the date strip and the journey list for the outbound or return step of a booking, both
 * backed by the activity's FlightBookingViewModel. onActivityCreated wires both adapters, selects
 * the date already in the search form and attaches a one-shot layout listener that scrolls the
 * list to the selected journey. The date adapter calls back onSearchResult with the results for
 * the middle date. That callback feeds the step's journeys to the list and the lowest price to the
 * date strip.
 */
package app.booking.selectflight

import android.flygbra.com.amadeus.model.ErrorContext
import android.flygbra.com.amadeus.model.Journey
import android.flygbra.com.amadeus.model.SearchItem
import android.flygbra.com.base.ui.widgets.flow.BookingStep
import android.flygbra.com.bra.ui.booking.BookingActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import analytics.ScreenType
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.booking.FlightBookingViewModel
import app.photo.BaseActivity
import app.result.BaseError
import app.theme.ViewIds
import app.utils.SessionHelper
import app.utils.SessionListener
import java.util.ArrayList
import fragments.BaseFragment
import se.flygbra.android.R

class SelectFlightFragment : BaseFragment(), DatePagerAdapter.OnSearchResultListener, SessionListener {

    lateinit var bookingViewModel: FlightBookingViewModel

    private lateinit var selectFlightViewPagerAdapter: DatePagerAdapter
    private lateinit var journeyListAdapter: SelectFlightAdapter

    override
    fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the activity, so this fragment shares one view model with it; without an
        // activity this throws.
        bookingViewModel = activity?.let { ViewModelProvider(it).get(FlightBookingViewModel::class.java) }
            ?: throw Exception("Invalid Activity")


        selectFlightViewPagerAdapter = DatePagerAdapter(bookingViewModel, view!!.findViewById<ViewPager>(ViewIds.departure_scroll_header), layoutInflater)
        view!!.findViewById<ViewPager>(ViewIds.departure_scroll_header).offscreenPageLimit = 1
        view!!.findViewById<ViewPager>(ViewIds.departure_scroll_header).adapter = selectFlightViewPagerAdapter
        selectFlightViewPagerAdapter.setListener(this)

        journeyListAdapter = SelectFlightAdapter(bookingViewModel, layoutInflater, ArrayList<Journey>())
        view!!.findViewById<RecyclerView>(ViewIds.journey_list).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(ViewIds.journey_list).isFocusable = false
        view!!.findViewById<RecyclerView>(ViewIds.journey_list).isNestedScrollingEnabled = true
        view!!.findViewById<RecyclerView>(ViewIds.journey_list).addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        view!!.findViewById<RecyclerView>(ViewIds.journey_list).adapter = journeyListAdapter

        // Centres the strip on the current step's date; the first search then starts through the
        // adapter's page change or its posted refresh.
        if(bookingViewModel.currentStep == BookingStep.SELECT_FLIGHT) {
            selectFlightViewPagerAdapter.selectDate(bookingViewModel.searchForm.selectedDates[0])
        } else if(bookingViewModel.currentStep == BookingStep.SELECT_RETURN_FLIGHT) {
            // The return step needs both dates. Otherwise the activity goes back to search, and
            // neither the layout listener nor session tracking is set up.
            if(bookingViewModel.searchForm.selectedDates.size < 2) {
                (activity as BookingActivity).resetToSearch()
                return
            }

            selectFlightViewPagerAdapter.selectDate(bookingViewModel.searchForm.selectedDates[1])
        }

        // Once the list has a size, it is scrolled to the selected journey.
        view!!.findViewById<RecyclerView>(ViewIds.journey_list).viewTreeObserver.addOnGlobalLayoutListener(CenterOnLayoutListener(view!!.findViewById<RecyclerView>(ViewIds.journey_list), this))

        // Registers this fragment for session warning and timeout callbacks.
        SessionHelper.start(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.booking_fragment_select_flight, container, false)

        return view
    }

    /**
     * Picks the date and journeys by step: outbound for the first flight, and inbound for any
     * other step, which also hides the activity's progress indicator.
     */
    override fun onSearchResult(searchItem: SearchItem) {
        view!!.findViewById<TextView>(ViewIds.no_flights_text).visibility = View.GONE
        if(bookingViewModel.currentStep == BookingStep.SELECT_FLIGHT) {
            selectFlightViewPagerAdapter.updateItem(searchItem, searchItem.searchFlightForm.selectedDates[0])
            // An empty result still replaces the journeys, so the previous date's flights
            // disappear and the no-flights text shows instead.
            if(searchItem.searchResult.outbound.isEmpty()) {
                view!!.findViewById<TextView>(ViewIds.no_flights_text).visibility = View.VISIBLE
            }
            journeyListAdapter.setJourneys(searchItem.searchResult.outbound)
        } else {
            selectFlightViewPagerAdapter.updateItem(searchItem, searchItem.searchFlightForm.selectedDates[1])
            if(searchItem.searchResult.inbound.isEmpty()) {
                view!!.findViewById<TextView>(ViewIds.no_flights_text).visibility = View.VISIBLE
            }
            journeyListAdapter.setJourneys(searchItem.searchResult.inbound)
            (requireActivity() as BaseActivity).setProgressVisible(false)
        }
    }

    override fun getTrackingView(): ScreenType {
        return ScreenType.TMA_VIEW_SELECT_FLIGHT
    }

    override fun onSessionWarning() {
    }

    override fun onSessionTimeout() {
        // Shows the 2001 error through the activity, only while the fragment is attached.
        activity?.let {
            (it as BaseActivity).showError(BaseError(2001, "", ErrorContext("2001")))
        }
    }

    companion object {

        fun newInstance(): SelectFlightFragment {
            return SelectFlightFragment().apply {
                // Starts with an empty argument bundle; state comes from the view model.
                arguments = Bundle()
            }
        }
    }
}
