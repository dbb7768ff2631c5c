/*
 * Converts the app's model objects, and lists of them, to strings and back through one f_2
 * instance held in gson. Every writer passes its argument to gson.q. Every reader passes the
 * string, plus e() of a new Token subclass from this package, to gson.j; that token's type
 * argument matches the reader's return type. List readers return a new empty ArrayList for a null
 * string without calling gson.j, while single-object readers pass the null on. The from/to and
 * ToString/stringTo methods at the end only delegate to these pairs.
 */
package json

import android.flygbra.com.amadeus.model.AdditionalContent
import android.flygbra.com.amadeus.model.Address
import android.flygbra.com.amadeus.model.BPService
import android.flygbra.com.amadeus.model.BookingJourney
import android.flygbra.com.amadeus.model.BookingPassenger
import android.flygbra.com.amadeus.model.Coordinate
import android.flygbra.com.amadeus.model.Eticket
import android.flygbra.com.amadeus.model.FlightInfo
import android.flygbra.com.amadeus.model.Journey
import android.flygbra.com.amadeus.model.JourneyInfo
import android.flygbra.com.amadeus.model.Membership
import android.flygbra.com.amadeus.model.Name
import android.flygbra.com.amadeus.model.Organization
import android.flygbra.com.amadeus.model.Passenger
import android.flygbra.com.amadeus.model.Phone
import android.flygbra.com.amadeus.model.Price
import android.flygbra.com.amadeus.model.Profile
import android.flygbra.com.amadeus.model.Route
import android.flygbra.com.amadeus.model.SSR
import android.flygbra.com.amadeus.model.SegmentInfo
import android.flygbra.com.amadeus.model.SegmentationInfo
import android.flygbra.com.amadeus.model.Ticket
import android.flygbra.com.amadeus.model.UserPreferences
import java.util.Date
import w8.f_2

class JsonConverter {
    /**
     * One instance serves every method; it is built once with the converter and not reassigned
     * anywhere in this class.
     */
    private var gson = f_2()

    fun nameToJson(obj: Name): String = gson.q(obj)
    /**
     * Single-object readers like this one check nothing: a null string goes to gson.j with e() of
     * a new OrganizationToken, and j's result is returned as is.
     */
    fun jsonToOrganization(json: String?): Organization? = gson.j(json, OrganizationToken().e())
    fun organizationToJson(obj: Organization?): String = gson.q(obj)

    fun passengerListToJson(list: ArrayList<Passenger>): String = gson.q(list)
    fun jsonToPassenger(json: String?): Passenger = gson.j(json, PassengerToken().e())
    /**
     * List readers short-circuit on null: jsonToPassengerList(null) returns a new ArrayList of
     * size 0 and gson.j is never called, while a non-null string is read with PassengerListToken.
     * Every list reader below has this shape.
     */
    fun jsonToPassengerList(json: String?): ArrayList<Passenger> = if (json == null) ArrayList() else gson.j(json, PassengerListToken().e())
    fun passengerToJson(obj: Passenger): String = gson.q(obj)

    fun phoneListToJson(phones: ArrayList<Phone>): String = gson.q(phones)
    fun jsonToPhoneList(json: String?): ArrayList<Phone> = if (json == null) ArrayList() else gson.j(json, PhoneListToken().e())

    fun jsonToPrice(json: String?): Price = gson.j(json, PriceToken().e())
    fun priceToJson(price: Price): String = gson.q(price)

    fun profileListToJson(profiles: ArrayList<Profile>): String = gson.q(profiles)
    fun jsonToProfileList(json: String?): ArrayList<Profile> = if (json == null) ArrayList() else gson.j(json, ProfileListToken().e())

    fun routeListToJson(routes: ArrayList<Route>): String = gson.q(routes)
    fun jsonToRouteList(json: String?): ArrayList<Route> = if (json == null) ArrayList() else gson.j(json, RouteListToken().e())

    fun segmentInfoListToJson(data: ArrayList<SegmentInfo>): String = gson.q(data)
    fun jsonToSegmentInfoList(json: String?): ArrayList<SegmentInfo> = if (json == null) ArrayList() else gson.j(json, SegmentInfoListToken().e())

    fun segmentationInfoListToJson(list: ArrayList<SegmentationInfo>): String = gson.q(list)
    fun jsonToSegmentationInfoList(json: String?): ArrayList<SegmentationInfo> = if (json == null) ArrayList() else gson.j(json, SegmentationInfoListToken().e())

