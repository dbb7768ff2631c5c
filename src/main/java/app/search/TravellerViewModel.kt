/*
 * Holds the screen state for sign-in, the traveller's profiles, stored bookings and boarding
 * passes, and the reference lists of stations, aircraft, carriers, fare info and promotions. Most
 * load methods subscribe to a repository stream on the io scheduler, observe on the ui scheduler,
 * and pass the result to a private callback that writes a SingleLiveEvent or a repository
 * LiveData. The reference-data loaders also publish the locally stored list at once, so screens
 * can see a stored value before the fetched one. Booking refresh runs in stages: the account's
 * bookings are fetched, stored references missing from them are re-fetched one by one, and
 * pendingReferences tracks when all have answered before the sorted list is published and loading
 * ends. Every subscription goes into one CompositeDisposable that cleanup clears and disposes.
 */
package app.search

import android.content.ContentResolver
import android.flygbra.com.amadeus.model.AccessToken
import android.flygbra.com.amadeus.model.Aircraft
import android.flygbra.com.amadeus.model.BoardingPassResult
import android.flygbra.com.amadeus.model.Booking
import android.flygbra.com.amadeus.model.Carrier
import android.flygbra.com.amadeus.model.FareInfo
import android.flygbra.com.amadeus.model.FareInfoProduct
import android.flygbra.com.amadeus.model.FirebaseAlert
import android.flygbra.com.amadeus.model.FirebaseAppVersion
import android.flygbra.com.amadeus.model.FirebaseDisturbance
import android.flygbra.com.amadeus.model.Price
import android.flygbra.com.amadeus.model.Profile
import android.flygbra.com.amadeus.model.PromotionsWrapper
import android.flygbra.com.amadeus.model.SearchFlightForm
import android.flygbra.com.amadeus.model.Station
import android.flygbra.com.amadeus.model.User
import android.flygbra.com.amadeus.model.UserBooking
import android.graphics.Bitmap
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.booking.prefs.BookingPrefs
import app.booking.util.DateTimeHelper
import app.repository.AlertsRepository
import app.repository.TravelRepository
import app.repository.UserRepository
import app.result.BaseError
import app.result.Resource
import app.utils.PhotoSelection
import app.utils.SchedulerProvider
import app.utils.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.reactivestreams.Subscription
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Collaborators come in through the constructor and no view is held. Results are written with
 * setValue, which must run on the main thread, so every stream below is observed on
 * schedulersFacade.ui() before a callback touches LiveData.
 */
