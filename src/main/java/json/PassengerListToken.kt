/*
 * Fixes ArrayList<Passenger> as c9.a_2's type argument, for jsonToPassengerList in JsonConverter.
 */
package json

import android.flygbra.com.amadeus.model.Passenger

class PassengerListToken : c9.a_2<ArrayList<Passenger>>()