    fun ssrListToJson(list: ArrayList<SSR>): String = gson.q(list)
    fun jsonToSsrList(json: String?): ArrayList<SSR> = if (json == null) ArrayList() else gson.j(json, SsrListToken().e())

    /**
     * Takes only a non-null list; fromStringList wraps it with the null handling.
     */
    fun stringListToJson(strings: ArrayList<String>): String = gson.q(strings)

    fun jsonToTicket(json: String?): Ticket = gson.j(json, TicketToken().e())
    fun ticketToJson(ticket: Ticket): String = gson.q(ticket)

    fun jsonToUserPreferences(json: String?): UserPreferences? = gson.j(json, UserPreferencesToken().e())
    fun userPreferencesToJson(obj: UserPreferences): String = gson.q(obj)

    /**
     * Accepts a null list, as the address and organization writers accept null (the DAOs pass
     * a Profile's null fields on).
     */
    fun bpServiceListToJson(list: ArrayList<BPService>?): String = gson.q(list)

    fun additionalContentListToJson(data: ArrayList<AdditionalContent>): String = gson.q(data)
    fun jsonToAdditionalContentList(json: String?): ArrayList<AdditionalContent> = if (json == null) ArrayList() else gson.j(json, AdditionalContentListToken().e())

    fun jsonToAddress(json: String?): Address? = gson.j(json, AddressToken().e())
    fun addressToJson(obj: Address?): String = gson.q(obj)

    /**
     * The return type admits null, yet a null string still yields an empty list here, as in the
     * other list readers.
     */
    fun jsonToBpServiceList(json: String?): ArrayList<BPService>? = if (json == null) ArrayList() else gson.j(json, BPServiceListToken().e())

    fun jsonToJourneyInfoList(json: String?): ArrayList<JourneyInfo> = if (json == null) ArrayList() else gson.j(json, JourneyInfoListToken().e())

    fun jsonToStringList(json: String?): ArrayList<String> = if (json == null) ArrayList() else gson.j(json, StringListToken().e())

    fun bookingJourneyListToJson(list: ArrayList<BookingJourney>): String = gson.q(list)
    fun jsonToBookingJourneyList(json: String?): ArrayList<BookingJourney> = if (json == null) ArrayList() else gson.j(json, BookingJourneyListToken().e())

    fun bookingPassengerListToJson(list: ArrayList<BookingPassenger>): String = gson.q(list)
    fun jsonToBookingPassengerList(json: String?): ArrayList<BookingPassenger> = if (json == null) ArrayList() else gson.j(json, BookingPassengerListToken().e())

    /**
     * No null check; toCoordinate passes its argument straight through to here.
     */
    fun jsonToCoordinate(json: String?): Coordinate = gson.j(json, CoordinateToken().e())
    fun coordinateToJson(coordinate: Coordinate): String = gson.q(coordinate)

    fun eticketListToJson(data: ArrayList<Eticket>): String = gson.q(data)
    fun jsonToEticketList(json: String?): ArrayList<Eticket> = if (json == null) ArrayList() else gson.j(json, EticketListToken().e())

    fun jsonToFlightInfo(json: String?): FlightInfo = gson.j(json, FlightInfoToken().e())
    fun flightInfoToJson(obj: FlightInfo): String = gson.q(obj)

    fun journeyListToJson(list: ArrayList<Journey>): String = gson.q(list)
    fun journeyInfoListToJson(journeyInfos: ArrayList<JourneyInfo>): String = gson.q(journeyInfos)
    fun jsonToJourneyList(json: String?): ArrayList<Journey> = if (json == null) ArrayList() else gson.j(json, JourneyListToken().e())

    fun jsonToMembership(json: String?): Membership? = gson.j(json, MembershipToken().e())
    fun membershipToJson(membership: Membership) : String = gson.q(membership)

    fun dateListToJson(dates: List<Date>): String = gson.q(dates)
    /**
     * Declared to return List<Date>; a null string gives an ArrayList, and any other string is
     * read with DateListToken, whose type argument is List<Date>.
     */
    fun jsonToDateList(json: String?): List<Date> = if (json == null) ArrayList() else gson.j(json, DateListToken().e())

    fun jsonToName(json: String?): Name = gson.j(json, NameToken().e())

