/*
 * Finds the position of a passenger's boarding pass in the list using isSame, and returns 0 when
 * the passenger is null or not found.
 */
package app.booking.util

import android.flygbra.com.amadeus.model.BoardingPassResult
import android.flygbra.com.amadeus.model.Passenger

fun ArrayList<BoardingPassResult>.findPassengerIndex(passenger: Passenger?): Int {
    if (passenger == null) return 0

    val index = indexOfFirst { passenger.isSame(it.passenger) }
    return if (index == -1) 0 else index
}
