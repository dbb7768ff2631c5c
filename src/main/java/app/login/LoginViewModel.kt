/*
 * Runs two Rx calls, login and loadUser, and turns their outcomes into Resource values on one-shot
 * LiveData fields, with loading true while a call is in flight. login does not chain loadUser, so
 * the caller starts it after a successful login. All subscriptions sit in one composite that
 * clearDisposables empties.
 */
package app.login

import android.flygbra.com.amadeus.model.AccessToken
import android.flygbra.com.amadeus.model.User
import androidx.lifecycle.ViewModel
import app.booking.prefs.BookingPrefs
import app.repository.UserRepository
import app.result.Resource
import app.utils.SchedulerProvider
import app.utils.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable

/**
 * The login screen's two steps, as TravellerViewModel logs in: the token for the user name and
 * password, then the user it belongs to, which the repository keeps for the other screens.
 */
class LoginViewModel(
    private val braPreferences: BookingPrefs,
    private val userRepository: UserRepository,
    private val schedulersFacade: SchedulerProvider
) : ViewModel() {
    private val disposables = CompositeDisposable()
    val loginResult = SingleLiveEvent<Resource<AccessToken>>()
    val userLiveData = SingleLiveEvent<Resource<User>>()
    val loading = SingleLiveEvent<Boolean>()

    fun login(username: String, password: String) {
        // Work runs on the io scheduler and results arrive on the ui one, so the LiveData values
        // can be set directly; loading goes false on success, error or disposal alike.
        disposables.add(userRepository.login(username, password)
            .subscribeOn(schedulersFacade.io()).observeOn(schedulersFacade.ui())
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribe({ result ->
                // The username is remembered only after a successful login.
                if (result.isSuccess()) braPreferences.previousUsername = username
                loginResult.value = result
            }, { loginResult.value = Resource.error(it.localizedMessage.orEmpty()) }))
    }

    fun loadUser() {
        disposables.add(userRepository.fetchUser(true)
            .subscribeOn(schedulersFacade.io()).observeOn(schedulersFacade.ui())
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribe({ result ->
                userRepository.userLiveData.value = result
                userLiveData.value = result
            }, { userLiveData.value = Resource.error(it.localizedMessage.orEmpty()) }))
    }

    fun clearDisposables() = disposables.clear()
}