    /*
     * The names the DAO implementations call: each hands on to the conversion above. Writers of
     * fields that the entity allows to be null pass the null on, which the DAO stores as NULL.
     */
    fun fromCoordinate(coordinate: Coordinate): String = coordinateToJson(coordinate)
    /**
     * Same pass-through as jsonToCoordinate, so a null string reaches gson.j.
     */
    fun toCoordinate(json: String?): Coordinate = jsonToCoordinate(json)
    fun fromRouteList(routes: ArrayList<Route>): String = routeListToJson(routes)
    fun toRouteList(json: String?): ArrayList<Route> = jsonToRouteList(json)
    fun fromDateList(dates: List<Date>): String = dateListToJson(dates)
    fun toDateList(json: String?): List<Date> = jsonToDateList(json)
    fun fromTicket(ticket: Ticket): String = ticketToJson(ticket)
    fun toTicket(json: String?): Ticket = jsonToTicket(json)
    /**
     * A null list gives null without calling stringListToJson, but toStringList(null) returns an
     * empty ArrayList. A null list written here therefore reads back as empty, not null.
     */
    fun fromStringList(strings: ArrayList<String>?): String? = strings?.let { stringListToJson(it) }
    fun toStringList(json: String?): ArrayList<String> = jsonToStringList(json)
    fun fromProfileList(profiles: ArrayList<Profile>): String = profileListToJson(profiles)
    fun toProfileList(json: String?): ArrayList<Profile> = jsonToProfileList(json)
    /**
     * fromMembership(null) returns null, and toMembership(null) sends that null to gson.j, since
     * jsonToMembership has no null check.
     */
    fun fromMembership(membership: Membership?): String? = membership?.let { membershipToJson(it) }
    fun toMembership(json: String?): Membership? = jsonToMembership(json)
    /**
     * Same null handling as the Membership pair: a null object writes null, and a null string goes
     * on to gson.j.
     */
    fun fromUserPreferences(obj: UserPreferences?): String? = obj?.let { userPreferencesToJson(it) }
    fun toUserPreferences(json: String?): UserPreferences? = jsonToUserPreferences(json)
    /**
     * Writes null for a null list. Its reader, jsonToSegmentationInfoList, turns a null string
     * into an empty list.
     */
    fun segmentationInfoToJson(list: ArrayList<SegmentationInfo>?): String? = list?.let { segmentationInfoListToJson(it) }
    /**
     * The remaining pairs only rename: each writer forwards its non-null argument, and each reader
     * keeps the behaviour of the method it calls, which is empty-on-null for lists and plain
     * pass-through for stringToPrice.
     */
    fun journeysToString(list: ArrayList<Journey>): String = journeyListToJson(list)
    fun stringToJourneys(json: String?): ArrayList<Journey> = jsonToJourneyList(json)
    fun passengersToString(list: ArrayList<Passenger>): String = passengerListToJson(list)
    fun stringToPassengers(json: String?): ArrayList<Passenger> = jsonToPassengerList(json)
    fun ssrsToString(list: ArrayList<SSR>): String = ssrListToJson(list)
    fun stringToSsrs(json: String?): ArrayList<SSR> = jsonToSsrList(json)
    fun priceToString(price: Price): String = priceToJson(price)
    fun stringToPrice(json: String?): Price = jsonToPrice(json)
    fun segmentInfoToString(data: ArrayList<SegmentInfo>): String = segmentInfoListToJson(data)
    fun stringToSegmentInfo(json: String?): ArrayList<SegmentInfo> = jsonToSegmentInfoList(json)
    fun eticketsToString(data: ArrayList<Eticket>): String = eticketListToJson(data)
    fun stringToEtickets(json: String?): ArrayList<Eticket> = jsonToEticketList(json)
    fun journeyInfoToString(list: ArrayList<JourneyInfo>): String = journeyInfoListToJson(list)
    fun stringToJourneyInfo(json: String?): ArrayList<JourneyInfo> = jsonToJourneyInfoList(json)
    fun bookingJourneysToString(list: ArrayList<BookingJourney>): String = bookingJourneyListToJson(list)
    fun stringToBookingJourneys(json: String?): ArrayList<BookingJourney> = jsonToBookingJourneyList(json)
    fun bookingPassengersToString(list: ArrayList<BookingPassenger>): String = bookingPassengerListToJson(list)
    fun stringToBookingPassengers(json: String?): ArrayList<BookingPassenger> = jsonToBookingPassengerList(json)
}
