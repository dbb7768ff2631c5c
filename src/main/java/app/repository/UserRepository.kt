/*
 * Gathers account operations over BookingApi, UserDao, ProfileDao and TokenStorage. Calls that
 * cache results build an anonymous SingleNetworkResource, supplying createCall2 for the request
 * and saveCallResult or loadCachedResult for storage, then call load(). Other calls map the raw
 * reply through a private wrapper into a Resource. The current user is the token's getSub() value,
 * read from TokenStorage on every access, so user and profile calls depend on whatever token was
 * last stored.
 */
package app.repository

import android.flygbra.com.amadeus.model.AccessToken
import android.flygbra.com.amadeus.model.Profile
import android.flygbra.com.amadeus.model.User
import androidx.lifecycle.v_2
import app.auth.TokenStorage
import app.booking.dao.ProfileDao
import app.booking.dao.UserDao
import ma.Single
import ma.SingleSource
import app.network.BookingApi
import network.resource.SingleNetworkResource
import app.result.Resource
import s9.a_2
import w8.n_2
import xc.s_2
import java.net.URLEncoder

class UserRepository(private val amadeusService: BookingApi,
                     private val userDao: UserDao,
                     private val profileDao: ProfileDao,
                     private val sharedPreferencesHelper: TokenStorage) {

    val userLiveData = v_2<Resource<User>>()
    val airlineNames = ArrayList<String>()
    val airlineCodes = ArrayList<String>()

    /**
     * Sorts the a_2 values by i() and keeps only OFFICIALLY_ASSIGNED entries whose d() differs
     * from UNDEFINED's. Both lists are appended in step, so airlineNames[n] pairs with
     * airlineCodes[n].
     */
    init {
        val arrayOfAirlineCodes = a_2.values()
        if (arrayOfAirlineCodes.size > 1) {
            arrayOfAirlineCodes.sortWith(ByNameComparator<a_2>())
        }
        for (airlineCode in arrayOfAirlineCodes) {
            if (airlineCode.d() == a_2.UNDEFINED.d()) {
                continue
            }
            if (airlineCode.h() == a_2.m_2.OFFICIALLY_ASSIGNED) {
                airlineNames.add(airlineCode.i())
                airlineCodes.add(airlineCode.d())
            }
        }
    }

    val accessToken: AccessToken
        get() = sharedPreferencesHelper.getToken()

    /**
     * Builds a new ArrayList from profileDao.getAll() on every read.
     */
    val profiles2: ArrayList<Profile>
        get() = ArrayList(this.profileDao.getAll())

    /**
     * Needs both a non-empty raw token and a non-empty parsed subject. login, logout and
     * updateUser each blank the raw token.
     */
    val isLoggedIn: Boolean
        get() = sharedPreferencesHelper.getRawToken().isNotEmpty() && sharedPreferencesHelper.getToken().getSub().isNotEmpty()

    val isAuthenticated get() = isLoggedIn
    val savedProfiles get() = profiles2
    fun hasOrganization() = hasOrganization

    /**
     * True only when logged in and the first profile of the User from userLiveData.e() has a
     * non-empty organization name. A null value, missing data, an empty profile list or a null
     * organization all give false.
     */
    val hasOrganization: Boolean
        get() {
            if (isLoggedIn) {
                val orgName = userLiveData.e()?.data?.profiles?.let{
                    it.firstOrNull()
                }?.organization?.name
                if (!(orgName == null || orgName.isEmpty())) {
                    return true
                }
            }
            return false
        }

    /**
     * The four wrappers below differ only in type; each wraps the s_2 reply in a Resource through
     * its constructor.
     */
    private fun wrapEmailInvite(response: s_2<String>): SingleSource<Resource<String>> {
        return Single.just(Resource(response))
    }

    private fun wrapMemberInvite(response: s_2<String>): SingleSource<Resource<String>> {
        return Single.just(Resource(response))
    }

    private fun wrapPasswordReset(response: s_2<String>): SingleSource<Resource<String>> {
        return Single.just(Resource(response))
    }

    private fun wrapPasswordUpdate(response: s_2<User>): SingleSource<Resource<User>> {
        return Single.just(Resource(response))
    }

    /**
     * Sends both passwords in an n_2 body for the current subject; the reply is not written to
     * userDao.
     */
    fun updatePassword(newPassword: String, oldPassword: String): Single<Resource<User>> {
        val body = n_2()
        body.x("newPassword", newPassword)
        body.x("currentPassword", oldPassword)

        return amadeusService.changePassword(accessToken.getSub(), body)
                .e { wrapPasswordUpdate(it) }
    }

    /**
     * Updates the profile on the server, then writes it into the cached user's profiles;
     * profileDao is not touched.
     */
    fun updateProfile(profile: Profile, profileId: String): Single<Resource<Profile>> {
        return object : SingleNetworkResource<Profile>() {

            override fun createCall2(): Single<s_2<Profile>> {
                return amadeusService.updateProfile(accessToken.getSub(), profileId, profile)
            }

            /**
             * Index 0 of the stored user's profiles is overwritten with the returned profile. A user
             * with no profiles throws IndexOutOfBoundsException here and in loadCachedResult.
             */
            override fun saveCallResult(item: Profile) {
                val user = userDao.findById(accessToken.getSub())
                user.profiles.set(0, item)
                userDao.update(user)
            }

            override fun loadCachedResult(): Profile {
                return userDao.findById(accessToken.getSub()).profiles[0]
            }
        }.load()
    }

    fun cacheProfile(profile: Profile) {
        profileDao.save(profile)
    }

    fun deleteProfile(profile: Profile) = profileDao.deleteProfile(profile)

    fun fetchUser(forceFetch: Boolean): Single<Resource<User>> {

        return object : SingleNetworkResource<User>() {

            /**
             * forceFetch is passed straight through as shouldFetch().
             */
            override fun shouldFetch(): Boolean {
                return forceFetch
            }

            override fun loadCachedResult(): User {
                return userDao.findById(accessToken.getSub())
            }

            /**
             * Upserts by id: countById picks insert or update, so saving the same user twice
             * updates one row.
             */
            override fun saveCallResult(item: User) {
                val count = userDao.countById(item.id)
                if (count == 0) {
                    userDao.insert(item)
                } else {
                    userDao.update(item)
                }
            }

            override fun createCall2(): Single<s_2<User>> {
                return amadeusService.getUser(accessToken.getSub())
            }
        }.load()
    }

    /**
     * The raw token is blanked before the request is built. A null password becomes the text null
     * through toString(). On success the returned AccessToken is stored through saveToken.
     */
    fun login(username: String, password: String?): Single<Resource<AccessToken>> {
        sharedPreferencesHelper.saveRawToken("")

        return object : SingleNetworkResource<AccessToken>() {

            override fun createCall2(): Single<s_2<AccessToken>> {
                // Form-encoded token request; credentials are encoded so they cannot inject parameters
                return amadeusService.requestToken("grant_type=password&username=${URLEncoder.encode(username, "UTF-8")}&password=${URLEncoder.encode(password.toString(), "UTF-8")}&client_id=YOUR_CLIENT_ID")
            }

            override fun saveCallResult(item: AccessToken) {
                sharedPreferencesHelper.saveToken(item)
            }

            override fun loadCachedResult(): AccessToken {
                return sharedPreferencesHelper.getToken()
            }
        }.load()
    }

    /**
     * Gives userLiveData a success Resource with null data and blanks the raw token. The user and
     * profiles held in the DAOs stay in place.
     */
    fun logout() {
        userLiveData.k(Resource.success(null))
        sharedPreferencesHelper.saveRawToken("")
    }

    /**
     * Needs no logged-in subject; the reset token itself travels in the body.
     */
    fun resetPassword(token: String, password: String): Single<Resource<String>> {
        val body = n_2()
        body.x("token", token)
        body.x("password", password)

        return amadeusService.resetPassword(body)
                .e { wrapPasswordReset(it) }
    }

    /**
     * compare casts both arguments to a_2 and orders them by i(), so any other argument type
     * throws ClassCastException.
     */
    class ByNameComparator<T> : Comparator<Any> {
        override fun compare(o: Any, other: Any): Int {
            return compareValues((o as a_2).i(), (other as a_2).i())
        }
    }

    /**
     * An id above 0 updates an existing row, while 0 or below inserts. Storage runs before the
     * Single is built, so a DAO exception escapes this call rather than the Single. The success
     * result always carries the same object that was passed in.
     */
    fun saveProfile(editingProfile: Profile): Single<Resource<Profile>> {

        if (editingProfile.id > 0) {
            profileDao.update(editingProfile)
        } else {
            profileDao.insert(editingProfile)
        }

        return Single.just(Resource.success(editingProfile))
    }

    /**
     * The username and name body is posted to requestPasswordReset.
     */
    fun sendEmailInvite(userName: String, firstName: String, lastName: String): Single<Resource<String>> {
        val body = n_2()
        body.x("username", userName)
        body.x("firstname", firstName)
        body.x("lastname", lastName)

        return amadeusService.requestPasswordReset(body)
                .e { wrapEmailInvite(it) }
    }

    /**
     * Posts email, firstname and lastname to requestUserId.
     */
    fun sendMemberInvite(email: String, firstName: String, lastName: String): Single<Resource<String>> {
        val body = n_2()
        body.x("email", email)
        body.x("firstname", firstName)
        body.x("lastname", lastName)

        return amadeusService.requestUserId(body)
                .e { wrapMemberInvite(it) }
    }

    /**
     * Blanks the raw token, then posts the user to createUser. On success the returned user goes
     * through insert, not the countById upsert that fetchUser uses.
     */
    fun updateUser(user: User): Single<Resource<User>> {
        sharedPreferencesHelper.saveRawToken("")

        return object : SingleNetworkResource<User>() {

            override fun createCall2(): Single<s_2<User>> {
                return amadeusService.createUser(user)
            }

            override fun saveCallResult(item: User) {
                userDao.insert(item)
            }
        }.load()
    }
}