class TravellerViewModel(
    private val braPreferences: BookingPrefs,
    private val userRepository: UserRepository,
    private val bookingRepository: TravelRepository,
    private val contentRepository: AlertsRepository,
    private val schedulersFacade: SchedulerProvider
) : ViewModel() {

    /**
     * Collects every subscription made here so cleanup can end them together; it is created on
     * first use. Once disposed, RxJava disposes any subscription added to it at once, so loads
     * started after cleanup deliver nothing.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * clearPendingImage recycles this bitmap before clearing it, so nothing may draw it
     * afterwards.
     */
    private val avatarBitmap = MutableLiveData<Bitmap>()
    private var selectedBooking: BaseError? = null

    /**
     * These getters read the repository property on each access; nothing is cached in this class.
     */
    val searchFlights: MutableLiveData<List<SearchFlightForm>>
        get() = bookingRepository.searchFlightForms
    val loginResult: SingleLiveEvent<Resource<AccessToken>> = SingleLiveEvent()
    val userResult: SingleLiveEvent<Resource<User>> = SingleLiveEvent()
    val profileResult: SingleLiveEvent<Resource<Profile>> = SingleLiveEvent()
    /**
     * One flag shared by all operations below, so when several run at once the last write wins.
     */
    val loading: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val refreshing: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val profileUpdateResult: SingleLiveEvent<Resource<Profile>> = SingleLiveEvent()
    /**
     * Date of birth edited on screen; saveProfile formats it into profile.dateOfBirth, so it must
     * be set before that call.
     */
    val travellerDob: Calendar = Calendar.getInstance()
    val disturbances: MutableLiveData<List<FirebaseDisturbance>>
        get() = contentRepository.disturbances
    val firebaseAlerts: MutableLiveData<List<FirebaseAlert>>
        get() = contentRepository.alerts
    val appVersion: MutableLiveData<FirebaseAppVersion>
        get() = contentRepository.appVersion
    /**
     * Empty string when no previous username is stored; onLoginSucceeded writes it after a
     * successful login.
     */
    val savedUsername: String
        get() = braPreferences.previousUsername.orEmpty()
    val stations: ArrayList<Station>
        get() = bookingRepository.stations
    val carrierNames: ArrayList<String>
        get() = userRepository.airlineNames
    val bookingsResult: MutableLiveData<Resource<ArrayList<UserBooking>>>
        get() = bookingRepository.userBookings
    val userLiveData: MutableLiveData<Resource<User>>
        get() = userRepository.userLiveData
    /**
     * refreshBookings uses this to choose between fetching the account's bookings and re-fetching
     * stored ones singly.
     */
    val isAuthenticated: Boolean
        get() = userRepository.isAuthenticated

    /**
     * resetSession replaces it with a Calendar at the current time, and onUserLoaded sets it from
     * the first profile's date of birth, falling back to now when the parse gives null.
     */
    var profileDob: Calendar = Calendar.getInstance()
        private set
    val busy: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val errorMessage: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Replaced by onUserLoaded and reset to an empty User by resetSession. uploadProfileImage and
     * onProfileLoaded read and write profiles[0], so those need at least one profile.
     */
    var user: User = User()
    /**
     * Profile being edited: saveProfile, addProfile, deleteProfile, updateProfileImage and
     * updateProfileSettings act on it, and onProfileLoaded resets it to an empty Profile after a
     * successful update.
     */
    var profile: Profile = Profile()
    val bookingResult: SingleLiveEvent<Resource<Booking>> = SingleLiveEvent()
    val userBookingResult: SingleLiveEvent<Resource<UserBooking>> = SingleLiveEvent()
    val stationsResult: SingleLiveEvent<Resource<ArrayList<Station>>> = SingleLiveEvent()
    val carriersResult: SingleLiveEvent<Resource<ArrayList<Carrier>>> = SingleLiveEvent()
    val aircraftResult: SingleLiveEvent<Resource<ArrayList<Aircraft>>> = SingleLiveEvent()
    val promotionsResult: SingleLiveEvent<Resource<PromotionsWrapper>> = SingleLiveEvent()
    val fareInfoResult: SingleLiveEvent<Resource<FareInfoProduct>> = SingleLiveEvent()
    val profilesResult: SingleLiveEvent<ArrayList<Profile>> = SingleLiveEvent()
    val boardingPassResults: SingleLiveEvent<Resource<ArrayList<BoardingPassResult>>> =
        SingleLiveEvent()


    var selectedLanguage: String = ""
    /**
     * clearPendingImage deletes this selection's file, when it has a path, and replaces it with an
     * empty selection.
     */
    var pendingImage: PhotoSelection = PhotoSelection()
    /**
     * References being re-fetched by applyBookings, each mapped to whether its fetch has answered;
     * finishBookingFetch is scheduled only when every value is true.
     */
    val pendingReferences: MutableMap<String, Boolean> = mutableMapOf()
    var reloadRequested: Boolean = false

    /**
     * Starts the network fetch and, without waiting, publishes the stations stored locally; the
     * stored list is posted here while the fetched one arrives later through onStationsLoaded. A
     * null or empty stored list publishes nothing.
     */
    fun loadStations() {
        disposables.add(bookingRepository.fetchStations()
            .subscribeOn(schedulersFacade.io())
            .observeOn(schedulersFacade.ui())
            .subscribe({ b: Resource<ArrayList<Station>>? -> this.onStationsLoaded(b) }) { t: Throwable ->
                this.onStationsError(
                    t
                )
            })

        val list = bookingRepository.loadStations()
        if (list != null && list.size > 0) {
            // Copies into a new list, so the repository and the published Resource do not share
            // one ArrayList.
            bookingRepository.stations = ArrayList(list)
            stationsResult.value = Resource.success(ArrayList(list))
        }
    }

    private fun onPromotionsError(throwable: Throwable) {
        // The throwable's message is dropped; observers only see the fixed error text.
        promotionsResult.value = Resource.error("Error")
    }

    private fun onPromotionsLoaded(promotions: Resource<PromotionsWrapper>?) {
        promotionsResult.value = promotions
    }

    /**
     * Unlike the other reference loaders, no stored value is published here, so promotionsResult
     * stays unset until the fetch answers.
     */
    fun loadPromotions() {
        disposables.add(
            bookingRepository.fetchPromotions().subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui()).subscribe(
                    { promotions: Resource<PromotionsWrapper>? ->
                        this.onPromotionsLoaded(promotions)
                    },
                    { throwable: Throwable ->
                        this.onPromotionsError(
                            throwable
                        )
                    })
        )
    }

    /**
     * The repository cache is updated only for non-empty data, so a failed or empty fetch keeps
     * the stations already held; the Resource itself is still published, error or empty included.
     * A null Resource is ignored.
     */
    private fun onStationsLoaded(b: Resource<ArrayList<Station>>?) {
        if (b != null) {
            val stations = b.data
            if ((stations != null) && (stations.size > 0)) {
                bookingRepository.stations = stations
            }
            stationsResult.value = b
        }
    }

    private fun onStationsError(t: Throwable) {
        // Only logs; stationsResult keeps whatever the stored list put there.
        Log.e("BRA", "Loading stations error " + t.localizedMessage)
    }

    fun login(username: String, password: String) {
        // loading turns on at subscribe; doFinally runs after the result has reached
        // onLoginSucceeded or onLoginFailed, so loading goes false only after loginResult is set.
        disposables.add(
            userRepository.login(username, password).subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui()).doOnSubscribe { d: Disposable ->
                    this.onLoginStarted(
                        d
                    )
                }.doFinally { this.onLoginFinished() }.subscribe(
                { b: Resource<AccessToken> -> this.onLoginSucceeded(username, b) },
                { t: Throwable -> this.onLoginFailed(t) })
        )
    }

    private fun onLoginStarted(d: Disposable) {
        loading.value = true
    }

    private fun onLoginFinished() {
        loading.value = false
    }

    private fun onLoginSucceeded(username: String, b: Resource<AccessToken>) {
        // The stream can emit a failed Resource instead of an error; the username is stored only
        // on success, but the Resource is published either way.
        if (b.isSuccess()) {
            braPreferences.previousUsername = username
        }
        loginResult.value = b
    }

    private fun onLoginFailed(t: Throwable) {
        // Stream errors become an error Resource with the throwable's message, or an empty string
        // when it has none.
        loginResult.value = Resource.error(t.localizedMessage.orEmpty())
    }

    /**
     * Clears repository booking data, logs the user out and resets date of birth, user and pending
     * image, then raises refreshing so observers redraw. profile and pendingReferences are left as
     * they are.
     */
    fun resetSession() {
        reloadRequested = false
        bookingRepository.clearUserData()
        userRepository.logout()
        profileDob = Calendar.getInstance()
        refreshing.value = true
        user = User()
        clearPendingImage()
    }

    fun publishCachedBookings() {
        // Publishes the repository's sorted bookings as success without any network call.
        bookingRepository.userBookings.setValue(
            Resource.success(
                bookingRepository.sortedUserBookings
            )
        )
    }

    fun clearPendingImage() {
        // Recycling frees the bitmap's pixel memory before the LiveData is cleared.
        if (avatarBitmap.value != null) {
            avatarBitmap.value!!.recycle()
            avatarBitmap.value = null
        }
        if (!TextUtils.isEmpty(pendingImage.imagePath)) {
            // The result of delete is ignored, so a file already gone is not an error.
            File(pendingImage.imagePath).delete()
        }
        pendingImage = PhotoSelection()
    }

    /**
     * fetchRemote is passed to the repository unchanged; the outcome goes to userBookingResult,
     * with loading on at subscribe and off in doFinally.
     */
    fun loadBookingByReference(reference: String, name: String, fetchRemote: Boolean) {
        disposables.add(
            bookingRepository.fetchUserBooking(reference, name, fetchRemote)
                .subscribeOn(schedulersFacade.io()).observeOn(schedulersFacade.ui())
                .doOnSubscribe { d: Disposable ->
                    this.onBookingLoadStarted(
                        d
                    )
                }
                .doFinally { this.onBookingLoadFinished() }.subscribe(
                    { b: Resource<UserBooking> -> this.onBookingLoaded(b) },
                    { t: Throwable -> this.onBookingLoadFailed(t) })
        )
    }

    private fun onBookingLoadStarted(d: Disposable) {
        loading.value = true
    }

    private fun onBookingLoadFinished() {
        loading.value = false
    }

    private fun onBookingLoaded(b: Resource<UserBooking>) {
        userBookingResult.value = b
    }

    private fun onBookingLoadFailed(t: Throwable) {
        userBookingResult.value = Resource.error(t.localizedMessage.orEmpty())
    }

    fun getStationName(name: String?): String {
        return bookingRepository.getStationName(name)
    }

    /**
     * Reloads stored bookings and starts the repository's network fetch first. A signed-in user
     * then fetches the account's bookings and onBookingsRefreshed continues; otherwise
     * applyBookings gets an empty list, so every stored booking is re-fetched singly. There is no
     * doFinally: loading is turned off later by finishBookingFetch, onNoBookingsFound or a failure
     * callback.
     */
    fun refreshBookings() {
        bookingRepository.reloadStoredBookings()
        bookingRepository.fetchFromNetwork()
        if (userRepository.isAuthenticated) {
            disposables.add(
                bookingRepository.fetchUserBookings().subscribeOn(schedulersFacade.io())
                    .observeOn(schedulersFacade.ui()).doOnSubscribe { s: Disposable ->
                        this.onRefreshStarted(
                            s
                        )
                    }.subscribe(
                    { b: Resource<ArrayList<UserBooking>> -> this.onBookingsRefreshed(b) },
                    { t: Throwable -> this.onBookingsRefreshFailed(t) })
            )
        } else {
            applyBookings(ArrayList())
        }
    }

    private fun onRefreshStarted(s: Disposable) {
        loading.value = true
    }

    /**
     * Publishes only a failed Resource here; a success is published later by finishBookingFetch or
     * onNoBookingsFound. Either way the remaining data, or an empty list when null, goes to
     * applyBookings, which re-fetches stored references absent from it. Example: the server
     * returns A and B while storage holds A, B and C, so only C is fetched again.
     */
    private fun onBookingsRefreshed(result: Resource<ArrayList<UserBooking>>) {
        if (!result.isSuccess()) {
            // With code 4006 the booking named in the error's context is deleted from storage and
            // removed from the returned data before the failed Resource is published.
            if (result.error.code == 4006) {
                clearBookingReference(result.error.context.reference)
                val data: ArrayList<UserBooking>? = result.data
                if (data != null) {
                    // Removes in place, so the list later handed to applyBookings no longer holds
                    // that reference.
                    data.removeAll { userBooking -> userBooking.reference == result.error.context.reference }
                }
            }
            bookingRepository.userBookings.setValue(result)
        }
        applyBookings(result.data ?: ArrayList())
    }

    private fun onBookingsRefreshFailed(t: Throwable) {
        // Publishes an error with code -1 that carries the sorted stored bookings as data, so the
        // list stays visible; applyBookings is not reached on this path.
        loading.value = false
        bookingRepository.userBookings.setValue(
            Resource.error(
                BaseError(
                    -1,
                    t.localizedMessage.orEmpty()
                ), bookingRepository.sortedUserBookings
            )
        )
    }

    /**
     * Linear search over the stations held by the repository; the first whose code equals
     * destination exactly, case included, wins. An unknown code, or an empty list before stations
     * have loaded, gives the device default zone; an unrecognised zone id gives GMT, as
     * TimeZone.getTimeZone does.
     */
    fun getTimeZone(destination: String): TimeZone {
        for (station in bookingRepository.stations) {
            if (station.code == destination) {
                return TimeZone.getTimeZone(station.timeZoneId)
            }
        }
        return TimeZone.getDefault()
    }

    /**
     * Inserts the bitmap into the device media store, saves the returned location under the user's
     * id with key 0, then republishes the first profile and the user so observers reload the
     * avatar. user.profiles must not be empty, or the index 0 read throws.
     */
    fun uploadProfileImage(contentResolver: ContentResolver, croppedImage: Bitmap) {
        val path = MediaStore.Images.Media.insertImage(
            contentResolver, croppedImage, "flyBra_" + user.id,
            "Profile image used in fly bra application"
        )
        braPreferences.saveProfileImage(
            user.id,
            0,
            path
        )
        profileResult.value = Resource.success<Profile>(user.profiles[0])
        userRepository.userLiveData.value = Resource.success(user)
    }

    /**
     * Like uploadProfileImage, but the saved location is keyed by the edited profile's first and
     * last name joined by an underscore: first A and last B give A_B. Observers are told through
     * profileUpdateResult instead of the user LiveData.
     */
    fun updateProfileImage(contentResolver: ContentResolver, bitmap: Bitmap) {
        val path = MediaStore.Images.Media.insertImage(
            contentResolver, bitmap,
            "flyBra_" + profile.name.first + "_" + profile.name.last,
            "Profile image used in fly bra application"
        )
        braPreferences.saveProfileImage(
            profile.name.first + "_" + profile.name.last, 0, path
        )
        profileUpdateResult.value = Resource.success<Profile>(profile)
    }

    fun saveProfile() {
        // Runs before the request, so the repository sends the date edited on screen; no loading
        // flag is raised for this call.
        profile.dateOfBirth = DateTimeHelper.serverDateFormat().format(travellerDob.time)
        disposables.add(
            userRepository.saveProfile(profile).subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui()).subscribe(
                    { b: Resource<Profile> -> this.onProfileSaved(b) },
                    { t: Throwable -> this.onProfileSaveFailed(t) })
        )
    }

    /**
     * Publishes the result and then reloads the saved profile list, whether or not the Resource
     * reports success.
     */
    private fun onProfileSaved(b: Resource<Profile>) {
        profileUpdateResult.value = b
        refreshProfileList()
    }

    private fun onProfileSaveFailed(t: Throwable) {
        profileUpdateResult.value = Resource.error(t.localizedMessage.orEmpty())
    }

    fun isBookingLoaded(reference: String): Boolean {
        // Only a stored status of 1 counts as loaded; any other value gives false.
        return bookingRepository.bookingDao.getStatus(reference) == 1
    }

    /**
     * clear disposes the current subscriptions, then dispose marks the container itself disposed,
     * so subscriptions added afterwards are disposed on add. Call this only when the view model is
     * finished.
     */
    fun cleanup() {
        loading.value = false
        clearPendingImage()
        disposables.clear()
        disposables.dispose()
    }

    /**
     * Re-fetches the user with the deleteRemote flag. loading turns on only when the flag is true,
     * but doFinally turns it off in both cases; the result lands in userRepository.userLiveData
     * through onUserLoaded.
     */
    fun updateProfileConsent(deleteRemote: Boolean) {
        disposables.add(
            userRepository.fetchUser(deleteRemote).subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui()).doOnSubscribe { d: Disposable ->
                    this.onProfileSaveStarted(
                        deleteRemote,
                        d
                    )
                }
                .doFinally { this.onProfileSaveFinished() }.subscribe(
                    { b: Resource<User> -> this.onUserLoaded(b) },
                    { t: Throwable -> this.onUserLoadFailed(t) })
        )
    }

    private fun onProfileSaveStarted(deleteRemote: Boolean, d: Disposable) {
        if (deleteRemote) {
            loading.value = true
        }
    }

    private fun onProfileSaveFinished() {
        loading.value = false
    }

    /**
     * On success replaces user and parses the first profile's date of birth into profileDob. A
     * failed Resource leaves user unchanged but is still published.
     */
    private fun onUserLoaded(b: Resource<User>) {
        if (b.isSuccess()) {
            user = b.data!!
            val date: Date? = DateTimeHelper.serverDateFormat().parse(user.profiles[0].dateOfBirth)
            profileDob.time = date ?: Date()
        }
        userRepository.userLiveData.value = b
    }

    private fun onUserLoadFailed(t: Throwable) {
        userRepository.userLiveData.value = Resource.error(t.localizedMessage.orEmpty())
    }

    /**
     * Caches the edited profile in the repository, then publishes the repository's saved profile
     * list.
     */
    fun addProfile() {
        userRepository.cacheProfile(profile)
        profilesResult.value = userRepository.savedProfiles
    }

    fun deleteProfile() {
        userRepository.deleteProfile(profile)
        refreshProfileList()
    }

    /**
     * Null, empty or whitespace-only references are ignored, so an error without a reference
     * deletes nothing.
     */
    fun clearBookingReference(reference: String?) {
        if (reference != null && !reference.isBlank()) {
            bookingRepository.deleteBooking(reference)
        }
    }

    /**
     * The new password comes first and is passed to updatePassword in that order; the outcome goes
     * to userResult.
     */
    fun changePassword(newPassword: String, oldPassword: String) {
        disposables.add(
            userRepository.updatePassword(newPassword, oldPassword).subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui()).doOnSubscribe { d: Disposable ->
                    this.onPasswordChangeStarted(
                        d
                    )
                }
                .doFinally { this.onPasswordChangeFinished() }.subscribe(
                    { b: Resource<User> -> this.onPasswordChanged(b) },
                    { t: Throwable -> this.onPasswordChangeFailed(t) })
        )
    }

    private fun onPasswordChangeStarted(d: Disposable) {
        loading.value = true
    }

    private fun onPasswordChangeFinished() {
        loading.value = false
    }

    private fun onPasswordChanged(b: Resource<User>) {
        userResult.value = b
    }

    private fun onPasswordChangeFailed(t: Throwable) {
        userResult.value = Resource.error(t.localizedMessage.orEmpty())
    }

    /**
     * loading is turned on at subscribe and off in doFinally, which also ends the loading begun by
     * loadBookingDetails when this call follows it.
     */
    fun loadBoardingPasses(booking: Booking) {
        disposables.add(
            bookingRepository.fetchBoardingPasses(booking).subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui()).doOnSubscribe { s: Disposable ->
                    this.onBookingSaveStarted(
                        s
                    )
                }.doFinally { this.onBookingSaveFinished() }.subscribe(
                { b: Resource<ArrayList<BoardingPassResult>> ->
                    this.onBoardingPassesLoaded(
                        booking,
                        b
                    )
                },
                { t: Throwable -> this.onBoardingPassesFailed(booking, t) })
        )
    }

    private fun onBookingSaveStarted(s: Disposable) {
        loading.value = true
    }

    private fun onBookingSaveFinished() {
        loading.value = false
    }

    private fun onBoardingPassesLoaded(
        booking: Booking,
        b: Resource<ArrayList<BoardingPassResult>>
    ) {
        // For a successful empty list the data is replaced with passes built locally from the
        // booking reference; otherwise every null boardingPriority becomes an empty string so
        // views need no null check. Failed Resources and null data are published unchanged.
        if (b.isSuccess()) {
            val list = b.data
            if (list != null) {
                if (list.size == 0) {
                    b.data = bookingRepository.buildBoardingPassResults(booking.reference)
                } else {
                    for (result in list) {
                        for (pass in result.boardingPasses) {
                            if (pass.boardingPriority == null) {
                                pass.boardingPriority = ""
                            }
                        }
                    }
                }
            }
        }
        boardingPassResults.value = b
    }

    private fun onBoardingPassesFailed(booking: Booking, t: Throwable) {
        // Even after a stream error, observers get passes built locally from the booking reference
        // as the error Resource's data.
        boardingPassResults.value = Resource.error(
            BaseError(message = t.localizedMessage.orEmpty()),
            bookingRepository.buildBoardingPassResults(booking.reference)
        )
    }

    /**
     * Reads the image location saved by uploadProfileImage or updateProfileImage, which both use
     * key 0.
     */
    fun getUserPreference(userId: String, key: Int): String {
        return braPreferences.getImageUrl(userId, key)
    }

    /**
     * Sends the edited profile with the fixed second argument "1"; a success goes through
     * onProfileLoaded, a stream error to profileResult.
     */
    fun updateProfileSettings() {
        disposables.add(
            userRepository.updateProfile(profile, "1").subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui()).doOnSubscribe { d: Disposable ->
                    this.onDeleteStarted(
                        d
                    )
                }.doFinally { this.onDeleteFinished() }.subscribe(
                { b: Resource<Profile> -> this.onProfileLoaded(b) },
                { t: Throwable -> this.onProfileUpdateFailed(t) })
        )
    }

    private fun onProfileUpdateFailed(t: Throwable) {
        profileResult.value = Resource.error(t.localizedMessage.orEmpty())
    }

    private fun onDeleteStarted(d: Disposable) {
        loading.value = true
    }

    private fun onDeleteFinished() {
        loading.value = false
    }

    private fun onProfileLoaded(b: Resource<Profile>) {
        // On success the returned profile replaces the user's first profile and the edit buffer is
        // reset to an empty Profile.
        if (b.isSuccess()) {
            val loaded = b.data
            if (loaded != null) {
                user.profiles[0] = loaded
            }
            profile = Profile()
        }
        // Runs whether or not b succeeded, so after a failure the user LiveData republishes the
        // unchanged user as success before b reaches profileResult.
        userRepository.userLiveData.value = Resource.success<User>(user)
        profileResult.value = b
    }

    fun hasSavedCredentials(): Boolean {
        // Returns the stored onboarding flag from preferences as it stands.
        return braPreferences.shouldShowOnboarding
    }

    /**
     * Fetches the full booking with the first passenger's last name, or an empty string when there
     * are no passengers; both true flags are passed as they stand. loading turns on here and is
     * turned off by the boarding-pass load that follows, or directly on failure.
     */
    fun loadBookingDetails(userBooking: UserBooking) {
        disposables.add(
            bookingRepository.fetchBooking(
                userBooking.reference,
                userBooking.passengers.firstOrNull()?.lastName.orEmpty(),
                true, true
            )
                .subscribeOn(schedulersFacade.io()).observeOn(schedulersFacade.ui())
                .doOnSubscribe { d: Disposable -> this.onUserBookingStarted(d) }.subscribe(
                    { bookingResource: Resource<Booking> ->
                        this.onBookingFetched(
                            bookingResource
                        )
                    },
                    { t: Throwable -> this.onUserBookingFailed(userBooking, t) })
        )
    }

    private fun onUserBookingStarted(d: Disposable) {
        loading.value = true
    }

    private fun onBookingFetched(bookingResource: Resource<Booking>) {
        // A successful booking without a price gets an empty Price before boarding passes load for
        // it, or for an empty Booking when data is null. bookingResult is set only on failure
        // here; a success reaches observers through boardingPassResults.
        if (bookingResource.isSuccess()) {
            val booking = bookingResource.data
            if (booking != null && booking.price == null) {
                booking.price = Price()
            }
            loadBoardingPasses(bookingResource.data ?: Booking())
        } else {
            loading.value = false
            bookingResult.value = bookingResource
        }
    }

    /**
     * Falls back to the stored copy of the booking; when there is none, only loading is cleared
     * and nothing is published.
     */
    private fun onUserBookingFailed(userBooking: UserBooking, t: Throwable) {
        loading.value = false
        val booking = bookingRepository.getBooking(userBooking.reference)
        if (booking != null) {
            loadBoardingPasses(booking)
        }
    }

    /**
     * Like loadStations, fetches from the network and publishes the stored list at once, but here
     * an empty stored list is still published and the repository cache is not updated.
     */
    fun loadAircraft() {
        disposables.add(
            bookingRepository.fetchAircraft().subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui()).subscribe(
                    { b: Resource<ArrayList<Aircraft>>? -> this.onAircraftLoaded(b) },
                    { t: Throwable -> this.onAircraftLoadFailed(t) })
        )

        val list = bookingRepository.loadAircraft()
        if (list != null) {
            aircraftResult.value = Resource.success(ArrayList(list))
        }
    }

    private fun onAircraftLoaded(b: Resource<ArrayList<Aircraft>>?) {
        // A null Resource is ignored, so the stored value published earlier stays.
        if (b != null) {
            aircraftResult.value = b
        }
    }

    private fun onAircraftLoadFailed(t: Throwable) {
        Log.e("BRA", "Loading aircraft error " + t.localizedMessage)
    }

    /**
     * Same two-step pattern as loadAircraft: network fetch plus an immediate publish of the stored
     * carriers.
     */
    fun loadCarriers() {
        disposables.add(
            bookingRepository.fetchCarriers().subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui()).subscribe(
                    { b: Resource<ArrayList<Carrier>>? -> this.onCarriersLoaded(b) },
                    { t: Throwable -> this.onCarriersLoadFailed(t) })
        )

        val list = bookingRepository.loadCarriers()
        if (list != null) {
            carriersResult.value = Resource.success(ArrayList(list))
        }
    }

    private fun onCarriersLoaded(b: Resource<ArrayList<Carrier>>?) {
        if (b != null) {
            carriersResult.value = b
        }
    }

    private fun onCarriersLoadFailed(t: Throwable) {
        Log.e("BRA", "Loading carriers error " + t.localizedMessage)
    }

    /**
     * Maps a code to a name by position: airlineCodes[i] pairs with airlineNames[i], so the two
     * lists must keep the same length and order. Matching ignores case in the default locale.
     * Example: codes [c0, c1] and names [n0, n1]; an input equal to c1 in any case returns n1, an
     * unknown input returns itself and null returns an empty string.
     */
    fun getCarrierCode(code: String?): String {
        if (code == null) {
            return ""
        }
        val codes = userRepository.airlineCodes
        for (i in codes.indices) {
            val name = codes[i]
            if (name.lowercase(Locale.getDefault()) == code.lowercase(Locale.getDefault())) {
                return userRepository.airlineNames[i]
            }
        }
        return code
    }

    /**
     * The inverse lookup: a name matched without regard to case returns the code at the same
     * index, and an unknown name returns itself.
     */
    fun getCarrierName(text: String): String {
        val names = userRepository.airlineNames
        for (i in names.indices) {
            val codeName = names[i]
            if (codeName.lowercase(Locale.getDefault()) == text.lowercase(Locale.getDefault())) {
                return userRepository.airlineCodes[i]
            }
        }
        return text
    }

    /**
     * Publishes the stored fare infos at once, wrapped in a new FareInfoProduct, while the network
     * fetch runs.
     */
    fun loadFareInfo() {
        disposables.add(
            bookingRepository.fetchFareInfos().subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui()).subscribe(
                    { b: Resource<FareInfoProduct> -> this.onFareInfoLoaded(b) },
                    { t: Throwable -> this.onFareInfoLoadFailed(t) })
        )

        val list = bookingRepository.loadFareInfos()
        if (list != null) {
            fareInfoResult.value = Resource.success(FareInfoProduct(ArrayList<FareInfo>(list)))
        }
    }

    private fun onFareInfoLoaded(b: Resource<FareInfoProduct>) {
        fareInfoResult.value = b
    }

    fun refreshProfileList() {
        profilesResult.value = userRepository.savedProfiles
    }

    private fun onFareInfoLoadFailed(t: Throwable) {
        Log.e("BRA", "Loading fare info error " + t.localizedMessage)
    }

    fun syncBookingData() {
        bookingRepository.syncBookingData()
    }

    /**
     * Fetches one stored booking for applyBookings. loading comes on at subscribe and goes off
     * only when the whole batch is finished or on a stream error; fromRefresh is passed to the
     * repository unchanged.
     */
    private fun fetchBookingSilently(reference: String, lastName: String, fromRefresh: Boolean) {
        disposables.add(
            bookingRepository.fetchUserBooking(reference, lastName, fromRefresh)
                .subscribeOn(schedulersFacade.io()).observeOn(schedulersFacade.ui())
                .doOnSubscribe { d: Disposable ->
                    this.onFetchBookingStarted(
                        d
                    )
                }.subscribe(
                    { b: Resource<UserBooking> ->
                        this.onFetchBookingResult(
                            reference,
                            b
                        )
                    },
                    { t ->
                        this.onFetchBookingFailed(
                            t
                        )
                    })
        )
    }

    private fun onFetchBookingStarted(d: Disposable) {
        loading.value = true
    }

    private fun onFetchBookingFailed(t: Throwable) {
        // This reference stays false in pendingReferences, so this batch never schedules
        // finishBookingFetch; the error with code -1 carries the sorted stored bookings.
        loading.value = false
        bookingRepository.userBookings.setValue(
            Resource.error(
                BaseError(
                    -1,
                    t.localizedMessage.orEmpty()
                ), bookingRepository.sortedUserBookings
            )
        )
    }

    private fun onFetchBookingResult(reference: String, b: Resource<UserBooking>) {
        // Marked as answered before checking the outcome, so a failed fetch still counts toward
        // completion.
        pendingReferences[reference] = true
        if (!b.isSuccess()) {
            val error = b.error
            // Code 4006 deletes the stored booking; any other failure publishes an error with an
            // empty list, which finishBookingFetch replaces when the batch completes.
            if (error.code == 4006) {
                clearBookingReference(reference)
            } else {
                bookingRepository.userBookings.setValue(
                    Resource.error(
                        BaseError(
                            error.code,
                            error.message,
                            error.context
                        ), ArrayList()
                    )
                )
            }
        }
        // Example: pending {A: false, C: false}; A answers and gives {A: true, C: false}, so
        // nothing is posted; C answers, all are true and finishBookingFetch is posted 500 ms
        // later. Handler() binds to the calling thread's looper, here the ui one.
        if (pendingReferences.values.all { it }) {
            Handler().postDelayed({ finishBookingFetch() }, 500)
        }
    }

    /**
     * Ends loading and publishes the sorted stored bookings as success when nothing needed
     * re-fetching.
     */
    private fun onNoBookingsFound() {
        loading.value = false
        bookingRepository.userBookings.setValue(
            Resource.success(
                bookingRepository.sortedUserBookings
            )
        )
    }

    /**
     * Publishes the sorted stored bookings as success once the batch is done, replacing any
     * single-reference error published meanwhile.
     */
    private fun finishBookingFetch() {
        loading.value = false
        bookingRepository.userBookings.setValue(
            Resource.success(
                bookingRepository.sortedUserBookings
            )
        )
    }

    // Re-fetches each stored booking missing from the given list; loading ends once all have answered.
    private fun applyBookings(existing: ArrayList<UserBooking>) {
        // Storage is reloaded first so the comparison uses the current list, and pendingReferences
        // is cleared so entries left from an earlier run are not counted.
        bookingRepository.reloadStoredBookings()
        val fetchedBookings = bookingRepository.storedUserBookings
        pendingReferences.clear()
        selectedBooking = null
        for (fetched in fetchedBookings) {
            // Matches by reference only; a stored booking whose reference is in existing is not
            // fetched again.
            if (!existing.any({
                    it.reference == fetched.reference
                })) {
                pendingReferences[fetched.reference] = false
                fetchBookingSilently(
                    fetched.reference,
                    fetched.passengers.firstOrNull()?.lastName.orEmpty(),
                    true
                )
            }
        }
        // With nothing to fetch, the final publish is still posted after 200 ms, so loading ends
        // through onNoBookingsFound.
        if (pendingReferences.isEmpty()) {
            Handler().postDelayed({ onNoBookingsFound() }, 200)
        }
    }

    // The names the screens call, for the members above.
    val currentUser get() = user
    fun getTimeZone2(code: String) = getTimeZone(code)

    /** Drops the stored bookings that ended more than 72 hours ago, now that the stations' time zones are known. */
    fun clearBookingCache() {
        bookingRepository.deleteExpiredBookings()
        bookingRepository.deleteExpiredUserBookings()
    }

    @JvmName("authenticated") fun isAuthenticated() = isAuthenticated
    @JvmName("savedUsernameOf") fun getSavedUsername() = savedUsername
    @JvmName("stationsOf") fun getStations() = stations
    @JvmName("stationsResultOf") fun getStationsResult() = stationsResult
    @JvmName("searchFlightsOf") fun getSearchFlights() = searchFlights
    @JvmName("errorMessageOf") fun getErrorMessage() = errorMessage
    @JvmName("profilesResultOf") fun getProfilesResult() = profilesResult
    @JvmName("userResultOf") fun getUserResult() = userResult
    @JvmName("carrierNamesOf") fun getCarrierNames() = carrierNames
    @JvmName("profileDobOf") fun getProfileDob() = profileDob
    @JvmName("travellerDobOf") fun getTravellerDob() = travellerDob
    @JvmName("pendingImageOf") fun getPendingImage() = pendingImage
    /**
     * Replaces pendingImage without deleting the previous selection's file; call clearPendingImage
     * first when that file should go.
     */
    @JvmName("pendingImageTo") fun setPendingImage(image: PhotoSelection) { pendingImage = image }
}
