/*
 * Holds the state of one flight booking, from search through seat and add-on choice to payment,
 * and turns screen calls into repository requests whose outcomes land in the LiveData and
 * SingleLiveEvent fields the screens observe. Two views of the order are kept side by side:
 * bookingRepository.cartRequest is what gets sent, and the Cart in cartLiveData is what is shown.
 * Many methods copy fields from one to the other after a response (passengers, SSRs, journey
 * references, price). currentStep decides which journey slot selectProduct fills, which list
 * getCheapestPrice scans and where goToPreviousStep leads. updateSsrQuantity relies on
 * ssrAvailabilityRequest, which only loadSsrAvailability replaces, so availability must be loaded
 * first.
 */
package app.booking

import android.flygbra.com.amadeus.model.*
import android.flygbra.com.base.ui.widgets.flow.BookingStep
import android.location.Location
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.ActionType
import analytics.Analytics
import analytics.EventParam
import analytics.ParamKeys
import analytics.PassengerCount
import app.booking.prefs.BookingPrefs
import app.passenger.PassengerModel
import app.repository.TravelRepository
import app.repository.UserRepository
import app.result.BaseError
import app.result.Resource
import app.utils.LocationLiveData
import app.utils.SchedulerProvider
import app.utils.SingleLiveEvent
import app.utils.ValidationPatterns
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.TimeZone
import io.reactivex.disposables.Disposable

