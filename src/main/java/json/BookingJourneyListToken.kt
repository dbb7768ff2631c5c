/*
 * Fixes ArrayList<BookingJourney> as c9.a_2's type argument, for jsonToBookingJourneyList.
 */
package json

import android.flygbra.com.amadeus.model.BookingJourney

class BookingJourneyListToken : c9.a_2<ArrayList<BookingJourney>>()
