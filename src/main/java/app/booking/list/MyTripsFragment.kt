/*
 * Lists the user's trip bookings and sends each booking action to a web view, a details screen or
 * a boarding pass dialog. It observes three LiveData results on a TravellerViewModel scoped to the
 * activity, so other screens using that view model share the same bookings, booking and boarding
 * pass state. Web views and the details screen are started for a result, and onActivityResult
 * clears the loading flag and decides whether to reload the list. Check-in stores the booking
 * reference in selectedLanguage so that the next successful bookings load can open that booking's
 * details.
 */
package app.booking.list

import analytics.ScreenType
import android.app.Activity
import android.content.Intent
import android.flygbra.com.amadeus.model.BoardingPassResult
import android.flygbra.com.amadeus.model.Booking
import android.flygbra.com.amadeus.model.Passenger
import android.flygbra.com.amadeus.model.UserBooking
import android.flygbra.com.bra.ui.base.WebViewActivity
import android.flygbra.com.bra.ui.main.MainActivity
import android.flygbra.com.bra.ui.trips.BookingDetailsActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.photo.BaseActivity
import app.photo.StatusBarFragment
import app.result.BaseError
import app.result.Resource
import app.calendar.BoardingPassDialog
import app.search.TravellerViewModel
import se.flygbra.android.R
import java.util.Locale

/**
 * Fragment to display user's trip bookings
 */
class MyTripsFragment : StatusBarFragment(){

    private lateinit var mainViewModel: TravellerViewModel
    private lateinit var bookingAdapter: BookingListAdapter
    /**
     * One dialog instance is created per view setup and reused on every tap of the retrieve
     * button.
     */
    private lateinit var retrieveBookingFragmentDialog: RetrieveBookingFragment

    /**
     * Handle the get boarding passes response
     * @param resource [Resource<List<BoardingPassResult>>] list
     */
    private fun handleBoardingPasses(resource: Resource<ArrayList<BoardingPassResult>>?) {
        when (resource?.status) {
            // A successful response with an empty list is still reported to the user, as error 901
            // with the 6005 title and message.
            Resource.Status.SUCCESS -> resource.data?.let { list ->
                if (list.size > 0) {
                    (BoardingPassDialog.newInstance(list, Passenger()))
                            .show(parentFragmentManager, "CartFragmentDialog")
                } else {

                    (activity as BaseActivity).handleError(BaseError(901),
                            R.string.error_title_6005, R.string.error_message_6005)
                }
            }
            Resource.Status.ERROR -> {
                // On error, any boarding passes that still arrived are shown first, and then the
                // error is reported on top.
                resource.data?.let { list ->
                    if (list.size > 0) {
                        (BoardingPassDialog.newInstance(list, Passenger()))
                                .show(parentFragmentManager, "CartFragmentDialog")

                    }
                }
                (activity as BaseActivity).handleError(resource.error)
            }
            else -> {
            }
        }
    }
    
    /**
     * Handle a [Booking] resource
     * @param resource [Resource<Booking>]
     */
    private fun handleBookingResult(resource: Resource<Booking>?) {
        // Only failures are acted on here; a successful booking load needs no handling in this
        // fragment.
        when (resource?.status) {
            Resource.Status.ERROR -> {
                (activity as BaseActivity).handleError(resource.error)
            }
            else -> {
            }
        }
    }

