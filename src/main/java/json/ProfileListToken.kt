/*
 * Fixes ArrayList<Profile> as c9.a_2's type argument, for jsonToProfileList in JsonConverter.
 */
package json

import android.flygbra.com.amadeus.model.Profile

class ProfileListToken : c9.a_2<ArrayList<Profile>>()
