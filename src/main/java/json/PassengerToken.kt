/*
 * Fixes a single Passenger as c9.a_2's type argument, for jsonToPassenger.
 */
package json

import android.flygbra.com.amadeus.model.Passenger

class PassengerToken : c9.a_2<Passenger>()
