/*
 * Fixes ArrayList<Journey> as c9.a_2's type argument; jsonToJourneyList reads with it.
 */
package json

import android.flygbra.com.amadeus.model.Journey

class JourneyListToken : c9.a_2<ArrayList<Journey>>()
