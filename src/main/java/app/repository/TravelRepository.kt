/*
 * Serves travel data by combining a remote booking API with local DAOs and in-memory lookup lists.
 * The lists for stations, carriers, aircraft, fare infos, SSR groups and promotions live in
 * mutable fields. The load methods fill them from the DAOs and the fetch methods fill them from
 * responses. The name and time-zone lookups read only these fields, so they return fallbacks until
 * one of those methods has run. Every method that calls the API builds an anonymous
 * NetworkResource or SingleNetworkResource, whose createCall picks the endpoint and whose other
 * overrides choose when to fetch, what cached value to offer and how a response is written back.
 * Bookings are stored both as Booking and as UserBooking rows keyed by reference; fetchBooking and
 * deleteBooking write or remove both.
 */
package app.repository

import android.flygbra.com.amadeus.model.Aircraft
import android.flygbra.com.amadeus.model.BoardingPassRequest
import android.flygbra.com.amadeus.model.BoardingPassResult
import android.flygbra.com.amadeus.model.Booking
import android.flygbra.com.amadeus.model.BookingStatus
import android.flygbra.com.amadeus.model.Carrier
import android.flygbra.com.amadeus.model.CartRequest
import android.flygbra.com.amadeus.model.CorporateInvoice
import android.flygbra.com.amadeus.model.CorporateTAC
import android.flygbra.com.amadeus.model.FareInfo
import android.flygbra.com.amadeus.model.FareInfoProduct
import android.flygbra.com.amadeus.model.FareRuleGroup
import android.flygbra.com.amadeus.model.FormOfPayment
import android.flygbra.com.amadeus.model.Passenger
import android.flygbra.com.amadeus.model.Price
import android.flygbra.com.amadeus.model.Profile
import android.flygbra.com.amadeus.model.Promotion
import android.flygbra.com.amadeus.model.PromotionsWrapper
import android.flygbra.com.amadeus.model.SSRAvailabilityRequest
import android.flygbra.com.amadeus.model.SSRGroup
import android.flygbra.com.amadeus.model.SearchFlightForm
import android.flygbra.com.amadeus.model.SearchResult
import android.flygbra.com.amadeus.model.Segment
import android.flygbra.com.amadeus.model.Station
import android.flygbra.com.amadeus.model.User
import android.flygbra.com.amadeus.model.UserBooking

import androidx.lifecycle.MutableLiveData

import app.auth.TokenStorage
import app.booking.dao.AircraftDao
import app.booking.dao.BoardingPassDao
import app.booking.dao.BookingDao
import app.booking.dao.CarrierDao
import app.booking.dao.FareInfoDao
import app.booking.dao.ProfileDao
import app.booking.dao.SearchFlightDao
import app.booking.dao.SsrGroupDao
import app.booking.dao.StationDao
import app.booking.util.DateTimeHelper
import app.booking.util.toUserBooking
import app.network.BookingApi
import app.result.Resource

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.Locale
import java.util.TimeZone

import network.resource.NetworkResource
import network.resource.SingleNetworkResource

import ma.c_2
import ma.j_2

import xc.s_2

/**
 *Handle local and remote data requests
 *
 * @property amadeusService the web service used to fetch data from remote source
 * @property stationDao the local source of station data
 * @property searchFlightFormDao the local source of search forms history
 * @property bookingDao the local source of booking and user bookings data
 * @property ssrGroupDao the local source of ssr groups data
 * @property carrierDao the local source of carriers data
 * @property aircraftDao the local source of aircraft data
 * @property profileDao the local source of profiles data
 * @property sharedPreferencesHelper the places used to store data in the device
 * @property cartRequest the current cart in use
 * @property stations the latest station list
 * @property promotions the latest collection of promotions fetched from the remote source
 * @property ssrGroups the current loaded list of ssr groups
 * @property fareInfos this property defines the general information description of special fares
 * @property searchFlightForms the latest searched forms stored on the device
 * @property userBookingsLiveData the latest bookings made by the user
 */
