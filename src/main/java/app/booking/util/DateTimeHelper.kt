/*
 * Formats and compares date strings for bookings and flights through shared SimpleDateFormat
 * instances held in a companion object. Most helpers parse timestamps with dateTimeFormat, then
 * either reformat them with a caller's pattern or turn them into elapsed times. Elapsed times come
 * from getTimeDifference, which corrects for two zones' raw offsets. Most helpers return "", false
 * or the current date for blank input instead of parsing it.
 */
package app.booking.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class DateTimeHelper {
    companion object {

        /**
         * Mutable and shared: formatDate, formatFlightDuration and getHoursUntil parse with it
         * directly, while isFutureTime and isPastTime clone it before changing its zone.
         */
        var dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        var dayMonthFormat = SimpleDateFormat("EE dd MMM", Locale.getDefault())
        private var dayMonthFormatAlt = SimpleDateFormat("EE dd MMM", Locale.getDefault())
        /** Reads a profile's dateOfBirth, e.g. "1980-04-30". */
        var parser = SimpleDateFormat("yyyy-MM-dd")
        var dateFormat = SimpleDateFormat("yyyy-MM-dd")
        var dateFormatAlt = SimpleDateFormat("yyyy-MM-dd")
        /**
         * JvmName gives Java callers dateFormatOf and dateTimeFormatOf, so these functions do not
         * clash with the getters Kotlin already generates for the properties.
         */
        @JvmName("dateFormatOf") fun getDateFormat() = dateFormat
        @JvmName("dateTimeFormatOf") fun getDateTimeFormat() = dateTimeFormat

        /** Dates of birth as the backend writes them, under the names the view models use. */
        val serverDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        /**
         * Both accessors return the same US-locale instance.
         */
        fun serverDateFormat() = serverDateFormat
        val formatServerBirthday get() = serverDateFormat

        /**
         * Returns (toDate + timeZone1 raw offset) − (fromDate + timeZone2 raw offset) in
         * milliseconds, wrapped in a Date. The calendars do not change the instants, and raw
         * offsets ignore daylight saving. Example: with toDate three hours after fromDate,
         * timeZone1 at +1 h and timeZone2 at +2 h, the result is 3 + 1 − 2 = 2 hours.
         */
        @Suppress("SameParameterValue")
        private fun getTimeDifference(timeZone1: TimeZone, timeZone2: TimeZone, fromDate: Date, toDate: Date): Date {
            val cal1 = GregorianCalendar(timeZone1)
            val cal2 = GregorianCalendar(timeZone2)

            cal1.time = fromDate
            cal2.time = toDate

            return Date(cal2.timeInMillis + timeZone1.rawOffset - (cal1.timeInMillis + timeZone2.rawOffset))
        }

        @JvmStatic
        fun formatDate(date: String?, format: String): String {
            return if (date == null || date.isBlank() || format.isBlank()) {
                ""
            } else {
                val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
                // The input must match dateTimeFormat's pattern or parse throws ParseException;
                // only the output uses the caller's pattern.
                val d = dateTimeFormat.parse(date)
                simpleDateFormat.format(d?: Date())
            }
        }

        fun formatWithPattern(date: String?, pattern: String) = formatDate(date, pattern)

        fun convertDateFormat(dateString: String?, oldFormat: String, newFormat: String): String {
            return if (dateString == null || dateString.isBlank() || newFormat.isBlank()) {
                ""
            } else {
                val simpleDateFormat1 = SimpleDateFormat(oldFormat, Locale.getDefault())
                val simpleDateFormat2 = SimpleDateFormat(newFormat, Locale.getDefault())
                val d = simpleDateFormat1.parse(dateString)
                simpleDateFormat2.format(d?: Date())
            }
        }

        fun formatFlightDurationText(departureZone: TimeZone, arrivalZone: TimeZone, departure: String, arrival: String, day: String, hour: String, minutes: String) =
            formatFlightDuration(departureZone, arrivalZone, departure, arrival, day, hour, minutes)

        @JvmStatic
        fun formatFlightDuration(timeZoneDeparture: TimeZone,
                                 timeZoneArrival: TimeZone,
                                 departure: String,
                                 arrival: String,
                                 formatDay: String,
                                 formatHour: String,
                                 formatMinutes: String): String {
            return if (departure.isBlank() || arrival.isBlank()) {
                ""
            } else {
                val d1 = dateTimeFormat.parse(departure)?: Date()
                val d2 = dateTimeFormat.parse(arrival)?: Date()
                val cal = getTimeDifference(timeZoneDeparture, timeZoneArrival, d1, d2)
                // Days, hours and minutes all come from the same millisecond total, so the hour
                // count includes whole days. Example: 26 h 5 min gives 1 day, 26 hours and 5
                // minutes.
                val numberOfDays = cal.time / 1000 / 60 / 60 / 24
                val numberOfHours = cal.time / 1000 / 60 / 60
                val numberOfMinutes = cal.time / 1000 / 60 - numberOfHours * 60

                var minutesExt = numberOfMinutes.toString()
                // Minutes are padded to two digits; hours and days are not.
                if (minutesExt.length == 1) {
                    minutesExt = "0$minutesExt"
                }

                // In the example, extHours is 26 − 24 = 2, giving "1" formatDay "2" formatHour
                // "05" formatMinutes. Under an hour, only the minutes are shown.
                if (numberOfDays > 0) {
                    val extHours = numberOfHours - numberOfDays * 24
                    "$numberOfDays$formatDay$extHours$formatHour$minutesExt$formatMinutes"
                } else if (numberOfHours > 0) {
                    "$numberOfHours$formatHour$minutesExt$formatMinutes"
                } else {
                    "$minutesExt$formatMinutes"
                }
            }
        }

        /**
         * formatFlightDuration for the cart bindings, which pass nulls for a journey they lack;
         * those give "".
         */
        @JvmStatic
        fun formatDuration(timeZoneDeparture: TimeZone?, timeZoneArrival: TimeZone?, departure: String?, arrival: String?,
                           formatDay: String, formatHour: String, formatMinutes: String): String =
            if (timeZoneDeparture == null || timeZoneArrival == null || departure == null || arrival == null) ""
            else formatFlightDuration(timeZoneDeparture, timeZoneArrival, departure, arrival, formatDay, formatHour, formatMinutes)

        /**
         * Counts hours from the parsed time in timeZoneDeparture to now in the default zone,
         * truncated toward zero, so a time still ahead gives a negative value. A blank time is not
         * checked here, so parse throws.
         */
        fun getHoursUntil(timeZoneDeparture: TimeZone, time: String): Long {
            val d1 = dateTimeFormat.parse(time)
            val cal = getTimeDifference(timeZoneDeparture, TimeZone.getDefault(), d1?: Date(), Date())

            return cal.time / 1000 / 60 / 60
        }

        /**
         * Calendars compare by instant; time is read with dateTimeFormat's pattern in timeZoneDeparture.
         * An empty string gives false.
         */
        fun isFutureTime(timeZoneDeparture: TimeZone, time: String): Boolean {
            if (time.isEmpty()) return false

            val cal1 = GregorianCalendar(timeZoneDeparture)
            // The clone takes the departure zone, so the shared dateTimeFormat keeps its own zone
            // while the parse yields the instant in that zone.
            val d1 = (dateTimeFormat.clone() as SimpleDateFormat).apply { timeZone = timeZoneDeparture }.parse(time)
            cal1.time = d1?: Date()

            val cal2 = GregorianCalendar(TimeZone.getDefault())
            cal2.time = Date()

            // after compares instants, so the two calendars' different zones do not change the
            // result.
            return cal1.after(cal2)
        }

        fun isPastTime(timeZoneDeparture: TimeZone, time: String): Boolean {
            if (time.isEmpty()) return false

            val cal1 = GregorianCalendar(timeZoneDeparture)
            val d1 = (dateTimeFormat.clone() as SimpleDateFormat).apply { timeZone = timeZoneDeparture }.parse(time)
            cal1.time = d1?: Date()

            val cal2 = GregorianCalendar(TimeZone.getDefault())
            cal2.time = Date()

            // A time equal to now counts as neither past nor future.
            return cal1.before(cal2)
        }

        /**
         * A null or blank day, or a blank format, returns the current date; otherwise parse throws
         * ParseException on a mismatch.
         */
        fun parseDate(day: String?, format: String): Date {

            var date = Date()

            if (day != null && !day.isBlank() && format.isNotBlank()) {

                val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
                date = simpleDateFormat.parse(day)!!
            }

            return date
        }
    }
}
