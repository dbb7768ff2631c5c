/*
 * Fixes FlightInfo as c9.a_2's type argument; jsonToFlightInfo calls e() on it.
 */
package json

import android.flygbra.com.amadeus.model.FlightInfo

class FlightInfoToken : c9.a_2<FlightInfo>()
