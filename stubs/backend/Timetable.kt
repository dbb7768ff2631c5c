/*
 * Part of the stand-in for the booking backend (see BookingBackend.kt): its reference data and its
 * timetable. Stations in two time zones with their routes, carriers, aircraft, fare families and
 * add-ons, and the flights of a route on a date, computed the same way on every call.
 */
package backend

import android.flygbra.com.amadeus.model.AdditionalContent
import android.flygbra.com.amadeus.model.Coordinate
import android.flygbra.com.amadeus.model.FareInfo
import android.flygbra.com.amadeus.model.FareInfoProduct
import android.flygbra.com.amadeus.model.FlightInfo
import android.flygbra.com.amadeus.model.Route
import android.flygbra.com.amadeus.model.SSRGroup
import android.flygbra.com.amadeus.model.SSRPrice
import android.flygbra.com.amadeus.model.Segment
import android.flygbra.com.amadeus.model.Station
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

internal class Airport(val code: String, val country: String, val name: String, val zone: String,
                       val latitude: Double, val longitude: Double, val fastTrack: Boolean, val lounge: Boolean)

/** A flight of the timetable in one direction, flown daily at [times] (origin's local time). */
internal class Leg(val from: String, val to: String, val minutes: Int, val firstNumber: Int,
                   val operator: String, val aircraft: String, val times: List<LocalTime>)

/** One leg flown on one date. */
internal class Sector(val leg: Leg, val number: Int, val departure: ZonedDateTime, val arrival: ZonedDateTime) {
    val reference = "${Timetable.CARRIER}$number-${departure.toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE)}-${leg.from}${leg.to}"
}

internal class Family(val id: String, val title: String, val color: String, val factor: Double,
                      val bookingClass: String, val seatsKeptBack: Int, val features: List<String>,
                      val rules: List<Pair<String, String>>)

internal enum class Level { PASSENGER, JOURNEY, SEGMENT }

/** An add-on (SSR) and how it is sold: per passenger, per journey or per segment. */
internal class Addon(val code: String, val group: String, val total: Int, val level: Level,
                     val maxQuantity: Int = 1, val options: List<String> = emptyList()) {
    val price get() = SSRPrice(total - total / 5, Timetable.CURRENCY, total / 5, total)
}

internal object Timetable {
    const val CARRIER = "TF"
    const val CURRENCY = "SEK"
    const val HUB = "BMA"
    val LOCAL: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    val airports = listOf(
        Airport("BMA", "SE", "Stockholm Bromma", "Europe/Stockholm", 59.3544, 17.9417, true, true),
        Airport("GOT", "SE", "Göteborg Landvetter", "Europe/Stockholm", 57.6628, 12.2798, true, true),
        Airport("MMX", "SE", "Malmö", "Europe/Stockholm", 55.5363, 13.3762, true, false),
        Airport("UME", "SE", "Umeå", "Europe/Stockholm", 63.7918, 20.2828, false, false),
        Airport("LLA", "SE", "Luleå", "Europe/Stockholm", 65.5438, 22.1220, false, false),
        Airport("VBY", "SE", "Visby", "Europe/Stockholm", 57.6628, 18.3462, false, false),
        Airport("HEL", "FI", "Helsinki", "Europe/Helsinki", 60.3172, 24.9633, true, true))

    val carriers = listOf(CARRIER to "Bra", "PA" to "Partner Airways")
    val aircraft = listOf("AT7" to "ATR 72-600", "E90" to "Embraer 190")
    private val capacity = mapOf("AT7" to 70, "E90" to 100)

    private val daily = listOf("06:55", "11:40", "16:20", "19:45").map { LocalTime.parse(it) }
    val legs = listOf(
        route(0, "BMA", "GOT", 55, 4), route(1, "BMA", "MMX", 65, 4), route(2, "BMA", "UME", 60, 4),
        route(3, "BMA", "LLA", 75, 3), route(4, "BMA", "VBY", 40, 2), route(5, "GOT", "UME", 85, 2),
        route(6, "BMA", "HEL", 60, 3, "PA", "E90")).flatten()

