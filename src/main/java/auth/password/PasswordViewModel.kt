package auth.password

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.UserRepository
import app.result.Resource
import app.utils.SchedulerProvider
import app.utils.SingleLiveEvent
import disposables.CompositeDisposable

class PasswordViewModel(private val userRepository: UserRepository, private val schedulersFacade: SchedulerProvider): ViewModel() {
    /**
     * Holds every request subscription made by this view model.
     */
    private val api: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Sends a member invitation request and notifies the main thread with the result.
     *
     * @param email     identifier of user to register
     * @param firstName first name of user to register
     * @param lastName  last name of user to register
     */
    fun register(email: String, firstName: String, lastName: String) {
        api.c(
            userRepository.sendMemberInvite(email, firstName, lastName)
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .doOnSubscribe {
                    loading.k(true)
                }.doFinally {
                    loading.k(false)
                }.subscribe({
                    registerResult.k(it)
                }, {
                    // A null localizedMessage becomes an empty message, so an error result is
                    // still delivered.
                    registerResult.k(Resource.errorWithMessage(it.localizedMessage ?: ""))
                })
        )
    }

    /**
     * Sends an email invitation request to user and notifies the main thread with the result
     *
     * @param userName  identifier of user
     * @param firstName first name of user
     * @param lastName  last name of user
     */
    fun updateProfile(userName: String, firstName: String, lastName: String) {
        api.c(
            userRepository.sendEmailInvite(userName, firstName, lastName)
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .doOnSubscribe {
                    loading.k(true)
                }.doFinally {
                    loading.k(false)
                }.subscribe({
                    updateResult.k(it)
                }, {
                    updateResult.k(Resource.errorWithMessage(it.localizedMessage ?: ""))
                })
        )
    }

    /**
     * Sends password reset request to the remote resource and notifies the main thread with the result
     *
     * @param token       password reset token
     * @param password    new password
     */
    fun resetPassword(token: String, password: String) {
        api.c(
            userRepository.resetPassword(token, password)
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .doOnSubscribe {
                    loading.k(true)
                }.doFinally {
                    loading.k(false)
                }.subscribe({
                    resetResult.k(it)
                }, {
                    resetResult.k(Resource.errorWithMessage(it.localizedMessage ?: ""))
                })
        )
    }

    /**
     * Each operation has its own result stream, so observers of one call never see another call's
     * outcome.
     */
    private val updateResult = SingleLiveEvent<Resource<String>>()

    private val registerResult = SingleLiveEvent<Resource<String>>()

    private val resetResult = SingleLiveEvent<Resource<String>>()

    /**
     * All three requests share this one loading flag.
     */
    private val loading = MutableLiveData<Boolean>()

    val loadingLiveData get() = loading

    val resetResultLiveData get() = resetResult

    val updateResultLiveData get() = updateResult

    val registerResultLiveData get() = registerResult
}