class FlightBookingViewModel (
        private var braPreferences: BookingPrefs,
        var bookingRepository: TravelRepository,
        var userRepository: UserRepository,
        private var schedulersFacade: SchedulerProvider
) : ViewModel()
{
    var navigator: LocationLiveData? = null

    /**
     * Built lazily on first use; every repository stream started below is passed to it through
     * c(...).
     */
    private val disposables by lazy { pa.a_2() }
    /**
     * Searches still in flight, keyed by the copied form each was started with. LinkedHashMap
     * keeps insertion order, so the first key is always the oldest request, which search relies on
     * when trimming.
     */
    private val searchRequests = LinkedHashMap<SearchFlightForm, Disposable>()

    var searchForm = SearchFlightForm()
    /**
     * Replaced only by a non-null loadSsrAvailability response; updateSsrQuantity copies available
     * SSRs out of it.
     */
    var ssrAvailabilityRequest = SSRAvailabilityRequest()
    val lastNameData = SingleLiveEvent<String>()
    /**
     * Read by selectProduct, getCheapestPrice and goToPreviousStep; reset to SEARCH_FLIGHT by
     * reset and resetCart.
     */
    var currentStep = BookingStep.SEARCH_FLIGHT
    var loadingState = SingleLiveEvent<Boolean>()
    val searchResult = MutableLiveData<Resource<SearchResult>>()
    val loading = MutableLiveData<Boolean>()
    val bookingInProgress = MutableLiveData<Boolean>()
    val searchItemEvent = SingleLiveEvent<SearchItem>()
    val cartLiveData = MutableLiveData<Cart?>()
    val cartUpdate = SingleLiveEvent<Resource<CartRequest>>()
    val passengerUpdate = SingleLiveEvent<Resource<CartRequest>>()
    val reservationResult = SingleLiveEvent<Resource<CartRequest>>()
    /**
     * Results of finished searches, looked up again through findSearchItem; replaced by a new
     * empty list in clearCart and resetCart.
     */
    var searchItems = mutableListOf<SearchItem>()
    val ssrMessage = SingleLiveEvent<Resource<String>>()
    /**
     * Filled by buildPassengerList from the ticket counts and turned into cart passengers by
     * updatePassengers.
     */
    var passengerList = mutableListOf<PassengerModel>()
    var selectedCode = ""
    /**
     * Passed to fetchCorporateReference in createPayment and cleared together with
     * corporateInvoice by resetCart.
     */
    var corporateTac: CorporateTAC? = null
    var corporateInvoice: CorporateInvoice? = null
    private val stations = SingleLiveEvent<Resource<ArrayList<Station>>>()
    private val ssrGroups = SingleLiveEvent<Resource<ArrayList<SSRGroup>>>()
    val ssrAvailabilityResult = SingleLiveEvent<Resource<SSRAvailabilityRequest>>()
    val fareRules = SingleLiveEvent<Resource<List<FareRuleGroup>>>()
    val addSsrResult = SingleLiveEvent<Resource<CartRequest>>()

    val sendSuccessResult = SingleLiveEvent<Resource<String>>()
    val sendCancelResult = SingleLiveEvent<Resource<String>>()
    val sendErrorResult = SingleLiveEvent<Resource<String>>()
    val bookingStatus = SingleLiveEvent<Resource<BookingStatus>>()
    val bookingResult = MutableLiveData<Resource<Booking>>()
    val boardingPassResult = SingleLiveEvent<Resource<ArrayList<BoardingPassResult>>>()
    val priceUpdate = SingleLiveEvent<Resource<String>>()
    val paymentMethods = SingleLiveEvent<Resource<ArrayList<FormOfPayment>>>()
    var passenger = Passenger()
    /**
     * Computed anew on each read. It starts from userRepository.profiles2, and only when the user
     * belongs to an organization and that list is non-empty does it also append the first profile
     * of the user data. With more than one entry, it sorts by last name.
     */
    private val profiles: ArrayList<Profile>
        get() {
            val result = userRepository.profiles2

            if (hasSavedProfiles() && result.size > 0)
                userRepository.userLiveData.e()?.data?.let {
                    result.add(it.profiles[0])
                }

            // A list of zero or one entries is returned unsorted; sortWith here changes the list
            // it was handed.
            if (result.size > 1)
                result.sortWith(compareBy { it.name.last })
            return result
        }
    val completed = SingleLiveEvent<Boolean>()

    /**
     * Clears repository and user data and returns to the first step, but leaves the cart request,
     * cartLiveData and searchItems as they are; resetCart handles those.
     */
    fun reset()
    {
        bookingRepository.clearUserData()
        userRepository.logout()
        currentStep = BookingStep.SEARCH_FLIGHT
        navigator = null
    }

    fun getCartRequest() = bookingRepository.cartRequest

    fun getSearchForms(): MutableLiveData<List<SearchFlightForm>> {
        return bookingRepository.searchFlightForms
    }

    /**
     * Chooses the stored form whose id equals i. If the forms are absent or no id matches, it
     * returns early and searchForm keeps its previous value.
     */
    fun selectSearchForm(i: Int)
    {
        val forms = bookingRepository.searchFlightForms.e() ?: return
        searchForm = forms.firstOrNull {
            it.id == i
        } ?: return

        // For a guest, the purpose falls back to 0, so isCorporateBooking, priceCart and
        // submitBooking treat the trip as non-corporate.
        if (!isUserLoggedIn()) searchForm.ticket.purposeSelection = 0
    }

    /**
     * Corporate means purposeSelection 1 and a cart whose isBraStaff() is false. A staff cart with
     * purpose 1 therefore yields false here, while priceCart and submitBooking still mark the
     * request "Corporate".
     */
    fun isCorporateBooking() = searchForm.ticket.purposeSelection == 1 && getCart().isBraStaff().not()

    /**
     * Falls back to a fresh Cart() when none is held. Edits made to that fallback are not stored
     * unless the caller passes it back through cartLiveData, as updatePassengers and sellSsrs do.
     */
    fun getCart(): Cart {
        return cartLiveData.e() ?: Cart()
    }

    fun loadBooking()
    {
        // Looks up status using the cart request's reference and the last name of passengers[0],
        // so the cart needs at least one passenger before this is called.
        disposables.c(bookingRepository.fetchBookingStatus(bookingRepository.cartRequest.reference, bookingRepository.cartRequest.passengers[0].name.last)
                .j(schedulersFacade.ioScheduler)
                .g(schedulersFacade.mainScheduler)
                .d { loading.k(true) }
                .b { loading.k(false) }
                .h({ result ->
                    bookingStatus.k(result)
                }, { error ->
                    bookingStatus.k (Resource.errorWithCode(-1, error.localizedMessage?:""))
                }))
    }

    /**
     * Fetches the booking with forceRefresh = true and does not change any passenger name itself.
     */
    fun updatePassengerName(reference: String, name: String)
    {
        disposables.c(bookingRepository.fetchBooking(reference, name, forceRefresh = true)
                .j(schedulersFacade.ioScheduler)
                .g(schedulersFacade.mainScheduler)
                .d { loading.k(true) }
                .b { loading.k(false) }
                .h({ result ->
                    if (result.isSuccess.not() && result.error.code in 1001..1003) selectBooking(reference)
                    result.data?.let {
                        // A missing price becomes an empty Price(), so observers can read price
                        // fields without a null check.
                        if(it.price == null)
                            it.price = Price()
                    }
                    bookingResult.k(result)
                }, { error ->
                    bookingResult.k (Resource.errorWithBaseError(BaseError(-1, error.localizedMessage?:""), bookingRepository.getBooking(reference)))
                }))
    }

    /**
     * Despite its name, this deletes the saved booking for reference and republishes the remaining
     * saved bookings as a success.
     */
    fun selectBooking(reference: String)
    {
        bookingRepository.deleteBooking(reference)
        bookingRepository.bookingsLiveData.k(Resource.success(bookingRepository.savedBookings))
    }

    fun loadBoardingPasses(booking: Booking)
    {
        disposables.c(bookingRepository.fetchBoardingPasses(booking)
                .w(schedulersFacade.ioScheduler)
                .m(schedulersFacade.mainScheduler)
                .h { loading.k(true) }
                .c { loading.k(false) }
                .s({ resource ->
                    if (resource.isSuccess) {
                        resource.data?.let {
                            // An empty successful answer is swapped for the results
                            // bookingRepository builds locally for this reference. Non-empty
                            // answers keep their passes, with a null boardingPriority turned into
                            // "".
                            if (it.size == 0)
                                resource.data = bookingRepository.buildBoardingPassResults(booking.reference)
                            else
                                for (results in it) {
                                    for (boardingPass in results.boardingPasses) {
                                        if (boardingPass.boardingPriority == null) {
                                            boardingPass.boardingPriority = ""
                                        }
                                    }
                                }
                        }
                    }
                    boardingPassResult.k(resource)
                }, { error ->
                    boardingPassResult.k (Resource.errorWithBaseError(BaseError(message = error.localizedMessage?:""), bookingRepository.buildBoardingPassResults(booking.reference)))
                }))
    }

    fun markCompleted()
    {
        completed.k (true)
    }
    
    fun getPassengerProfiles(): ArrayList<Profile> {
        return profiles
    }

    /**
     * Rebuilds cartRequest.passengers from passengerList in order, then saves them through the
     * repository.
     */
    fun updatePassengers() {
        bookingRepository.cartRequest.passengers.clear()
        for (pm in passengerList)
        {
            val passenger = pm.toPassenger()

            val ffid = passenger.ffid
            // A missing id or one of at most two characters becomes null. For example, "AB" is
            // dropped entirely.
            if (ffid.isNullOrEmpty() || ffid.length <= 2)
                passenger.ffid = null
            else
            {
                // Prefix the frequent flyer id unless it already starts with a two-letter program code
                if (!ValidationPatterns.lettersPattern.matcher(ffid.substring(0, 2)).matches())
                    // For example, when "12" of "12345" does not match lettersPattern, the stored
                    // id becomes "TF12345"; ids whose first two characters match are kept
                    // unchanged.
                    passenger.ffid = "TF$ffid"
            }
            bookingRepository.cartRequest.passengers.add(passenger)
        }

        // Sent with requestFor(CartRequest.addPassengers) rather than as the full cart request.
        val cartRequest = bookingRepository.cartRequest.requestFor(CartRequest.addPassengers)
        val user: User = userRepository.userLiveData.e()?.data ?: User()
        disposables.c(bookingRepository.saveCartPassengers(cartRequest, user)
            .j(schedulersFacade.ioScheduler)
            .g(schedulersFacade.mainScheduler)
            .d { loading.k(true) }
            .b { loading.k(false) }
            .h({ result ->
                result.data?.let { cartRequest ->
                    bookingRepository.setCartRequest(cartRequest)
                    // The shown cart copies passengers from the request that setCartRequest just
                    // stored. syncJourneyReferences must follow setCartRequest because it reads
                    // the new request's journeys.
                    getCart().passengers.clear()
                    getCart().passengers.addAll(bookingRepository.cartRequest.passengers)
                    syncJourneyReferences()
                }
                // passengerUpdate receives the result whether or not it carried data, and the cart
                // is re-emitted afterwards.
                passengerUpdate.k(result)
                cartLiveData.k(getCart())
            }, { error ->
                passengerUpdate.k(Resource.errorWithCode(-1, error.localizedMessage?:""))
            }))
    }

    /**
     * Copies server references onto the shown cart. For each request journey, the first cart
     * journey with the same origin and destination takes its reference, and within it each segment
     * matched by origin and destination takes the segment reference. A journey with no counterpart
     * is skipped.
     */
    fun syncJourneyReferences() {
        for (journey in bookingRepository.cartRequest.journeys) {
            val cartJourney = getCart().journeys.firstOrNull {
                it.origin == journey.origin && it.destination == journey.destination
            }
            cartJourney?.reference = journey.reference
            cartJourney?.let { cartJrny ->
                for (segment in journey.segments) {
                    cartJrny.segments.firstOrNull {
                        it.origin == segment.origin && it.destination == segment.destination
                    }?.reference = segment.reference
                }
            }
        }
    }

    fun getStationsResult() = stations

    fun getSsrGroupsResult() = ssrGroups

    fun getSsrGroups(): ArrayList<SSRGroup> {
        return bookingRepository.ssrGroups
    }

    /**
     * Sends the request built for CartRequest.addSSRS.
     */
    fun sellSsrs() {
        disposables.c(bookingRepository.sellSsrs(bookingRepository.cartRequest.requestFor(CartRequest.addSSRS))
            .j(schedulersFacade.ioScheduler)
            .g(schedulersFacade.mainScheduler)
            .d { loading.k(true) }
            .b { loading.k(false) }
            .h({ result ->
                getCart().ssrs.clear()
                // The shown SSRs are replaced by the response's list. A result without data leaves
                // the cart with no SSRs.
                getCart().ssrs.addAll(result.data?.ssrs ?: ArrayList())
                cartLiveData.k(getCart())
                addSsrResult.k(result)
            }, { error ->
            addSsrResult.k(Resource.errorWithCode(-1, error.localizedMessage?:""))
        }))
    }

    /**
     * Failures are only logged under the "BRA" tag; ssrGroups receives nothing in that case.
     */
    fun loadSsrGroups() {
        disposables.c(bookingRepository.fetchSsrGroups()
                .w(schedulersFacade.ioScheduler)
                .m(schedulersFacade.mainScheduler)
                .s({ result ->
                    ssrGroups.k(result)

                }) { error -> Log.d("BRA", "Loading stations error " + error.localizedMessage) })
    }
    
    fun getOriginTimeZone(journey: Journey): TimeZone {
        // Takes the first segment, so a journey with no segments throws here; getDepartureTimeZone
        // guards against that.
        return getTimeZoneFor(journey.segments.first().origin)
    }

    fun getDestinationTimeZone(journey: Journey): TimeZone {
        // A journey of several segments uses the last arrival station and a single-segment journey
        // uses its only one. Both give the final destination.
        return if (journey.segments.size > 1) getTimeZoneFor(journey.segments.last().destination) else
            getTimeZoneFor(journey.segments.first().destination)
    }

    fun loadSsrAvailability() {

        disposables.c(bookingRepository.fetchSsrAvailability(bookingRepository.cartRequest)
                .j(schedulersFacade.ioScheduler)
                .g(schedulersFacade.mainScheduler)
                .d { loading.k(true) }
                .b { loading.k(false) }
                .h({ result ->
                    result.data?.let {
                        // A result without data keeps the previous availability in place while
                        // still being forwarded to observers.
                        ssrAvailabilityRequest = it
                    }
                    ssrAvailabilityResult.k(result)
                }, { error -> Log.d("BRA", "Loading SSRAvailabilty error " + error.localizedMessage)} ))
    }

    /**
     * As with SSR groups, an error is only logged and stations receives no value.
     */
    fun loadStations() {
        disposables.c(bookingRepository.fetchStations()
                .w(schedulersFacade.ioScheduler)
                .m(schedulersFacade.mainScheduler)
                .s({ result ->
                    stations.k(result)
                }, { error -> Log.d("BRA", "Loading stations error " + error.localizedMessage) }))
    }

    /**
     * An unknown code returns a blank Station() instead of null, so callers like
     * getRouteInformation always have an object to read.
     */
    fun findStation(code: String): Station {
        return bookingRepository.stations.firstOrNull {
            code == it.code
        } ?: Station()
    }

    /**
     * Collects stored stations whose code appears in the station's routes, in route order. A route
     * listed twice adds its station twice.
     */
    fun getConnectedStations(station: Station): ArrayList<Station> {
        var result = ArrayList<Station>()
        for (route in station.routes) {
            for (savedStation in bookingRepository.stations) {
                if (route.code == savedStation.code)
                    result.add(savedStation)
            }
        }
        // Without known routes every station is offered
        if (result.isEmpty())
            // The repository's full station list is handed back as is, not a filtered copy.
            result = bookingRepository.stations
        return result
    }

    fun findNearestStation(location: Location): Station {
        // Starts from a blank Station(), which is what an empty station list returns.
        var nearest = Station()
        val results = FloatArray(3)
        // A minDistance of 0 means no station has been measured yet, so the first station is
        // always taken as the starting point.
        var minDistance = 0f
        for (station in bookingRepository.stations) {
            // Location.distanceBetween writes the distance in metres into results[0]; the other
            // array slots are not read.
            Location.distanceBetween(location.latitude, location.longitude,
                    station.coordinate.latitude, station.coordinate.longitude, results)
            if (results[0] < minDistance || minDistance == 0f) {
                minDistance = results[0]
                nearest = station
            }
        }
        return nearest
    }

    /**
     * The first station whose code matches gives the zone. With no match the device default is
     * used. An id TimeZone does not recognise yields GMT, as java.util.TimeZone does.
     */
    fun getTimeZoneFor(destination: String): TimeZone {
        for (station in bookingRepository.stations) {
            if (station.code == destination)
                return TimeZone.getTimeZone(station.timeZoneId)
        }
        return TimeZone.getDefault()
    }

    /**
     * Lighter than resetCart: it keeps currentStep, the saved booking details and the corporate
     * fields.
     */
    fun clearCart() {
        bookingRepository.setCartRequest(CartRequest())
        cartLiveData.k (null)
        searchItems = mutableListOf<SearchItem>()
    }

    fun loginToBooking(reference: String, lastname: String)
    {
        braPreferences.setBookingDetails(reference, lastname)
    }

    fun getSessionKey(userId: String, key: Int): String? {
        return braPreferences.getImageUrl(userId, key)
    }

    /**
     * After the two calls on disposables, it starts a blank form and runs resetCart, which also
     * returns to SEARCH_FLIGHT.
     */
    fun resetSearch()
    {
        disposables.e()
        disposables.d()
        searchForm = SearchFlightForm()
        resetCart()
    }

    fun saveProfile(profile: Profile)
    {
        userRepository.saveProfile(profile)
    }

    fun deleteProfile(profile: Profile) = userRepository.deleteProfile(profile)

    /**
     * Sends the request built for CartRequest.fareRules; the error path forwards a -1 error
     * through the same fareRules event.
     */
    fun requestFareRules() {
        disposables.c(bookingRepository.fetchFareRules(bookingRepository.cartRequest.requestFor(CartRequest.fareRules))
            .j(schedulersFacade.ioScheduler)
            .g(schedulersFacade.mainScheduler)
            .d { loading.k(true) }
            .b { loading.k(false) }
            .h({ result ->
                fareRules.k(result)
            }, { error ->
                fareRules.k(Resource.errorWithCode(-1, error.localizedMessage?:""))
            }))
    }

    fun submitBooking() {
        // Records one select-flight action per segment, using the first product's first fare class
        // and currency. Journeys with no products record nothing, and a product without fares
        // would throw at fares[0].
        for (journey in bookingRepository.cartRequest.journeys) {
            for (segment in journey.segments) {
                if (journey.products.size > 0)
                    Analytics.getInstance().trackAction(ActionType.TMA_ACTION_SELECT_FLIGHT,
                        segment,
                        EventParam(
                            "",
                            journey.products[0].fares[0].bookingClass
                        ),
                        EventParam(
                            "",
                            journey.products[0].displayPrice.currency
                        ))
            }
        }

        // Only ever sets "Corporate" and never clears it, so a previous corporate marking stays on
        // the request.
        if (searchForm.ticket.purposeSelection == 1)
            bookingRepository.cartRequest.travelType = "Corporate"

        disposables.c(bookingRepository.createCart(bookingRepository.cartRequest)
                .j(schedulersFacade.ioScheduler)
                .g(schedulersFacade.mainScheduler)
                .d { loading.k(true) }
                .b { loading.k(false) }
                .h({ result ->
                    if (result.isSuccess) {
                        // A successful result is expected to carry data, because !! throws
                        // otherwise. The new request then replaces the stored one before
                        // cartUpdate is told.
                        bookingRepository.setCartRequest(result.data!!)
                    }
                    cartUpdate.k (result)
                }, { error -> searchResult.k (Resource.errorWithCode(-1, error.localizedMessage?:""))}))
    }

    /**
     * Despite its name, this fetches a token and forwards the result through priceUpdate, which is
     * also exposed as compareFares.
     */
    fun loadBookings() {

        disposables.c(bookingRepository.fetchToken()
            .j(schedulersFacade.ioScheduler)
            .g(schedulersFacade.mainScheduler)
            .d { loading.k(true) }
            .b { loading.k(false) }
            .h({ result ->
                priceUpdate.k(result)
            }, { error ->
                priceUpdate.k (Resource.errorWithMessage(error.localizedMessage?:""))
            }))
    }

    /**
     * Mirrors submitBooking: success stores the returned request, reservationResult always gets
     * the result, and errors go to searchResult.
     */
    fun reserveFlights() {
        disposables.c(bookingRepository.reserveFlights(bookingRepository.cartRequest)
            .j(schedulersFacade.ioScheduler)
            .g(schedulersFacade.mainScheduler)
            .d { loading.k(true) }
            .b { loading.k(false) }
            .h({ result ->
                if (result.isSuccess) {
                    bookingRepository.setCartRequest(result.data!!)
                }
                reservationResult.k (result)
            }, { error ->
                searchResult.k (Resource.errorWithCode(-1, error.localizedMessage?:""))
            }))
    }

    /**
     * Builds the passenger list in a fixed order: adults with their infants, then students,
     * youths, seniors and children. For example, 2 adults, 1 infant and 1 child give ADT, INF,
     * ADT, CHD.
     */
    fun buildPassengerList() {
        passengerList.clear()
        // With no adults, no ADT or INF entries are added at all, and with 1 adult and 2 infants
        // only one INF is added. Infants beyond the adult count are dropped.
        if (searchForm.ticket.nbAdults > 0) {
            // Each infant travels with one adult
            var bothInfantAndChild = searchForm.ticket.nbInfants
            for (i in searchForm.ticket.nbAdults downTo 1) {
                passengerList.add(PassengerModel("ADT"))
                if (bothInfantAndChild-- > 0)
                    passengerList.add(PassengerModel("INF"))
            }
        }

        // A count of 0 makes 1..0 an empty range, so nothing is added for that type.
        for (i in 1..searchForm.ticket.nbStudents)
            passengerList.add(PassengerModel("STU"))

        for (i in 1..searchForm.ticket.nbYouths)
            passengerList.add(PassengerModel("YTH"))

        for (i in 1..searchForm.ticket.nbSeniors)
            passengerList.add(PassengerModel("YCD"))

        for (i in 1..searchForm.ticket.nbChildren)
            passengerList.add(PassengerModel("CHD"))
    }

    fun search() {
        val analytics = Analytics.getInstance()

        // A missing first or second selected date is reported as 0L.
        analytics.trackSearch(
                searchForm.origin,
                searchForm.destination,
            searchForm.selectedDates.getOrNull(0)?.time ?: 0L,
            searchForm.selectedDates.getOrNull(1)?.time ?: 0L,
            searchForm.isReturn,
            searchForm.promoCode,
            "",
                PassengerCount("ADT", searchForm.ticket.nbAdults),
                PassengerCount("CHD", searchForm.ticket.nbChildren),
                PassengerCount("INF", searchForm.ticket.nbInfants),
                PassengerCount("STU", searchForm.ticket.nbStudents),
                PassengerCount("YTH", searchForm.ticket.nbYouths),
                PassengerCount("YCD", searchForm.ticket.nbSeniors))

        // Cancel the oldest pending search when too many are running
        if (searchRequests.size > 5) {
            // elementAt(0) is the oldest key because of LinkedHashMap order. The check runs before
            // the new entry is added, so at most six searches are tracked at a time.
            val form = searchRequests.keys.elementAt(0)
            disposables.a(searchRequests[form]!!)
            searchRequests.remove(form)
        }

        // The form as it is now: the date strip changes searchForm's dates before answers come.
        val requested = searchForm.copy()
        // The stream is built on requested, the same copy used below as the map key and as the
        // SearchItem's form. Later edits to searchForm therefore cannot change what this search is
        // filed under.
        val disposable = bookingRepository.searchFlights(requested)
                .j(schedulersFacade.ioScheduler)
                .g(schedulersFacade.mainScheduler)
                .d { loading.k(true) }
                .b {
                    loading.k(false)
                    // Removes the entry through the same copy used as the key. Because the map
                    // compares keys with equals, a newer search with an equal form would lose its
                    // entry too.
                    searchRequests.remove(requested)
                }
                .h({ result ->
                    if (result.isSuccess) {
                        result.data?.let {
                            // Filed under the form it answers, which findSearchItem compares against.
                            val searchItem = SearchItem(requested, it, bookingRepository.fareInfos, true)
                            searchItems.add(searchItem)
                            searchItemEvent.k (searchItem)
                        }
                    } else {
                        // Unsuccessful results go to searchResult and create no SearchItem.
                        searchResult.k(result)
                    }
                }, { error -> searchResult.k(Resource.errorWithCode(-1, error.localizedMessage?:"")) })

        disposables.c(disposable)
        // put replaces any entry whose key equals requested, so only the latest of two equal
        // searches stays tracked.
        searchRequests.put(requested, disposable)
    }

    /**
     * Returns an empty list whatever the arguments are.
     */
    fun getSsrOptions(ssrGroup: String, i: Int, origin: String?, destination: String?): List<SSR> {
        return ArrayList()
    }

    fun findSearchItem(searchFlightForm: SearchFlightForm): SearchItem? {
        // Finds the first result whose stored form equals the given one, and returns null when no
        // search for that form has completed.
        return searchItems.firstOrNull { it.searchFlightForm == searchFlightForm }
    }

    fun getCityName(city: String?): String {
        return bookingRepository.getStationName(city)
    }

    /**
     * Builds a new journey that keeps the chosen journey's times, places and segments but holds
     * only the picked product. It then stores that journey in both the request and the shown cart.
     */
    fun selectProduct(journey: Journey, product: Product) {
        val productJourney = Journey()
        productJourney.arrival = journey.arrival
        productJourney.departure = journey.departure
        productJourney.destination = journey.destination
        productJourney.origin = journey.origin
        productJourney.segments = journey.segments
        productJourney.products.clear()
        productJourney.products.add(product)

        val cart = cartLiveData.e() ?: Cart()
        if (currentStep == BookingStep.SELECT_FLIGHT) {
            // Replaces slot 0, so both the request and the cart must already hold an outbound
            // journey; an empty list throws here.
            bookingRepository.cartRequest.journeys[0] = productJourney
            cart.journeys[0] = productJourney
        } else if (currentStep == BookingStep.SELECT_RETURN_FLIGHT) {
            // With only the outbound present, the return journey is appended; otherwise slot 1 is
            // overwritten. The cart side always writes slot 1 and so needs two journeys already.
            if (bookingRepository.cartRequest.journeys.size == 1)
                bookingRepository.cartRequest.journeys.add(productJourney)
            else
                bookingRepository.cartRequest.journeys[1] = productJourney

            cart.journeys[1] = productJourney

            if (journey.isEmpty()) {
                // Choosing an empty journey removes the return leg from the request again, while
                // the cart keeps its slot 1 entry.
                bookingRepository.cartRequest.journeys.removeAt(1)
            }
        }

        // An empty currency on the product leaves the cart's previous currency untouched.
        if (product.displayPrice.currency.isNotEmpty()) {
            cart.currency = product.displayPrice.currency
        }

        // This marker holds only until priceCart succeeds, when the status from the response
        // replaces it.
        cart.status = "UPDATED_LOCALLY"
        cartLiveData.k (cart)

        priceCart()
    }

    /**
     * Runs without the loading flag, unlike most calls here. On success it copies currency, status
     * and price breakdown into the shown cart, and it re-emits the cart even when pricing failed.
     */
    fun priceCart() {
        if (searchForm.ticket.purposeSelection == 1)
            bookingRepository.cartRequest.travelType = "Corporate"

        disposables.c(bookingRepository.priceCart(bookingRepository.cartRequest)
                .j(schedulersFacade.ioScheduler)
                .g(schedulersFacade.mainScheduler)
                .h({ result ->
                    if (result.isSuccess)
                        result.data?.let { cartRequest ->
                            getCart().currency = cartRequest.currency
                            getCart().status = cartRequest.status
                            getCart().priceBreakdown = cartRequest.priceBreakdown
                        }
                    cartLiveData.k (getCart())
                }, { error -> searchResult.k(Resource.errorWithCode(-1, error.localizedMessage?:"")) }))
    }

    /**
     * Sets how many of one add-on group a passenger has on a journey or segment, and returns the
     * price of what was added. It first removes the passenger's earlier references for the group,
     * then adds new ones from ssrAvailabilityRequest and re-syncs the shown cart. A quantity of 0
     * removes the references and returns 0.
     */
    fun updateSsrQuantity(ssrGroup: String, paxNumber: Int, journeyRef: String?, segmentRef: String?, ssrOption: String?, quantity: Int): Int {
        Log.e("SSR", "GOT = $ssrGroup for pax $paxNumber with option $ssrOption and amount = $quantity journeyref = $journeyRef segmentref = $segmentRef")
        if (quantity == 0)
            Analytics.getInstance().trackAction(ActionType.TMA_ACTION_REMOVE_ADDON, ssrGroup, EventParam(ParamKeys.itemIdAlt, ssrGroup))
        else
            Analytics.getInstance().trackAction(ActionType.TMA_ACTION_ADD_ADDON, ssrGroup, EventParam(ParamKeys.itemIdAlt, ssrGroup))

        // Drop the passenger's previous references for this group
        for (ssr in bookingRepository.cartRequest.ssrs) {
            if (ssr.group == ssrGroup) {
                // A reference is dropped when it belongs to paxNumber and shares the given journey
                // or segment reference. When both references are null, only the passenger's
                // references with no journey and no segment are dropped.
                ssr.references.removeAll {
                    if (it.passengerNumber == paxNumber) {
                        if (journeyRef != null && journeyRef == it.journeyReference)
                            return@removeAll true
                        if (segmentRef != null && segmentRef == it.segmentReference)
                            return@removeAll true
                    }

                    it.passengerNumber == paxNumber && journeyRef == null && segmentRef == null && it.journeyReference == null && it.segmentReference == null
                }
            }
        }

        var price = 0
        if (quantity > 0) {
            if (ssrGroup != "bags") {
                // Without an option, any SSR of the group already in the cart is reused. With an
                // option, the SSR must also list that option code.
                var cartSsr = if (ssrOption == null) {
                        bookingRepository.cartRequest.ssrs.firstOrNull {
                            it.group == ssrGroup
                        }
                    } else {
                        bookingRepository.cartRequest.ssrs.firstOrNull {
                            it.group == ssrGroup && it.options.any { it.code == ssrOption }
                        }
                    }
                if (cartSsr == null)
                {
                    // When the cart has none, a copy of the first available SSR for this passenger
                    // and group is added.
                    val availableSsr = ssrAvailabilityRequest.firstSSRForPaxAndGroup(ssrGroup, paxNumber)
                    cartSsr = availableSsr?.copy()
                    if (ssrOption != null && cartSsr != null)
                        cartSsr.options.add(availableSsr?.options?.firstOrNull {
                            it.code == ssrOption
                        } ?: return 0)
                    cartSsr?.let { bookingRepository.cartRequest.ssrs.add(it) }
                }

                cartSsr?.references?.add(SSRReference(passengerNumber = paxNumber, journeyReference = journeyRef, segmentReference = segmentRef, quantity = quantity))
                // For example, a total of 150 and a quantity of 2 give 300, and a missing price
                // counts as 0.
                price = (cartSsr?.price?.total?:0) * quantity
            } else if (quantity >= 1) {
                // Each bag is handled separately, because successive bags may fall under different
                // bag codes.
                for (i in 1..quantity) {
                    // Pick the bag code whose cumulative quantity covers the i-th bag
                    var amount = 0
                    var ssrCode = ""
                    // For example, with available bags A (quantity 1) then B (quantity 2), bag 1
                    // gets A because the running sum 1 ≥ 1, and bag 2 gets B because 1 < 2 but 3 ≥
                    // 2. If no code's sum reaches i, ssrCode stays empty.
                    for (ssr in ssrAvailabilityRequest.availableBags(journeyRef ?: "", paxNumber)) {
                        amount += ssr.references[0].quantity?:0
                        if (amount >= i) {
                            ssrCode = ssr.code
                            break
                        }
                    }

                    var cartSsr = bookingRepository.cartRequest.ssrs.firstOrNull { it.group == ssrGroup && it.code == ssrCode }
                    if (cartSsr == null) {
                        cartSsr = ssrAvailabilityRequest.firstSSRForPaxAndGroupCode(ssrGroup, ssrCode, journeyRef ?: "", paxNumber)?.copy()
                        cartSsr?.let { bookingRepository.cartRequest.ssrs.add(it) }
                    }
                    var found = false
                    // A reference for this passenger on the same journey or segment is counted up
                    // by one instead of adding a second reference.
                    for (ref in cartSsr?.references ?: ArrayList())
                        if (ref.passengerNumber == paxNumber
                            && ((journeyRef != null && ref.journeyReference == journeyRef)
                                    || (ref.segmentReference != null && ref.segmentReference == segmentRef))) {
                            val count = ref.quantity?:0
                            ref.quantity = count + 1
                            found = true
                            break
                        }

                    if (!found)
                        cartSsr?.references?.add(SSRReference(passengerNumber = paxNumber, journeyReference = journeyRef, segmentReference = segmentRef, quantity = 1))

                    // Each bag adds its own SSR's total, so mixed codes give mixed prices.
                    price += cartSsr?.price?.total ?: 0
                }
            }
        }

        // Biofuel booked on the other segments of the same journey is added to the price
        if (ssrGroup == "biofuel")
            // Finds the cart journeys containing segmentRef and, for every other segment in them,
            // adds the total of the first biofuel SSR this passenger holds on that segment. For
            // example, with segments S1 and S2 and an update on S1, the price also includes S2's
            // biofuel total.
            for (segment in getCart().journeys.filter { it.segments.any { it.reference == segmentRef} }.
                    flatMap { it.segments.filter { it.reference != segmentRef } })
            {
                price += bookingRepository.cartRequest.ssrs.firstOrNull {
                    it.group == ssrGroup &&
                    it.references.any { ref ->
                        ref.segmentReference == segment.reference && ref.passengerNumber == paxNumber
                    }
                }?.price?.total?:0
            }

        // SSRs left with no references after the removal above are dropped, and only then is the
        // request's list copied into the shown cart.
        bookingRepository.cartRequest.ssrs.removeAll { it.references.isEmpty() }
        getCart().ssrs.clear()
        getCart().ssrs.addAll(bookingRepository.cartRequest.ssrs)
        cartLiveData.k (getCart())

        return price
    }

    /**
     * Despite its name, this fetches the reference text for the current cart reference and
     * forwards it through sendCancelResult.
     */
    fun sendCancelEmail() {
        disposables.c(bookingRepository.fetchReferenceText(bookingRepository.cartRequest.reference)
                .j(schedulersFacade.ioScheduler)
                .g(schedulersFacade.mainScheduler)
                .d { loading.k(true) }
                .b { loading.k(false) }
                .h({ result ->
                    sendCancelResult.k (result)
                }, { error -> sendCancelResult.k (Resource.errorWithCode(-1, error.localizedMessage?:"")) }))
    }

    fun goToPreviousStep()
    {
        // Each step maps to the one before it, and SEARCH_FLIGHT maps to itself. From PASSENGER
        // the target depends on searchForm.isReturn, so a one-way trip skips the return-flight
        // step.
        currentStep = when (currentStep) {
           BookingStep.SEARCH_FLIGHT -> BookingStep.SEARCH_FLIGHT
            BookingStep.SELECT_FLIGHT -> BookingStep.SEARCH_FLIGHT
            BookingStep.SELECT_RETURN_FLIGHT -> BookingStep.SELECT_FLIGHT
            BookingStep.PASSENGER -> if (searchForm.isReturn) BookingStep.SELECT_RETURN_FLIGHT else
                BookingStep.SELECT_FLIGHT
            BookingStep.ADDONS -> BookingStep.PASSENGER
            BookingStep.CONFIRM_PAYMENT -> BookingStep.ADDONS
            BookingStep.PAYMENT -> BookingStep.CONFIRM_PAYMENT
            BookingStep.ORDER_CONFIRMATION -> BookingStep.PAYMENT
        }
    }

    fun sendErrorEmail() {
        disposables.c (bookingRepository.fetchReferenceStatus(bookingRepository.cartRequest.reference)
                .j(schedulersFacade.ioScheduler)
                .g(schedulersFacade.mainScheduler)
                .d { loading.k (true) }
                .b { loading.k (false) }
                .h({ result ->
                    sendErrorResult.k(result)
                }, { error -> sendErrorResult.k(Resource.errorWithCode(-1, error.localizedMessage?:"")) }))
    }

    fun sendBookingSuccess(bookingReference: String) {
        // A blank reference returns without a request, so sendSuccessResult gets no value.
        if (bookingReference.isBlank()) return
        
        disposables.c(bookingRepository.fetchReferenceNumber(bookingReference)
                .j(schedulersFacade.ioScheduler)
                .g(schedulersFacade.mainScheduler)
                .d { loading.k(true) }
                .b { loading.k(false) }
                .h({ result ->
                    sendSuccessResult.k(result)
                }, { error -> sendSuccessResult.k(Resource.errorWithCode(-1, error.localizedMessage?:"")) }))
    }

    fun getStations(): ArrayList<Station> {
        return bookingRepository.stations
    }
    
    fun getRouteInformation(codeDeparture: String, codeArrival: String): String? {
        // Null when the departure station has no route to the arrival code, or the station is
        // unknown.
        return findStation(codeDeparture).routes.firstOrNull { it.code == codeArrival }?.information
    }

    fun getAirportName(codeDeparture: String?): String {
        return bookingRepository.getAirportName(codeDeparture)
    }

    fun getStationInfo(code: String?): String {
        return bookingRepository.getStationInfo(code)
    }

    fun findSsrGroup(identifier: String): SSRGroup {
        // An unknown identifier gives a blank SSRGroup() instead of null.
        return bookingRepository.ssrGroups.firstOrNull { identifier == it.identifier }?:SSRGroup()
    }

    fun getAddonTitle(addon: String): String {
        // Known add-on codes are mapped to a group identifier and take that group's title. An
        // unknown code, or a group not yet loaded, returns the code itself.
        return when (addon) {
            "PETC" -> bookingRepository.ssrGroups.firstOrNull { "pets" == it.identifier }?.title ?: addon
            "SPEQ" -> bookingRepository.ssrGroups.firstOrNull { "sporteq" == it.identifier }?.title ?: addon
            "ABAG", "BBAG", "CBAG" -> bookingRepository.ssrGroups.firstOrNull { "bags" == it.identifier }?.title ?: addon
            "LOUNG" -> bookingRepository.ssrGroups.firstOrNull { "lounge" == it.identifier }?.title ?: addon
            "FUEL" -> bookingRepository.ssrGroups.firstOrNull { "biofuel" == it.identifier }?.title ?: addon
            "CANP" -> bookingRepository.ssrGroups.firstOrNull { "protection" == it.identifier }?.title ?: addon
            "FAST" -> bookingRepository.ssrGroups.firstOrNull { "fasttrack" == it.identifier }?.title ?: addon
            else -> {
                addon
            }
        }
    }

    fun isUserLoggedIn() = userRepository.isLoggedIn
    fun hasSavedProfiles() = userRepository.hasOrganization()

    fun getCheapestPrice(searchResult: SearchResult): PaxPrice {
        var priceCheapest = PaxPrice()
        // Scans outbound products during SELECT_FLIGHT and inbound products at every other step.
        for (journey in if (currentStep == BookingStep.SELECT_FLIGHT) searchResult.outbound else searchResult.inbound) {
            for (product in journey.products) {
                // A totalPrice of 0 means nothing has been chosen yet. For example, prices 900,
                // 650 and 700 return the 650 entry, and with no products an empty PaxPrice() is
                // returned.
                if (priceCheapest.totalPrice == 0 || product.displayPrice.totalPrice < priceCheapest.totalPrice) priceCheapest = product.displayPrice
            }
        }

        return priceCheapest
    }

    /**
     * Wipes the cart on both sides along with the saved booking details, the stored callback URL,
     * the step, the search results and both corporate fields.
     */
    fun resetCart() {
        bookingRepository.setCartRequest(CartRequest())
        braPreferences.setBookingDetails("", "")
        braPreferences.setSwishCallbackUrl("")
        cartLiveData.k (null)
        currentStep = BookingStep.SEARCH_FLIGHT
        searchItems = mutableListOf()
        corporateInvoice = null
        corporateTac = null
    }

    fun createPayment() {
        Analytics.getInstance().trackAction(ActionType.TMA_ACTION_BEGIN_CHECKOUT, getCart())

        // The second argument is true when purposeSelection is 0; both corporate fields are passed
        // even when null.
        disposables.c(bookingRepository.fetchCorporateReference(bookingRepository.cartRequest.reference,
                searchForm.ticket.purposeSelection == 0, travelAccount = corporateTac, invoice = corporateInvoice)
            .j(schedulersFacade.ioScheduler)
            .g(schedulersFacade.mainScheduler)
            .d { loading.k (true) }
            .b { loading.k (false) }
            .h ({ result ->
                ssrMessage.k (result)
            }, {
                error ->
                searchResult.k (Resource.errorWithCode(-1, error.localizedMessage?:""))
            }))
    }

    fun loadPaymentMethods() {
        disposables.c(bookingRepository.fetchFormsOfPayment()
            .w(schedulersFacade.ioScheduler)
            .m(schedulersFacade.mainScheduler)
            .h { loading.k(true) }
            .c { loading.k(false) }
            .s({ collection ->
                paymentMethods.k(collection)
            }, { error -> paymentMethods.k(Resource.errorWithMessage(error.localizedMessage?:"")) }))
    }

    fun getStationLabel(code:String): String
    {
        return bookingRepository.getStationLabel(code)
    }

    /**
     * Matches fare ids case-insensitively, so "Flex" and "flex" find the same entry.
     */
    fun findFareInfo(product: String): FareInfo {
        for (fareInfo in bookingRepository.fareInfos) {
            val map = fareInfo.id.lowercase()
            val p = product.lowercase()

            if (map == p) {
                return fareInfo
            }
        }

        // An unknown product gets a placeholder FareInfo that carries the product name as its id.
        return FareInfo(product, "-1", "#000000")
    }

    // The names the screens and bindings call, for the members above.
    val compareFares get() = priceUpdate
    val fareRulesResult get() = fareRules
    val refreshEvent get() = completed
    fun getStationsOnRoute(station: Station) = getConnectedStations(station)
    fun lookupBookingReference(code: String) = getStationLabel(code)
    // A cart of one journey has no inbound journey to bind: its zones are the device's.
    fun getDepartureTimeZone(journey: Journey?): TimeZone =
        if (journey == null || journey.segments.isEmpty()) TimeZone.getDefault() else getOriginTimeZone(journey)
    fun getArrivalTimeZone(journey: Journey?): TimeZone =
        if (journey == null || journey.segments.isEmpty()) TimeZone.getDefault() else getDestinationTimeZone(journey)
    /**
     * This overload does not use loadBooking() above; it runs updatePassengerName with the given
     * reference and name.
     */
    fun loadBooking(reference: String, lastName: String) = updatePassengerName(reference, lastName)
    fun getCarrierName(code: String?) = bookingRepository.getCarrierName(code)
    fun getAircraftName(code: String?) = bookingRepository.getAircraftName(code)
    fun outFlightModel(code: String?) = getAircraftName(code)
    fun getCity(city: String?) = getCityName(city)

    /**
     * Each getter gets its own JVM name because a property named cart would otherwise compile to
     * getCart(), which clashes with the function of the same signature. The same holds for the
     * other properties here.
     */
    @get:JvmName("cart") val cart get() = getCart()
    @get:JvmName("cartRequest") val cartRequest get() = getCartRequest()
    @get:JvmName("passengerProfiles") val passengerProfiles get() = getPassengerProfiles()
    @get:JvmName("searchForms") val searchForms get() = getSearchForms()
    @get:JvmName("stationsResult") val stationsResult get() = getStationsResult()
    @get:JvmName("ssrGroupsResult") val ssrGroupsResult get() = getSsrGroupsResult()
    @get:JvmName("corporateBooking") val isCorporateBooking get() = isCorporateBooking()
    @get:JvmName("userLoggedIn") val isUserLoggedIn get() = isUserLoggedIn()

    /**
     * These functions have the same JVM signatures as the accessors of the properties they wrap,
     * such as getCartLiveData() for cartLiveData. Renaming them lets both coexist, and the setters
     * do the same for the var fields.
     */
    @JvmName("cartLiveDataOf") fun getCartLiveData() = cartLiveData
    @JvmName("paymentMethodsOf") fun getPaymentMethods() = paymentMethods
    @JvmName("ssrAvailabilityRequestOf") fun getSsrAvailabilityRequest() = ssrAvailabilityRequest
    @JvmName("corporateTacTo") fun setCorporateTac(tac: CorporateTAC?) { corporateTac = tac }
    @JvmName("corporateInvoiceTo") fun setCorporateInvoice(invoice: CorporateInvoice?) { corporateInvoice = invoice }
    @JvmName("selectedCodeTo") fun setSelectedCode(code: String) { selectedCode = code }
}