    /** Routes flown with a change at the hub, in both directions. */
    private val viaHub = listOf("GOT" to "LLA", "MMX" to "UME", "MMX" to "HEL", "GOT" to "HEL", "VBY" to "GOT")

    private fun route(index: Int, a: String, b: String, minutes: Int, perDay: Int, operator: String = CARRIER,
                      type: String = "AT7"): List<Leg> {
        val out = daily.take(perDay).map { it.plusMinutes(5L * index) }
        return listOf(Leg(a, b, minutes, 100 + 10 * index, operator, type, out),
            Leg(b, a, minutes, 101 + 10 * index, operator, type, out.map { it.plusMinutes(minutes + 35L) }))
    }

    val families = listOf(
        Family("LIGHT", "Light", "#8DC63F", 1.0, "L", 30,
            listOf("Hand luggage 8 kg", "Seat given at check-in"),
            listOf("Changes" to "Not changeable.", "Cancellation" to "Not refundable. Taxes are refunded on request.",
                "Baggage" to "One piece of hand luggage, 8 kg. Checked bags can be added.")),
        Family("GO", "Go", "#F39202", 1.45, "M", 10,
            listOf("Hand luggage 8 kg", "One checked bag 23 kg", "Changeable for a fee"),
            listOf("Changes" to "Changeable up to departure for SEK 300 plus any fare difference.",
                "Cancellation" to "Not refundable. Taxes are refunded on request.",
                "Baggage" to "One piece of hand luggage, 8 kg, and one checked bag, 23 kg.")),
        Family("FLEX", "Flex", "#1D3C6E", 2.4, "Y", 0,
            listOf("Hand luggage 8 kg", "Two checked bags 23 kg", "Free changes", "Refundable", "Fast track"),
            listOf("Changes" to "Free changes up to departure; any fare difference is charged.",
                "Cancellation" to "Fully refundable up to departure.",
                "Baggage" to "One piece of hand luggage, 8 kg, and two checked bags, 23 kg each.")))

    val ssrGroups = listOf(
        SSRGroup("bags", "Checked baggage", "Up to 23 kg a bag", "Add bags to check in.", "", 1),
        SSRGroup("sporteq", "Sports equipment", "Skis or golf bag", "Bring your skis or golf clubs.", "", 2),
        SSRGroup("pets", "Pet in the cabin", "Dog or cat, up to 8 kg", "Few places on each flight.", "", 3),
        SSRGroup("fasttrack", "Fast track", "Through security faster", "Where the airport has it.", "", 4),
        SSRGroup("lounge", "Lounge", "Relax before you fly", "Adults, where the airport has a lounge.", "", 5),
        SSRGroup("biofuel", "Biofuel", "Fly on renewable fuel", "Per flight.", "", 6),
        SSRGroup("protection", "Cancellation protection", "Money back when you fall ill", "Per passenger.", "", 7))

    val addons = listOf(
        Addon("ABAG", "bags", 250, Level.JOURNEY), Addon("BBAG", "bags", 300, Level.JOURNEY),
        Addon("CBAG", "bags", 350, Level.JOURNEY), Addon("SPEQ", "sporteq", 395, Level.JOURNEY, 2, listOf("ski", "golf")),
        Addon("PETC", "pets", 595, Level.JOURNEY, 1, listOf("dog", "cat")), Addon("FAST", "fasttrack", 89, Level.JOURNEY),
        Addon("LOUNG", "lounge", 295, Level.JOURNEY), Addon("FUEL", "biofuel", 60, Level.SEGMENT),
        Addon("CANP", "protection", 149, Level.PASSENGER))

    /** Pets carried in the cabin of one flight. */
    const val PET_PLACES = 2

    fun airport(code: String) = airports.firstOrNull { it.code == code }
    fun zone(code: String): ZoneId = ZoneId.of(airport(code)!!.zone)
    fun family(name: String?) = families.firstOrNull { it.id.equals(name, ignoreCase = true) }
    fun capacity(sector: Sector) = capacity.getValue(sector.leg.aircraft)

