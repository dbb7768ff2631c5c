/*
 * Keeps booking-related values in the prefs store inherited from AccessTokenStore: last booking
 * reference and surname, a previous username, a Swish callback URL, an onboarding flag and profile
 * images. Plain values read back with empty-string or false defaults. Profile images live as one
 * JSON array under a single key, which getImageUrl parses and saveProfileImage rewrites whole.
 */
package app.booking.prefs

import android.app.Application
import app.auth.AccessTokenStore
import app.profile.ImageProfile
import serialization.JsonSerializer

class BookingPrefs(
        tmlApp: Application,
        name: String
) : AccessTokenStore(tmlApp, name) {

    private val ONBOARDING = "ONBOARDING"
    private val LISTPROFILES = "LISTPROFILES"
    private val PREVIOUSUSERNAME = "PREVIOUSUSERNAME"
    private val SWISHCALLBACKURL = "SWISHCALLBACKURL"
    private val BOOKINGREFERENCE  = "BOOKING_REFERENCE"
    private val BOOKINGLASTNAME  = "BOOKINGLASTNAME"

    val bookingLastName: String
        get() = prefs.getString(BOOKINGLASTNAME, "") ?: ""

    val bookingReference: String
        get() = prefs.getString(BOOKINGREFERENCE, "") ?: ""

    /**
     * Parses the stored array, or an empty array when nothing is saved, and returns the image of
     * the first entry matching both id and profileId, or an empty string when none matches.
     */
    fun getImageUrl(id: String, profileId: Int): String {
        val json = prefs.getString(LISTPROFILES, "[]")
        val listType = ProfileListTypeTokenA()
        val profiles = JsonSerializer().fromJson(json, listType.type) as ArrayList<ImageProfile>
        profiles.forEach {
            if (it.id == id && it.profileId == profileId) {
                return it.image
            }
        }
        return ""
    }

    var previousUsername: String?
        get() = prefs.getString(PREVIOUSUSERNAME, "")
        /**
         * A null value is stored as an empty string; JvmName keeps this setter from clashing on
         * the JVM with the setPreviousUsername function.
         */
        @JvmName("putPreviousUsername") set(value) = setPreviousUsername(value.orEmpty())

    val swishCallbackUrl: String
        get() = prefs.getString(SWISHCALLBACKURL, "") ?: ""

    val isOnboardingShown: Boolean
        get() = prefs.getBoolean(ONBOARDING, false)

    /**
     * What MainActivity reads to let the user in: true once onboarding has been shown, so it is
     * shown on the first start only.
     */
    val shouldShowOnboarding: Boolean
        get() = isOnboardingShown

    /**
     * The two values go in separate edits and apply calls, so they are not written as one change.
     */
    fun setBookingDetails(reference: String, lastname: String) {
        prefs.edit().putString(BOOKINGREFERENCE, reference).apply()
        prefs.edit().putString(BOOKINGLASTNAME, lastname).apply()
    }

    fun saveProfileImage(id: String, profileId: Int, url: String) {
        val json = prefs.getString(LISTPROFILES, "[]")
        val serializer = JsonSerializer()
        val listType = ProfileListTypeTokenB()
        val profileList = serializer.fromJson(json, listType.type) as ArrayList<ImageProfile>

        // Replace any stored image for the same profile
        profileList.removeAll { it.id == id && it.profileId == profileId }

        profileList.add(ImageProfile(id, profileId, url))
        prefs.edit()
                .putString(LISTPROFILES, serializer.toJson(profileList))
                .apply()
    }

    fun setSwishCallbackUrl(swishCallbackUrl: String?) {
        prefs.edit().putString(SWISHCALLBACKURL, swishCallbackUrl).apply()
    }

    fun setPreviousUsername(username:String) {
        prefs.edit().putString(PREVIOUSUSERNAME, username).apply()
    }

    fun setOnboardingShown(onboard: Boolean) {
        prefs.edit().putBoolean(ONBOARDING, onboard).apply()
    }
}
