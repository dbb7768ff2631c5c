/*
 * Fixes UserPreferences as c9.a_2's type argument, used by jsonToUserPreferences.
 */
package json

import android.flygbra.com.amadeus.model.UserPreferences

class UserPreferencesToken : c9.a_2<UserPreferences>()