    fun stations() = airports.map { a ->
        Station(a.code, a.country, a.name, a.zone, null, a.country == "SE", Coordinate(a.longitude, a.latitude),
            ArrayList(destinations(a.code).map { Route(it, information(a.code, it)) }))
    }

    fun fareProducts() = FareInfoProduct(ArrayList(families.mapIndexed { i, f ->
        FareInfo(f.title, f.id, f.color, ArrayList(f.features.map { AdditionalContent(null, it) }), i + 1)
    }))

    private fun destinations(from: String) = legs.filter { it.from == from }.map { it.to } +
        viaHub.mapNotNull { (a, b) -> if (a == from) b else if (b == from) a else null }

    private fun information(from: String, to: String): String? = when {
        legs.none { it.from == from && it.to == to } -> "Change of aircraft in Stockholm Bromma."
        "HEL" in listOf(from, to) -> "Operated by Partner Airways. Helsinki is one hour ahead of Sweden."
        "VBY" in listOf(from, to) -> "Two departures a day; one fewer on Saturdays."
        else -> null
    }

    /** The flights of the leg [from]–[to] on [date]; Saturdays lose the last departure of busy legs. */
    fun sectors(from: String, to: String, date: LocalDate): List<Sector> {
        val leg = legs.firstOrNull { it.from == from && it.to == to } ?: return emptyList()
        val times = if (date.dayOfWeek == DayOfWeek.SATURDAY && leg.times.size > 2) leg.times.dropLast(1) else leg.times
        return times.mapIndexed { slot, time ->
            val departure = ZonedDateTime.of(date, time, zone(from))
            Sector(leg, leg.firstNumber + 2 * slot, departure,
                departure.plusMinutes(leg.minutes.toLong()).withZoneSameInstant(zone(to)))
        }
    }

    /** Journeys from [from] to [to] leaving on [date]: direct flights, or two with a change at the hub. */
    fun journeys(from: String, to: String, date: LocalDate): List<List<Sector>> {
        val direct = sectors(from, to, date)
        if (direct.isNotEmpty()) return direct.map { listOf(it) }
        if (viaHub.none { it == from to to || it == to to from }) return emptyList()
        return sectors(from, HUB, date).mapNotNull { first ->
            val earliest = first.arrival.plusMinutes(40)
            sectors(HUB, to, date).firstOrNull { !it.departure.isBefore(earliest) && it.departure.isBefore(earliest.plusHours(4)) }
                ?.let { listOf(first, it) }
        }
    }

    /** The flight a segment reference such as TF100-20250601-BMAGOT names, if it is flown. */
    fun sector(reference: String): Sector? {
        val parts = reference.split('-')
        if (parts.size != 3 || parts[2].length != 6) return null
        val date = runCatching { LocalDate.parse(parts[1], DateTimeFormatter.BASIC_ISO_DATE) }.getOrNull() ?: return null
        return sectors(parts[2].take(3), parts[2].drop(3), date).firstOrNull { it.reference == reference }
    }

    fun checkInOpens(sector: Sector): ZonedDateTime = sector.departure.minusHours(36)
    fun checkInCloses(sector: Sector): ZonedDateTime = sector.departure.minusMinutes(45)

    fun segment(s: Sector): Segment {
        val date = s.departure.toLocalDate().toString()
        return Segment(s.leg.from, s.leg.to, LOCAL.format(s.departure), LOCAL.format(s.arrival),
            FlightInfo(CARRIER, "${s.number}", "", s.leg.aircraft, date, s.leg.to, s.leg.from, LOCAL.format(s.arrival),
                LOCAL.format(s.departure), date, LOCAL.format(checkInOpens(s)), LOCAL.format(checkInCloses(s))),
            s.leg.operator, CARRIER, s.reference)
    }

    fun journeyReference(sectors: List<Sector>) = sectors.joinToString("_") { it.reference }

    /** A number from 0 until [n] that stays the same for the same text. */
    fun hash(text: String, n: Int) = Math.floorMod(text.hashCode() * 31 + 17, n)
}
