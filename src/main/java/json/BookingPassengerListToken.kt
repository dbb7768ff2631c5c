/*
 * Fixes ArrayList<BookingPassenger> as c9.a_2's type argument, for jsonToBookingPassengerList.
 */
package json

import android.flygbra.com.amadeus.model.BookingPassenger

class BookingPassengerListToken : c9.a_2<ArrayList<BookingPassenger>>()
