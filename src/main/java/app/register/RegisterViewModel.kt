/*
 * Holds the registration state shared by the registration screens: the User being built,
 * validation and error signals, and the results of account creation and login. submitRegistration
 * and submitLogin run repository calls on the io scheduler and deliver results on the main
 * scheduler. Both keep their subscriptions in one DisposableBag, which clearDisposables ends.
 */
package app.register

import android.flygbra.com.amadeus.model.AccessToken
import android.flygbra.com.amadeus.model.User
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.booking.prefs.BookingPrefs
import app.booking.util.DateTimeHelper
import app.repository.UserRepository
import app.result.Resource
import app.utils.SchedulerProvider
import app.utils.SingleLiveEvent
import java.util.Calendar
import reactive.DisposableBag

class RegisterViewModel(
    private val preferences: BookingPrefs,
    private val userRepository: UserRepository,
    private val schedulers: SchedulerProvider
) : ViewModel() {
    val formValid = MutableLiveData<Boolean>()
    val accountCreated = MutableLiveData<Boolean>()
    val phoneVerified = MutableLiveData<Boolean>()
    val dateOfBirthSet = MutableLiveData<Boolean>()
    val emailError = SingleLiveEvent<Boolean>()
    val phoneError = SingleLiveEvent<Boolean>()
    val dateError = SingleLiveEvent<Boolean>()
    val countryError = SingleLiveEvent<Boolean>()
    val loading = MutableLiveData<Boolean>()
    private val disposables: DisposableBag by lazy { DisposableBag() }
    val user = User()
    val userResult: MutableLiveData<Resource<User>> = MutableLiveData()
    val tokenResult: MutableLiveData<Resource<AccessToken>> = MutableLiveData()
    /**
     * Holds the current time until changed; submitRegistration formats it into the first profile's
     * date of birth.
     */
    val birthDate = Calendar.getInstance()

    fun submitLogin() {
        loading.k(true)
        preferences.setPreviousUsername(user.id)
        // The login request starts 10 seconds after the call, on the calling thread's looper;
        // loading is passed true at once, so that wait also counts as loading.
        Handler().postDelayed({
            disposables.add(
                userRepository.login(user.id, user.password)
                    .subscribeOn(schedulers.ioScheduler)
                    .observeOn(schedulers.mainScheduler)
                    .doOnSubscribe { loading.k(true) }
                    .doFinally { loading.k(false) }
                    .subscribe({
                        tokenResult.k(it)
                    }, {
                        // A failure becomes an error Resource carrying the exception's localized
                        // message, or an empty string if it has none.
                        tokenResult.k(Resource.errorWithMessage(it.localizedMessage ?: ""))
                    })
            )
        }, 10000)
    }

    fun submitRegistration() {
        user.profiles.get(0).dateOfBirth = DateTimeHelper.serverDateFormat.format(birthDate.time)
        disposables.add(
            userRepository.updateUser(user)
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { loading.k(true) }
                .doFinally { loading.k(false) }
                .subscribe({ b ->
                    if (b.isSuccess) {
                        b.data?.let {
                            // Only a successful result with data copies the returned id into user,
                            // which submitLogin then sends as the username.
                            user.id = it.id
                        }
                    }
                    userResult.k(b)
                }, {
                    userResult.k(Resource.errorWithMessage(it.localizedMessage ?: ""))
                })
        )
    }

    fun clearDisposables() {
        disposables.clear()
        disposables.dispose()
    }
}
