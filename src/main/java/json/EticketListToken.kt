/*
 * Fixes ArrayList<Eticket> as c9.a_2's type argument, for jsonToEticketList in JsonConverter.
 */
package json

import android.flygbra.com.amadeus.model.Eticket

class EticketListToken : c9.a_2<ArrayList<Eticket>>()
