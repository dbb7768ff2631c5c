/*
 * Every backend step (confirm, cancel, fail, status and fetch booking) goes through post. post
 * runs the repository Single on the I/O scheduler, delivers it on the main thread and publishes
 * the Resource to that step's SingleLiveEvent. Errors become Resource.error carrying the message.
 * The reference and last name are read from BookingPrefs at the moment of each call, so later
 * steps use whatever was stored last by setReference or completePayment.
 */
package booking.payment

import android.flygbra.com.amadeus.model.AccessToken
import android.flygbra.com.amadeus.model.Booking
import android.flygbra.com.amadeus.model.BookingStatus
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.booking.prefs.BookingPrefs
import app.repository.TravelRepository
import app.repository.UserRepository
import app.result.Resource
import app.utils.SchedulerProvider
import app.utils.SingleLiveEvent
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * The payment web view's state. The booking being paid (reference, last name) and the Swish
 * callback address are kept in BookingPrefs, so they outlive the trip to the Swish app; the
 * payment's outcome is reported to the backend and the booking then read back.
 */
class PaymentViewModel(
    private val braPreferences: BookingPrefs,
    private val userRepository: UserRepository,
    private val bookingRepository: TravelRepository,
    private val schedulersFacade: SchedulerProvider
) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val submitResult = SingleLiveEvent<Resource<String>>()
    private val paymentCanceled = SingleLiveEvent<Resource<String>>()
    private val paymentFailed = SingleLiveEvent<Resource<String>>()
    private val bookingStatus = SingleLiveEvent<Resource<BookingStatus>>()
    private val bookingResult = SingleLiveEvent<Resource<Booking>>()

    fun submitResult(): LiveData<Resource<String>> = submitResult
    fun paymentCanceled(): LiveData<Resource<String>> = paymentCanceled
    fun paymentFailed(): LiveData<Resource<String>> = paymentFailed
    fun bookingStatus(): LiveData<Resource<BookingStatus>> = bookingStatus
    fun bookingResult(): LiveData<Resource<Booking>> = bookingResult

    fun session(): AccessToken = userRepository.accessToken
    fun checkoutUrl(): String = braPreferences.swishCallbackUrl
    fun setCallbackUrl(url: String) = braPreferences.setSwishCallbackUrl(url)
    fun reference(): String = braPreferences.bookingReference
    /**
     * Writes both fields together and keeps the stored last name; setLastName does the mirror
     * image.
     */
    fun setReference(reference: String) = braPreferences.setBookingDetails(reference, lastName())
    fun lastName(): String = braPreferences.bookingLastName
    fun setLastName(lastName: String) = braPreferences.setBookingDetails(reference(), lastName)

    /** The payment page reported success: the backend confirms the booking. */
    fun completePayment(reference: String) {
        // A blank reference keeps the stored one; for example, "" or "  " leaves the previously
        // saved reference in place.
        if (reference.isNotBlank()) setReference(reference)
        // reference() is read after the optional write, so the call uses the stored value in both
        // cases.
        post(bookingRepository.fetchReferenceNumber(reference()), submitResult::setValue)
    }

    fun cancelPayment() = post(bookingRepository.fetchReferenceText(reference()), paymentCanceled::setValue)

    fun failPayment() = post(bookingRepository.fetchReferenceStatus(reference()), paymentFailed::setValue)

    /** Asks whether the paid booking is confirmed. */
    fun submitPayment() = post(bookingRepository.fetchBookingStatus(reference(), lastName()), bookingStatus::setValue)

    /** Reads the confirmed booking back and keeps it with the user's trips. */
    fun completeBooking() = post(bookingRepository.fetchBooking(reference(), lastName(), true), bookingResult::setValue)

    private fun <T> post(call: Single<Resource<T>>, result: (Resource<T>) -> Unit) {
        disposables.add(call.subscribeOn(schedulersFacade.io()).observeOn(schedulersFacade.ui())
            .subscribe(result, { result(Resource.error(it.localizedMessage.orEmpty())) }))
    }

    /**
     * Clearing disposes pending calls, so no result is published after the view model is gone.
     */
    override fun onCleared() = disposables.clear()
}