class TravelRepository constructor(
    private val amadeusService: BookingApi,
    val sharedPreferencesHelper: TokenStorage,
    val stationDao: StationDao,
    val searchFlightFormDao: SearchFlightDao,
    val bookingDao: BookingDao,
    val ssrGroupDao: SsrGroupDao,
    val carrierDao: CarrierDao,
    val aircraftDao: AircraftDao,
    private val profileDao: ProfileDao,
    val fareInfoDao: FareInfoDao,
    val boardingPassDao: BoardingPassDao) {

    /**
     * Current cart shared with callers; in this class only setCartRequest reassigns it.
     */
    var cartRequest: CartRequest = CartRequest()
    /**
     * Searched by getStationName, getStationLabel and getStationTimeZone; it stays empty until
     * loadStations or fetchStations fills it, and until then those lookups return their fallbacks.
     */
    var stations: ArrayList<Station> = ArrayList()
    /**
     * Searched by getCarrierName; filled by loadCarriers or fetchCarriers.
     */
    var carriers: ArrayList<Carrier> = ArrayList()
    /**
     * Searched by getAircraftName; filled by loadAircraft or fetchAircraft.
     */
    var aircraft: ArrayList<Aircraft> = ArrayList()
    /**
     * Assigned only by fetchPromotions and only from a non-empty response; while it holds entries,
     * fetchPromotions' shouldFetch returns false.
     */
    var promotions: ArrayList<Promotion> = ArrayList()
    /**
     * Reset to empty by clearUserData, which makes fetchSsrGroups' shouldFetch return true again.
     */
    var ssrGroups: ArrayList<SSRGroup> = ArrayList()
    /**
     * Receives the full stored form list from refreshSearchHistory and after each successful
     * searchFlights.
     */
    val searchFlightForms = MutableLiveData<List<SearchFlightForm>>()
    var fareInfos: ArrayList<FareInfo> = ArrayList()
    /**
     * Within this class only clearUserData posts to it, always as a success wrapping a fresh
     * snapshot.
     */
    val userBookingsLiveData = MutableLiveData<Resource<ArrayList<UserBooking>>>()

    /**
     * Reads the DAO synchronously; a non-null list replaces stations with a copy, while null
     * leaves the old list in place and is returned as null.
     */
    fun loadStations(): MutableList<Station>? {
        return stationDao.all?.also {
            stations = ArrayList(it)
        }
    }

    /**
     * Same pattern as loadStations, for carriers.
     */
    fun loadCarriers(): MutableList<Carrier>? = carrierDao.all?.also {
        carriers = ArrayList(it)
    }

    /**
     * Same pattern as loadStations, for aircraft.
     */
    fun loadAircraft(): MutableList<Aircraft>? = aircraftDao.all?.also {
        aircraft = ArrayList(it)
    }

    /**
     * Same pattern as loadStations, for fare infos.
     */
    fun loadFareInfos(): MutableList<FareInfo>? =
        fareInfoDao.all?.also {
            fareInfos = ArrayList(it)
        }

    /**
     * Recomputed from the DAO on every read. Bookings for which DateTimeHelper.isFutureTime holds
     * on the first outbound or inbound departure come first, ordered by that departure string. The
     * rest follow, ordered by their first departure. Example: A's outbound qualifies, B's outbound
     * does not but its inbound does, and neither of C's does. A and B are ordered by the departure
     * string that qualified each, then C is appended. Bookings without any first flight are left
     * out.
     */
    val userBookingsSorted : ArrayList<UserBooking> get() {
        val userBookings = bookingDao.allUserBookings
        val sorted = ArrayList<UserBooking>()
        val dated = ArrayList<UserBooking>()
        // Maps reference to the departure that qualified it; if a reference repeats, the map keeps
        // the last value.
        val invalidBookings = HashMap<String, String>()

        // get all user booking with future departure
        userBookings.forEach {
            val firstOutboundFlight = it.journeys.firstOrNull()?.flights?.firstOrNull()
            // Only a booking with exactly two journeys has its second journey treated as the
            // inbound leg; with three or more, no inbound check is made.
            val firstInboundFlight = if (it.journeys.size == 2) it.journeys[1].flights.firstOrNull() else null

            // A booking whose first journey has no flights, or that has no journeys, is dropped
            // from the result.
            if (firstOutboundFlight != null) {
                // The outbound leg is checked first; the inbound leg is checked only when the
                // outbound one does not qualify, and each check uses the time zone of that
                // flight's origin station.
                if (DateTimeHelper.isFutureTime(getStationTimeZone(firstOutboundFlight.origin), firstOutboundFlight.departure)) {
                    invalidBookings[it.reference] = firstOutboundFlight.departure
                } else if (firstInboundFlight != null && DateTimeHelper.isFutureTime(getStationTimeZone(firstInboundFlight.origin), firstInboundFlight.departure)) {
                    invalidBookings[it.reference] = firstInboundFlight.departure
                } else {
                    // Holds bookings where neither check passed.
                    dated.add(it)
                }
            }
        }

        // sort the ones with future departure by departure
        val sortedInvalidBookings = invalidBookings.toList().sortedWith(
            Comparator { o1: Pair<String, String?>, o2: Pair<String, String?> ->
                compareValues(o1.second, o2.second)
            }
        ).toMap()

        // add the matching bookings in that order
        sortedInvalidBookings.let { map ->
            map.keys.forEach { key ->
                for (booking in userBookings) {
                    // The linear search stops at the first booking with this reference, so a
                    // repeated reference yields one entry here.
                    if (booking.reference == key) {
                        sorted.add(booking)
                        break
                    }
                }
            }
        }


        // append the remaining bookings sorted by departure
        if (dated.size > 0) {
            // Indexing [0][0] cannot fail here, because dated only receives bookings whose first
            // journey has a first flight; ordering is plain string comparison of departure values.
            sorted.addAll(dated.sortedWith(Comparator { o1:UserBooking , o2: UserBooking ->
                compareValues(o1.journeys[0].flights[0].departure, o2.journeys[0].flights[0].departure)
            }))
        }

        return sorted
    }

    /**
     * Groups the stored boarding passes for a reference by passenger, using isSame. Example:
     * stored passes P1 for passenger X, P2 for Y and P3 for X give [X: P1, P3] and [Y: P2].
     * Results appear in the order in which each passenger is first met.
     */
    fun buildBoardingPassResults(reference: String) : ArrayList<BoardingPassResult> {
        return arrayListOf<BoardingPassResult>().also { boardingPassResults ->
            boardingPassDao.getByReference(reference).forEach { boardingPass ->
                if (boardingPassResults.find { boardingPassResult ->
                        boardingPassResult.passenger.isSame(boardingPass.passenger)
                    }?.apply {
                        // A matching group gets the pass appended; apply returns that group, so
                        // the null check below fails and no new group is made.
                        this.boardingPasses.add(boardingPass)
                    } == null) {
                    // No existing group matched this passenger, so a new result starts with this
                    // single pass.
                    boardingPassResults.add(
                        BoardingPassResult(
                            boardingPass.passenger,
                            arrayListOf(boardingPass)
                        )
                    )

                }
            }
        }
    }

    fun getBooking(reference: String): Booking? = bookingDao.getBooking(reference)

    /**
     * A NumberFormatException while reading the stored forms wipes the whole history instead of
     * posting, so the LiveData keeps its previous value.
     */
    fun refreshSearchHistory() {
        try {
            searchFlightForms.postValue(searchFlightFormDao.all)
        } catch (e: NumberFormatException) {
            searchFlightFormDao.clear()
        }
    }

    /**
     * Sends only cart.id to the API's reserveCart call; nothing is written locally.
     */
    fun removeCart(cart: CartRequest): j_2<Resource<CartRequest>> =
        object: SingleNetworkResource<CartRequest>() {
            override fun createCall(): j_2<s_2<CartRequest>> {
                return amadeusService.reserveCart(cart.id)
            }
        }.load()

    /**
     * Sends the cart id and the whole cart to addSsrs; nothing is cached.
     */
    fun updateCart(cart: CartRequest): j_2<Resource<CartRequest>> =
        object: SingleNetworkResource<CartRequest>() {
            override fun createCall(): j_2<s_2<CartRequest>> =
                amadeusService.addSsrs(cart.id, cart)
        }.load()

    /**
     * Requires currentUser to have at least one profile, because profiles[0] is read for every
     * passenger. A passenger whose email equals that profile's email is not saved as a profile.
     */
    fun saveCartPassengers(cart: CartRequest, currentUser: User): j_2<Resource<CartRequest>> {
        // Save the cart passengers as profiles if they do not exist yet
        cart.passengers.forEach {passenger ->
            if (currentUser.profiles[0].email != passenger.email) {
                // Nulls become empty strings only for the duplicate count; the inserted Profile
                // keeps the passenger's original values.
                val firstName = passenger.name.first
                val lastName = passenger.name.last
                val dateOfBirth = passenger.dateOfBirth ?: ""
                val email = passenger.email ?: ""
                val gender = passenger.gender ?: ""

                // A profile is inserted only when no stored profile matches all five fields, which
                // stops repeated checkouts from duplicating it.
                if (profileDao.countProfiles(firstName, lastName, dateOfBirth, email, gender) == 0) {
                    profileDao.insert(Profile(Passenger(passenger.paxType, passenger.gender, passenger.name, passenger.dateOfBirth, passenger.ffid,
                        passenger.phone, passenger.email, passenger.passengerNumber, passenger.eticketNumber)))
                }
            }
        }

        // save passengers in the cart
        val gson = Gson()

        // The body sent is an object whose passengers key holds the Gson tree of cart.passengers.
        // The profiles above are stored before this request is built.
        val passengers = JsonObject()
        passengers.add("passengers", gson.toJsonTree(cart.passengers))

        return object: SingleNetworkResource<CartRequest>() {
            override fun createCall(): j_2<s_2<CartRequest>> =
                amadeusService.addPassengers(cart.id, passengers)
        }.load()
    }

    /**
     * Posts the cart to createCart with no local caching.
     */
    fun createCart(cart: CartRequest): j_2<Resource<CartRequest>> = object : SingleNetworkResource<CartRequest>() {
        override fun createCall(): j_2<s_2<CartRequest>> =
            amadeusService.createCart(cart)
    }.load()

    /**
     * Its cached result is always a new, empty PromotionsWrapper, not the in-memory promotions
     * list.
     */
    fun fetchPromotions(): c_2<Resource<PromotionsWrapper>> =
        object: NetworkResource<PromotionsWrapper>() {
            override fun createCall(): c_2<s_2<PromotionsWrapper>> =
                amadeusService.promotions
            // Fetches only while no promotions are held, so once a non-empty response arrives,
            // later calls do not refetch.
            override fun shouldFetch(): Boolean = promotions.isEmpty()

            override fun loadCachedResult(): PromotionsWrapper? = PromotionsWrapper()

            override fun saveCallResult(body: PromotionsWrapper) {
                // An empty response leaves the previous promotions untouched.
                if (body.promotions.isNotEmpty()) promotions = body.promotions
            }

            override fun onResourceLoaded(data: PromotionsWrapper?) {}
        }.load(true)

    /**
     * The user id sent is the token's sub, read when createCall runs.
     */
    fun fetchFormsOfPayment(): c_2<Resource<ArrayList<FormOfPayment>>> =
        object: NetworkResource<ArrayList<FormOfPayment>>() {
            override fun createCall(): c_2<s_2<ArrayList<FormOfPayment>>> =
                amadeusService.getFormsOfPayment(sharedPreferencesHelper.getToken().sub)
        }.load(true)


    /**
     * Returns the string from the API's fareRulesComparison call.
     */
    fun fetchToken(): j_2<Resource<String>> = object : SingleNetworkResource<String>() {
        override fun createCall(): j_2<s_2<String>> =
            amadeusService.fareRulesComparison
    }.load()

    /**
     * Always fetches, and passes the DAO contents as the cached result.
     */
    fun fetchStations(): c_2<Resource<ArrayList<Station>>> =
        object: NetworkResource<ArrayList<Station>>() {
            override fun createCall(): c_2<s_2<ArrayList<Station>>> =
                amadeusService.stations

            override fun onResourceLoaded(data: ArrayList<Station>?) {
                data?.also { stations = it }
            }

            override fun loadCachedResult(): ArrayList<Station> =
                ArrayList(stationDao.all)

            // An empty response is ignored, so neither the field nor the DAO is wiped by it.
            override fun saveCallResult(body: ArrayList<Station>) {
                if (body.isNotEmpty()) {
                    stations = body

                    // update cached locations
                    stationDao.also {
                        // The table is cleared before the insert, so stations missing from the new
                        // response do not linger.
                        it.clear()
                        it.insertAll(body)
                    }
                }
            }

            override fun shouldFetch(): Boolean = true
        }.load(true)

    /**
     * Same cache-and-replace pattern as fetchStations, but the products list is wrapped in a
     * FareInfoProduct and false is passed to load.
     */
    fun fetchFareInfos(): c_2<Resource<FareInfoProduct>> =
        object: NetworkResource<FareInfoProduct>() {
            override fun createCall(): c_2<s_2<FareInfoProduct>> =
                amadeusService.fareProducts

            override fun loadCachedResult(): FareInfoProduct? =
                FareInfoProduct(ArrayList(fareInfoDao.all))

            override fun onResourceLoaded(data: FareInfoProduct?) {
                data?.also {
                    fareInfos = it.products
                }
            }

            override fun saveCallResult(body: FareInfoProduct) {
                if (body.products.isNotEmpty()) {
                    fareInfos = body.products

                    // update cached fare infos
                    fareInfoDao.also {
                        it.clear()
                        it.insertAll(body.products)
                    }
                }
            }

            override fun shouldFetch(): Boolean = true
        }.load(false)

    /**
     * Same pattern as fetchStations, for carriers.
     */
    fun fetchCarriers(): c_2<Resource<ArrayList<Carrier>>> =
        object: NetworkResource<ArrayList<Carrier>>() {
            override fun createCall(): c_2<s_2<ArrayList<Carrier>>> =
                amadeusService.carriers

            override fun onResourceLoaded(data: ArrayList<Carrier>?) {
                data?.also { carriers = it }
            }
            override fun loadCachedResult(): ArrayList<Carrier> =
                ArrayList(carrierDao.all)

            override fun saveCallResult(body: ArrayList<Carrier>) {
                if (body.isNotEmpty()) {
                    carriers = body

                    // update cached carriers
                    carrierDao.also {
                        it.clear()
                        it.insertAll(body)
                    }
                }
            }

            override fun shouldFetch(): Boolean = true
        }.load(true)

    /**
     * Same pattern as fetchStations, for aircraft.
     */
    fun fetchAircraft(): c_2<Resource<ArrayList<Aircraft>>> =
        object: NetworkResource<ArrayList<Aircraft>>() {
            override fun createCall(): c_2<s_2<ArrayList<Aircraft>>> =
                amadeusService.getAircraft()

            override fun onResourceLoaded(data: ArrayList<Aircraft>?) {
                data?.also { aircraft = it }
            }
            override fun loadCachedResult(): ArrayList<Aircraft> =
                ArrayList(aircraftDao.all)

            override fun saveCallResult(body: ArrayList<Aircraft>) {
                if (body.isNotEmpty()) {
                    aircraft = body

                    // update cached aircraft
                    aircraftDao.also {
                        it.clear()
                        it.insertAll(body)
                    }
                }
            }

            override fun shouldFetch(): Boolean = true
        }.load(true)

    /**
     * Asks for SSR availability by cart id only; nothing is stored.
     */
    fun fetchSsrAvailability(cart: CartRequest): j_2<Resource<SSRAvailabilityRequest>> = object: SingleNetworkResource<SSRAvailabilityRequest>() {
        override fun createCall(): j_2<s_2<SSRAvailabilityRequest>> =
            amadeusService.getSsrAvailability(cart.id)
    }.load()

    /**
     * Fetches only while ssrGroups is empty; otherwise the DAO copy serves as the cached result.
     */
    fun fetchSsrGroups(): c_2<Resource<ArrayList<SSRGroup>>> =
        object: NetworkResource<ArrayList<SSRGroup>>() {
            override fun createCall(): c_2<s_2<ArrayList<SSRGroup>>> =
                amadeusService.ssrGroups

            override fun onResourceLoaded(data: ArrayList<SSRGroup>?) {
                data?.also { ssrGroups = it }
            }

            override fun loadCachedResult(): ArrayList<SSRGroup> =
                ArrayList(ssrGroupDao.all)


            override fun saveCallResult(body: ArrayList<SSRGroup>) {
                if (body.isNotEmpty()) {
                    ssrGroups = body

                    // update cached ssr groups
                    ssrGroupDao.also {
                        it.clear()
                        // ssrGroups was just set to body, so this inserts the response.
                        it.insertAll(ssrGroups)
                    }
                }
            }

            override fun shouldFetch(): Boolean = ssrGroups.isEmpty()
        }.load(true)

    /**
     * Search parameters go out as the map built by buildHashMap. A successful search also records
     * the form in the history.
     */
    fun searchFlights(searchFlightForm: SearchFlightForm): j_2<Resource<SearchResult>> =
        object: SingleNetworkResource<SearchResult>() {
            override fun createCall(): j_2<s_2<SearchResult>> =
                amadeusService.searchFlights(searchFlightForm.buildHashMap())

            override fun saveCallResult(body: SearchResult) {
                searchFlightFormDao.apply {
                    save(searchFlightForm)
                    // Caps the history at three forms. Example: with three stored, saving a fourth
                    // makes count 4, which is more than 3, so the oldest one is deleted and three
                    // remain.
                    if (count() > 3) deleteOldest(1)

                    searchFlightForms.postValue(all)
                }
            }
        }.load()

    /**
     * A null code gives an empty string, an unknown code (or a carrier without a name) gives the
     * code itself, and a match gives its name.
     */
    fun getCarrierName(code: String?): String = code?.let {
        carriers.find { it.code == code }?.name
    } ?: (code ?: "")

    fun getAircraftName(code: String?): String = code?.let {
        aircraft.find { it.code == code }?.name
    } ?: (code ?: "")

    /**
     * Unlike the carrier and aircraft lookups, an unknown code gives an empty string, not the
     * code.
     */
    fun getStationName(code: String?): String = code?.let {
        stations.find { it.code == code }?.name
    } ?: ""

    /**
     * The first station whose code matches decides the zone; an unknown code falls back to the
     * device's default zone.
     */
    fun getStationTimeZone(code: String) : TimeZone {
        stations.forEach {
            if (it.code == code) {
                return TimeZone.getTimeZone(it.timeZoneId)
            }
        }

        return TimeZone.getDefault()
    }

    /**
     * Get the name of a station together with its code
     *
     * @param stationCode the station code
     * @return the station name followed by the code in parentheses, or the code if no station matches
     */
    fun getStationLabel(stationCode: String): String =
        stations.find { it.code == stationCode }?.let {
            "${it.name} ($stationCode)"
        } ?: stationCode

    /**
     * Returns a copy, so callers may change it without touching the DAO result.
     */
    fun getBookingsSnapshot(): ArrayList<UserBooking> = ArrayList(bookingDao.allUserBookings)

    /**
     * The user's id is the token's sub, read again in each override.
     */
    fun fetchUserBookings(): c_2<Resource<ArrayList<UserBooking>>> =
        object : NetworkResource<ArrayList<UserBooking>>() {
            override fun createCall(): c_2<s_2<ArrayList<UserBooking>>> =
                amadeusService.getUserBookings(sharedPreferencesHelper.getToken().sub)

            override fun loadCachedResult(): ArrayList<UserBooking> =
                ArrayList(bookingDao.getUserBookings(sharedPreferencesHelper.getToken().sub))


            // All of the user's stored bookings are deleted before the insert, so bookings absent
            // from the response are gone afterwards.
            override fun saveCallResult(body: ArrayList<UserBooking>) {
                // update cached bookings
                bookingDao.deleteUserBookings(sharedPreferencesHelper.getToken().sub)

                // set cache ID to user ID
                body.forEach {
                    // Each booking is stamped with the user id, so loadCachedResult's query by
                    // that id finds it later.
                    it.userId = sharedPreferencesHelper.getToken().sub
                }
                bookingDao.insertUserBookings(body)
            }
        }.load(true)

    /**
     * Sends only segments that appear in segmentInfo with hasCheckedInPassengers. A segment
     * matched by several such entries is added once per match.
     */
    fun fetchBoardingPasses(booking: Booking): c_2<Resource<ArrayList<BoardingPassResult>>> {
        val segments = arrayListOf<Segment>()

        booking.journeys.forEach {
            it.segments.forEach {segment ->
                booking.segmentInfo.forEach { info ->
                    if (info.hasCheckedInPassengers && segment.reference == info.segmentRef) segments.add(segment)
                }
            }
        }


        return object: NetworkResource<ArrayList<BoardingPassResult>>() {
            /**
             * The booking reference fills two fields of the request. The locale is sv-SE when the
             * device language is sv, and en-EN otherwise.
             */
            override fun createCall(): c_2<s_2<ArrayList<BoardingPassResult>>> =
                amadeusService.getBoardingPasses(BoardingPassRequest(booking.reference, booking.reference,
                    segments, booking.passengers, if (Locale.getDefault().language != "sv") "en-EN" else "sv-SE"))

            /**
             * The cached value is regrouped per passenger from the stored passes by
             * buildBoardingPassResults.
             */
            override fun loadCachedResult(): ArrayList<BoardingPassResult> = buildBoardingPassResults(booking.reference)

            override fun saveCallResult(body: ArrayList<BoardingPassResult>) {
                body.forEach {result ->
                    result.boardingPasses.forEach { boardingPass ->
                        if (boardingPass.boardingPriority == null) boardingPass.boardingPriority = ""

                        // Upsert keyed by reference plus barcode data: an existing pass is
                        // updated, a new one inserted.
                        if (boardingPassDao.count(boardingPass.reference, boardingPass.barcodeData) > 0) {
                            boardingPassDao.update(boardingPass)
                        } else {
                            boardingPassDao.insert(boardingPass)
                        }
                    }
                }
            }

            override fun shouldFetch(): Boolean = true
        }.load(true)
    }

    /**
     * Sends the whole cart to getFareRules; the groups are not cached.
     */
    fun fetchFareRules(cart: CartRequest): j_2<Resource<List<FareRuleGroup>>> {
        return object: SingleNetworkResource<List<FareRuleGroup>>() {
            override fun createCall(): j_2<s_2<List<FareRuleGroup>>> {
                return amadeusService.getFareRules(cart)
            }
        }.load()
    }

    /**
     * Sends the reference to the API's cancelPayment call and returns its string.
     */
    fun fetchReferenceText(reference: String): j_2<Resource<String>> =
        object: SingleNetworkResource<String>() {
            override fun createCall(): j_2<s_2<String>> =
                amadeusService.cancelPayment(reference)
        }.load()

    /**
     * Sends the reference to the API's confirmPaymentSuccess call and returns its string.
     */
    fun fetchReferenceNumber(reference: String): j_2<Resource<String>> =
        object: SingleNetworkResource<String>() {
            override fun createCall(): j_2<s_2<String>> =
                amadeusService.confirmPaymentSuccess(reference)
        }.load()

    /**
     * Sends the reference to the API's reportPaymentError call and returns its string.
     */
    fun fetchReferenceStatus(reference: String): j_2<Resource<String>> =
        object: SingleNetworkResource<String>() {
            override fun createCall(): j_2<s_2<String>> =
                amadeusService.reportPaymentError(reference)
        }.load()

    fun fetchBookingStatus(reference: String, lastName: String): j_2<Resource<BookingStatus>> =
        object: SingleNetworkResource<BookingStatus>() {
            override fun createCall(): j_2<s_2<BookingStatus>> =
                amadeusService.getBookingConfirmation(reference, lastName)

            // Left empty, so the booking status is never stored locally.
            override fun saveCallResult(body: BookingStatus) {

            }
        }.load()

    /**
     * Removes both the Booking and UserBooking rows for the reference; its boarding passes stay in
     * the DAO.
     */
    fun deleteBooking(reference: String) {
        bookingDao.deleteBooking(reference)

        bookingDao.deleteUserBooking(reference)
    }

    fun fetchBooking(
        reference: String,
        lastName: String,
        forceRefresh: Boolean = false,
        summarySearch: Boolean = false,
    ): j_2<Resource<Booking>> =
        object: SingleNetworkResource<Booking>() {
            // summarySearch is passed straight through to the API.
            override fun createCall(): j_2<s_2<Booking>> =
                amadeusService.getBooking(reference, lastName, summarySearch)

            override fun loadCachedResult(): Booking? = bookingDao.getBooking(reference)

            // Stores the booking and a UserBooking derived from it with toUserBooking, each as an
            // update when a row with that reference exists and as an insert otherwise.
            override fun saveCallResult(body: Booking) {

                // Stamps the current token's sub as the owner; clearBookings removes rows by the
                // same id.
                body.userId = sharedPreferencesHelper.getToken().sub

                // save or update booking if needed
                if (body.price == null) body.price = Price()

                // Upsert keyed by reference in the Booking table.
                if (bookingDao.countBookings(body.reference) > 0) {
                    bookingDao.updateBooking(body)
                } else {
                    bookingDao.insertBooking(body)
                }
                // Keeps the UserBooking row matching the Booking just saved.
                if (bookingDao.countUserBookings(body.reference) > 0) {
                    bookingDao.updateUserBooking(body.toUserBooking())
                } else {
                    bookingDao.insertUserBooking(body.toUserBooking())
                }
            }

            // Fetches when forced or when no Booking row exists for the reference; otherwise the
            // cached row is offered.
            override fun shouldFetch(): Boolean {
                if (forceRefresh) return true
                return bookingDao.countBookings(reference) == 0
            }
        }.load()

    /**
     * Unlike fetchBooking, this never stamps a user id and touches only the UserBooking table.
     */
    fun fetchUserBooking(
        reference: String,
        name: String,
        forceRefresh: Boolean,
    ): j_2<Resource<UserBooking>> =
        object: SingleNetworkResource<UserBooking>() {
            override fun createCall(): j_2<s_2<UserBooking>> =
                amadeusService.findUserBooking(reference, name)

            override fun loadCachedResult(): UserBooking? = bookingDao.getUserBooking(reference)

            override fun saveCallResult(body: UserBooking) {
                if (bookingDao.countUserBookings(body.reference) > 0) {
                    bookingDao.updateUserBooking(body)
                } else {
                    bookingDao.insertUserBooking(body)
                }
            }

            // Without forceRefresh this never fetches, so callers get only what loadCachedResult
            // finds.
            override fun shouldFetch(): Boolean = forceRefresh
        }.load()

    /**
     * Request the payment redirect for a booking
     * @param reference the booking reference
     * @param isUpdate whether to request the redirect for the reference alone, without additional data
     * @param travelAccount the additional data
     * @param invoice the additional data
     * @return Single which emits the response
     */
    fun fetchCorporateReference(reference: String, isUpdate: Boolean, travelAccount: CorporateTAC?, invoice: CorporateInvoice?): j_2<Resource<String>>  {
        return object: SingleNetworkResource<String>() {
            override fun createCall(): j_2<s_2<String>> {
                // With isUpdate, the request carries only the reference, and travelAccount and
                // invoice are ignored.
                if (isUpdate) return amadeusService.getPaymentRedirect(reference)

                val gson = Gson()

                val builder = JsonObject()

                // save booking reference
                builder.addProperty("reference", reference)

                // additionalData is always sent, as an empty object when both travelAccount and
                // invoice are null; each null one leaves its key out.
                val additionalData = JsonObject()

                // save corporate travel account
                if (travelAccount != null) additionalData.add("travelAccount", gson.toJsonTree(travelAccount))

                // save corporate reference
                if (invoice != null) additionalData.add("rcReference", gson.toJsonTree(invoice.rcReference))

                // save booking reference with additional data
                builder.add("additionalData", additionalData)

                // get redirect data
                return amadeusService.redirectPayment(builder)
            }
        }.load()
    }

    /**
     * Sends the whole cart to getCartPrice; the result is not cached.
     */
    fun validateCart(cart: CartRequest) = object: SingleNetworkResource<CartRequest>() {
            override fun createCall(): j_2<s_2<CartRequest>> = amadeusService.getCartPrice(cart)
        }.load()

    /**
     * Removes the current user's user bookings and bookings, publishes what remains and forgets
     * the SSR groups. Stations, carriers, aircraft, fare infos and promotions stay in memory.
     */
    fun clearUserData() {
        bookingDao.deleteUserBookings(sharedPreferencesHelper.getToken().sub)

        bookingDao.clearBookings(sharedPreferencesHelper.getToken().sub)

        // The snapshot reads allUserBookings, which is not filtered by user here.
        userBookingsLiveData.postValue(Resource.success(getBookingsSnapshot()))

        // Emptying the list makes the next fetchSsrGroups go to the network.
        ssrGroups = arrayListOf()
    }

    /**
     * Scans Booking rows but deletes only the matching UserBooking row. The Booking row and its
     * boarding passes stay.
     */
    fun deleteExpiredBookings() {
        val bookings = bookingDao.bookings

        bookings.forEach {booking ->
            // get the last segment of the last journey
            val lastSegment = booking.journeys.lastOrNull()?.segments?.lastOrNull()

            // Uses the destination station's zone with the last segment's departure; a booking
            // without segments is kept.
            if (lastSegment != null && DateTimeHelper.getHoursUntil(getStationTimeZone(lastSegment.destination), lastSegment.departure) > 72L) {
                // delete the booking once the hour difference to that departure exceeds 72
                bookingDao.deleteUserBooking(booking.reference)
            }
        }
    }

    /**
     * Same test as deleteExpiredBookings, run on UserBooking rows using the last flight.
     */
    fun deleteExpiredUserBookings() {
        val bookings = bookingDao.allUserBookings

        bookings.forEach {booking ->
            // get the last flight of the last journey
            val lastFlight = booking.journeys.lastOrNull()?.flights?.lastOrNull()

            if (lastFlight != null && DateTimeHelper.getHoursUntil(getStationTimeZone(lastFlight.destination), lastFlight.departure) > 72L) {
                // delete the booking and its boarding passes once the hour difference to that departure exceeds 72
                bookingDao.deleteUserBooking(booking.reference)

                // Also drops the stored boarding passes for that reference.
                boardingPassDao.delete(booking.reference)
            }
        }
    }

    // The names the view models call, for the members above.
    val userBookings get() = userBookingsLiveData
    /**
     * Returns the same LiveData object as userBookingsLiveData, not a copy.
     */
    val bookingsLiveData get() = userBookingsLiveData
    /**
     * Each read re-runs the full query and sort of userBookingsSorted.
     */
    val sortedUserBookings get() = userBookingsSorted
    /**
     * Same as sortedUserBookings; each read recomputes the list.
     */
    val savedBookings get() = userBookingsSorted
    /**
     * Each read returns a new copy from the DAO.
     */
    val storedUserBookings get() = getBookingsSnapshot()

    /**
     * Runs deleteExpiredUserBookings; nothing is loaded or returned.
     */
    fun reloadStoredBookings() = deleteExpiredUserBookings()
    /**
     * Runs deleteExpiredBookings; it makes no network call.
     */
    fun fetchFromNetwork() = deleteExpiredBookings()
    /**
     * Runs refreshSearchHistory only.
     */
    fun syncBookingData() = refreshSearchHistory()

    /**
     * Same request as updateCart, which posts to addSsrs.
     */
    fun sellSsrs(cart: CartRequest) = updateCart(cart)
    /**
     * Same request as removeCart, which calls reserveCart with the cart id.
     */
    fun reserveFlights(cart: CartRequest) = removeCart(cart)
    /**
     * Same request as validateCart, which calls getCartPrice.
     */
    fun priceCart(cart: CartRequest) = validateCart(cart)

    /**
     * Returns an empty string for a null or unknown code, like getStationName.
     */
    fun getAirportName(code: String?) = getStationName(code)
    /**
     * A null code is passed to getStationLabel as an empty string.
     */
    fun getStationInfo(code: String?) = getStationLabel(code.orEmpty())

    /**
     * The JVM name avoids a clash with the setter Kotlin generates for the cartRequest property,
     * which has the same signature.
     */
    @JvmName("putCartRequest")
    fun setCartRequest(cart: CartRequest) { cartRequest = cart }
}