    /**
     * Handle the user bookings response
     * @param resourceUserBookings For a list of [UserBooking]
     */
    private fun handleUserBookings(resourceUserBookings: Resource<ArrayList<UserBooking>>?) {
        when (resourceUserBookings?.status) {
            Resource.Status.SUCCESS -> resourceUserBookings.data?.let { bookings ->
                bookingAdapter.bookings.clear()
                bookingAdapter.bookings.addAll(bookings)
                bookingAdapter.notifyDataSetChanged()
                // selectedLanguage holds a booking reference set by openCheckInWebView. For
                // example, after check-in on "ABC123", the first booking whose reference is
                // "ABC123" has its details loaded, and then the field is emptied so later
                // refreshes skip this step. If no booking matches, the value is kept.
                if (mainViewModel.selectedLanguage.isNotEmpty()) {

                    val userBooking = bookingAdapter.bookings.firstOrNull {
                        return@firstOrNull (mainViewModel.selectedLanguage == it.reference)
                    }

                    userBooking?.let { userBooking ->
                        mainViewModel.loadBookingDetails(userBooking)

                        mainViewModel.selectedLanguage = ""

                    }
                }
            }
            Resource.Status.ERROR -> {
                // When an error still carries bookings, the banner title tells offline apart from
                // a failed update, and the list keeps showing that data.
                resourceUserBookings.data?.let { bookings ->

                    if(!(activity as BaseActivity).isNetConnected()){
                        requireView().findViewById<TextView>(R.id.errorViewTitle).text= getString(R.string.error_offline_title)
                    }else{
                        requireView().findViewById<TextView>(R.id.errorViewTitle).text= getString(R.string.error_fail_update_title)
                    }
                    requireView().findViewById<LinearLayout>(R.id.errorView).visibility = View.VISIBLE
                    bookingAdapter.bookings.clear()
                    bookingAdapter.bookings.addAll(bookings)
                    bookingAdapter.notifyDataSetChanged()
                }
                // The error dialog appears only when offline. An online failure that carries data
                // relies on the banner, and an online failure with no data shows nothing.
                if (!isNetConnected()) {
                    (activity as BaseActivity).handleError(resourceUserBookings.error)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Open webview to rebook.
     * @param lastName
     * @param reference
     */
    private fun openRebookWebView(reference:String,lastName:String){
        // The loading flag is raised before launch and lowered in onActivityResult whatever the
        // result.
        mainViewModel.loading.value = true
        val intent = Intent(context, WebViewActivity::class.java)
        val title = getString(R.string.rebook)
        // The placeholders get the last name and reference upper-cased with Locale.ROOT, so the
        // device language cannot change the case mapping, and the action is REBOOK.
        intent.putExtra("EXTRA_URL", "https://www.airline.example/eretail/?surname={lastname}&bookingReference={reference}&ActionType={action}&viewport=lg&layout=clean"
                .replace("{lastname}", lastName.toUpperCase(Locale.ROOT))
                .replace("{reference}", reference.toUpperCase(Locale.ROOT))
                .replace("{action}", "REBOOK")
        )
        intent.putExtra("EXTRA_TITLE", title)
        intent.putExtra("EXTRA_SUCCESS_REDIRECT_URL", "https://www.airline.example/home")
        // Request code 200 is shared with cancel, and onActivityResult reloads the list for it
        // whatever the result code.
        startActivityForResult(intent, 200)

    }

    /**
     * Open webview to cancel trip.
     * @param lastName
     * @param reference
     */
    fun openCancelWebView(reference:String,lastName:String){
        mainViewModel.loading.value = true
        val intent = Intent(context, WebViewActivity::class.java)
        val title = getString(R.string.cancel_trip)
        // The template is the same as for rebook, with only the action value changed to CANCEL.
        intent.putExtra("EXTRA_URL", "https://www.airline.example/eretail/?surname={lastname}&bookingReference={reference}&ActionType={action}&viewport=lg&layout=clean"
                .replace("{lastname}", lastName.toUpperCase(Locale.ROOT))
                .replace("{reference}", reference.toUpperCase(Locale.ROOT))
                .replace("{action}", "CANCEL")
        )
        intent.putExtra("EXTRA_TITLE", title)
        intent.putExtra("EXTRA_SUCCESS_REDIRECT_URL", "https://www.airline.example/home")
        startActivityForResult(intent, 200)


    }

    /**
     * Open webview to trip checkin..
     * @param lastName
     * @param reference
     */
    private fun openCheckInWebView(reference:String,lastName:String){
        mainViewModel.loading.value = true
        val intent = Intent(context, WebViewActivity::class.java)
        val title = getString(R.string.check_in)
        // The reference is kept so that handleUserBookings can open this booking's details after a
        // successful check-in reload.
        mainViewModel.selectedLanguage = reference
        // The language parameter comes from a string resource, so it follows the app's localized
        // resources.
        intent.putExtra("EXTRA_URL", "https://checkin.si.amadeus.net/YOUR_SITE_CODE/YOUR_SITE_PATH/checkindirect?ln={lang}&ISurname={lastname}&IFormOfIdentification=PNR&IIdentification={reference}"
                .replace("{lang}", getString(R.string.checkin_webview_language))
                .replace("{lastname}", lastName.toUpperCase(Locale.ROOT))
                .replace("{reference}", reference.toUpperCase(Locale.ROOT))
        )
        intent.putExtra("EXTRA_TITLE", title)
        intent.putExtra("EXTRA_SUCCESS_REDIRECT_URL", "https://www.airline.example/home")
        // For request code 202, the list is reloaded only on RESULT_OK. Otherwise the stored
        // reference is cleared.
        startActivityForResult(intent, 202)


    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to the activity rather than this fragment, so its state
        // outlives this view.
        mainViewModel = ViewModelProvider(requireActivity(), providerFactory()).get(TravellerViewModel::class.java)
        mainViewModel.bookingsResult.observe(viewLifecycleOwner, { handleUserBookings(it) })
        mainViewModel.bookingResult.observe(viewLifecycleOwner, { handleBookingResult(it) })
        mainViewModel.boardingPassResults.observe(viewLifecycleOwner, { handleBoardingPasses(it) })
        val listener = object : BookingListAdapter.BookingListener {
            override fun onCancelClicked(booking: UserBooking) {
                // Each action uses the first passenger's last name, and an empty string when the
                // booking has no passengers.
                openCancelWebView(booking.reference,booking.passengers.firstOrNull()?.lastName?:"")
            }

            override fun onCheckInClicked(booking: UserBooking) {
                openCheckInWebView(booking.reference,booking.passengers.firstOrNull()?.lastName?:"")
            }

            override fun onBoardingPassClicked(userBooking: UserBooking) {
                // The outcome arrives through the observers registered above, not as a return
                // value.
                mainViewModel.loadBookingDetails(userBooking)
            }

            override fun onDetailsClicked(booking: UserBooking) {
                val intent = Intent(activity, BookingDetailsActivity::class.java)
                intent.putExtra("key_reference", booking.reference)
                intent.putExtra("key_last_name", booking.passengers.firstOrNull()?.lastName
                        ?: "")
                // For request code 201, the list is reloaded only when the details screen returns
                // RESULT_OK.
                startActivityForResult(intent, 201)
            }

            override fun onRebookClicked(booking: UserBooking) {
                openRebookWebView(booking.reference,booking.passengers.firstOrNull()?.lastName?:"")
            }
        }
        val emptyBookings = arrayListOf<UserBooking>()
        // The adapter starts with the last cached bookings, if any, so the list is not blank while
        // the refresh below runs.
        bookingAdapter = BookingListAdapter(mainViewModel, mainViewModel.bookingsResult.value?.data
                ?: emptyBookings, listener)
        requireView().findViewById<RecyclerView>(R.id.my_recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.my_recycler_view).adapter = bookingAdapter
        retrieveBookingFragmentDialog = RetrieveBookingFragment()
        // The error banner is hidden before every refresh so that only a new failure can show it
        // again.
        requireView().findViewById<LinearLayout>(R.id.errorView).visibility = View.GONE

        mainViewModel.refreshBookings()


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mainViewModel.loading.value = false
        // Rebook and cancel reload the bookings whether the web view reports success or not.
        if ((requestCode == 200)) {
            requireView().findViewById<LinearLayout>(R.id.errorView).visibility = View.GONE
            mainViewModel.refreshBookings()
        }
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            requireView().findViewById<LinearLayout>(R.id.errorView).visibility = View.GONE
            mainViewModel.refreshBookings()
        }

        // The else branch runs for every result except a successful check-in, including codes 200
        // and 201, so selectedLanguage is cleared in those cases too.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            requireView().findViewById<LinearLayout>(R.id.errorView).visibility = View.GONE
            mainViewModel.refreshBookings()
        }else{
            mainViewModel.selectedLanguage = ""
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_my_trips, container, false)
    }

    /**
     * Refresh the bookings when the fragment gets hidden, otherwise stop the loading state
     * @see Fragment.setUserVisibleHint
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When hidden, the list is reloaded and the banner is reset; when shown, only the loading
        // flag is cleared.
        if (!isVisibleToUser) {
            requireView().findViewById<LinearLayout>(R.id.errorView).visibility = View.GONE
            mainViewModel.refreshBookings()
        } else {
            mainViewModel.loading.value = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.header_toolbar).setTitle(R.string.tabs_my_trips)
        (activity as MainActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.header_toolbar))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            requireView().findViewById<LinearLayout>(R.id.errorView).visibility = View.GONE
            mainViewModel.refreshBookings()
            // The pull-to-refresh spinner is stopped at once instead of waiting for the reload to
            // finish.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }
        requireView().findViewById<Button>(R.id.retrieve_action_btn).setOnClickListener {
            activity?.let {
                // The isAdded check stops the same dialog instance from being shown twice when the
                // button is tapped again.
                if (!retrieveBookingFragmentDialog.isAdded)
                    retrieveBookingFragmentDialog.show(it.supportFragmentManager, "RetrieveBookingFragmentDialog")
            }
        }
    }

    override fun getAnalyticsScreen(): ScreenType {
        return ScreenType.TMA_VIEW_MY_BOOKINGS

    }

    /**
     * newInstance takes no arguments, so the fragment needs no bundle to be created.
     */
    companion object Factory {

        fun newInstance(): MyTripsFragment {
            return MyTripsFragment()
        }

    }
}
