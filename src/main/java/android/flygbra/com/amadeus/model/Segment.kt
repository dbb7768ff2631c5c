/*
 * Describes one flight leg with departure and arrival timestamps, carriers and flight info, and
 * builds display strings from them. Timestamps are parsed with the shared
 * DateTimeHelper.dateTimeFormat, and a null parse result is replaced with the current time. The
 * duration and title methods split the arrival-minus-departure gap into days, hours and minutes
 * the same way, joining the numbers with unit labels the caller passes in.
 */
package android.flygbra.com.amadeus.model

import app.booking.util.DateTimeHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

data class Segment(
    var origin: String = "",
    var destination: String = "",
    var departure: String = "",
    var arrival: String = "",
    var flightInfo: FlightInfo = FlightInfo(),
    var operatingCarrier: String = "",
    var marketingCarrier: String = "",
    var reference: String = ""
) {

    /**
     * Returns an empty string unless both timestamps are non-blank, so incomplete segments display
     * nothing.
     */
    fun getDisplayedDuration(formatDay: String, formatHour: String, formatMinutes: String): String {
        if (departure.isNotBlank() && arrival.isNotBlank()) {
            val dep = DateTimeHelper.dateTimeFormat.parse(departure) ?: Date()
            val arr = DateTimeHelper.dateTimeFormat.parse(arrival) ?: Date()

            val stayDuration = Date(arr.time - dep.time)
            val durationDay = TimeUnit.MILLISECONDS.toDays(stayDuration.time)
            val durationHour = TimeUnit.MILLISECONDS.toHours(stayDuration.time)
            // The hour value here is total hours, so subtracting it leaves only the minutes past
            // the hour, which are then padded to two digits.
            var durationMin = (TimeUnit.MILLISECONDS.toMinutes(stayDuration.time) - 60 * durationHour).toString()
            if (durationMin.length == 1) durationMin = "0$durationMin"

            return when {
                // Whole days are removed from the hours, so a 26h5m gap gives 1, formatDay, 2,
                // formatHour, 05, formatMinutes.
                durationDay > 0 -> "$durationDay$formatDay${durationHour - durationDay * 24}$formatHour$durationMin$formatMinutes"
                durationHour > 0 -> "$durationHour$formatHour$durationMin$formatMinutes"
                else -> "$durationMin$formatMinutes"
            }
        } else return ""
    }

    fun getDisplayedTitle(originName: String, destinationName: String, formatDay: String, formatHour: String, formatMinutes: String, formatHourMinutes: String): String {
        val dateTimeFormat = SimpleDateFormat(formatHourMinutes, Locale.getDefault())

        // Both times are reformatted with the caller's pattern in the default locale, giving the
        // departure time, origin, a dash, the arrival time and the destination.
        var title = "${dateTimeFormat.format(DateTimeHelper.dateTimeFormat.parse(departure) ?: Date())} $originName - ${dateTimeFormat.format(DateTimeHelper.dateTimeFormat.parse(arrival) ?: Date())} $destinationName"

        val dep = DateTimeHelper.dateTimeFormat.parse(departure) ?: Date()
        val arr = DateTimeHelper.dateTimeFormat.parse(arrival) ?: Date()
        val stayDuration = Date(arr.time - dep.time)


        val durationDay = TimeUnit.MILLISECONDS.toDays(stayDuration.time)
        val duration = TimeUnit.MILLISECONDS.toHours(stayDuration.time)
        var durationMin = (TimeUnit.MILLISECONDS.toMinutes(stayDuration.time) - 60 * duration).toString()
        if (durationMin.length == 1) durationMin = "0$durationMin"


        when {
            durationDay > 0L -> title += " ($durationDay$formatDay${duration - durationDay * 24}$formatHour$durationMin$formatMinutes)"
            duration > 0L -> title += " ($duration$formatHour$durationMin$formatMinutes)"
            else -> title += " ($durationMin$formatMinutes)"
        }
        return title
    }

    /**
     * The flight number is appended directly after the marketing carrier code, for example the
     * carrier name followed by (AB123).
     */
    fun getShortTitle(carrierName: String): String = "$carrierName ($marketingCarrier${flightInfo.flightNumber})"
}
