/*
 * Holds one flight leg as parcelable data: origin, destination, departure and arrival strings,
 * plus mutable boarding, flight and FlightInfo values. It parses the departure and arrival times
 * and formats the gap between them as a day, hour and minute label, using unit suffixes the caller
 * passes in. A leg whose origin and destination are both blank counts as empty.
 */
package android.flygbra.com.amadeus.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.booking.util.DateTimeHelper
import java.util.Date
import java.util.concurrent.TimeUnit

@Parcelize
data class Flight(
        val origin: String = "",
        val destination: String = "",
        val departure: String = "",
        val arrival: String = "",
        var boarding: String = "",
        var flight: String = "",
        var flightInfo: FlightInfo = FlightInfo()
): Parcelable {

    /**
     * Both times are parsed, and a null parse result falls back to the current time; days, total
     * hours and leftover minutes all come from the millisecond difference.
     */
    fun getDisplayedDuration(formatDay: String, formatHour: String, formatMinutes: String): String {
        if (departure.isNotBlank() && arrival.isNotBlank()) {
            val departureDate = DateTimeHelper.dateTimeFormat.parse(departure) ?: Date()
            val arrivalDate = DateTimeHelper.dateTimeFormat.parse(arrival) ?: Date()
            val durationDate = Date(arrivalDate.time - departureDate.time)
            val durationDays = TimeUnit.MILLISECONDS.toDays(durationDate.time)
            val durationHours = TimeUnit.MILLISECONDS.toHours(durationDate.time)
            // These are the minutes within the hour, padded to two digits: a 26 h 5 min gap gives
            // 1 day, 26 total hours and minutes "05".
            var remainingMinutes = "" + (TimeUnit.MILLISECONDS.toMinutes(durationDate.time) - durationHours * 60)
            if (remainingMinutes.length == 1) remainingMinutes = "0$remainingMinutes"
            // Only the needed leading units appear: 26 h 5 min yields 1, formatDay, 2, formatHour,
            // 05, formatMinutes, while 45 min yields just 45 and formatMinutes.
            return if (durationDays > 0) "$durationDays$formatDay${(durationHours - durationDays * 24)}$formatHour$remainingMinutes$formatMinutes"
            else if (durationHours > 0) "$durationHours$formatHour$remainingMinutes$formatMinutes"
            else "$remainingMinutes$formatMinutes"
        }
        // If either time is blank, the label is an empty string.
        return ""
    }

    /**
     * Times and flight number are ignored, so the leg counts as empty only when both ends are
     * blank.
     */
    fun isEmpty() = origin.isBlank() && destination.isBlank()

    /**
     * CREATOR is a static field, so it is read reflectively with a null receiver and cast
     * unchecked.
     */
    companion object {
        /** Reads a Flight with the creator that @Parcelize generates. */
        @Suppress("UNCHECKED_CAST")
        fun createFromParcel(parcel: Parcel): Flight =
            (Flight::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Flight>).createFromParcel(parcel)
    }
}
