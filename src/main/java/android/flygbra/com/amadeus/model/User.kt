/*
 * Holds a user's id, login fields, roles, profiles and settings, starting with one default Profile
 * and the airline "bra".
 */
package android.flygbra.com.amadeus.model

import java.util.ArrayList

data class User(
    var id: String = "",
    var airline: String = "bra",
    var username: String = "",
    var password: String? = null,
    var roles: ArrayList<String>? = null,
    var profiles: ArrayList<Profile> = arrayListOf(Profile()),
    var membership: Membership? = null,
    var preferences: UserPreferences? = null
)
