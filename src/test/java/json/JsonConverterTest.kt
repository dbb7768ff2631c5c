/*
 * Round-trips models through JsonConverter's writer and reader pairs and compares them with
 * data-class equality, so any field lost or changed in nested lists fails the assertion. Each test
 * covers the columns of one kind of stored row: bookings, boarding passes, users with profiles and
 * stations, and search forms. The null cases show which readers return null and which return an
 * empty list for a NULL column, since DAO code reads them differently.
 */
package json

import android.flygbra.com.amadeus.model.AdditionalContent
import android.flygbra.com.amadeus.model.Address
import android.flygbra.com.amadeus.model.Availability
import android.flygbra.com.amadeus.model.BPService
import android.flygbra.com.amadeus.model.BookingJourney
import android.flygbra.com.amadeus.model.BookingPassenger
import android.flygbra.com.amadeus.model.Coordinate
import android.flygbra.com.amadeus.model.Eticket
import android.flygbra.com.amadeus.model.Fare
import android.flygbra.com.amadeus.model.Flight
import android.flygbra.com.amadeus.model.FlightInfo
import android.flygbra.com.amadeus.model.Journey
import android.flygbra.com.amadeus.model.JourneyInfo
import android.flygbra.com.amadeus.model.Membership
import android.flygbra.com.amadeus.model.Name
import android.flygbra.com.amadeus.model.Organization
import android.flygbra.com.amadeus.model.Passenger
import android.flygbra.com.amadeus.model.PassengerInfo
import android.flygbra.com.amadeus.model.PaxBreakDown
import android.flygbra.com.amadeus.model.PaxPrice
import android.flygbra.com.amadeus.model.Phone
import android.flygbra.com.amadeus.model.Price
import android.flygbra.com.amadeus.model.Product
import android.flygbra.com.amadeus.model.Profile
import android.flygbra.com.amadeus.model.Route
import android.flygbra.com.amadeus.model.SSR
import android.flygbra.com.amadeus.model.SSRInventory
import android.flygbra.com.amadeus.model.SSROption
import android.flygbra.com.amadeus.model.SSRPrice
import android.flygbra.com.amadeus.model.SSRReference
import android.flygbra.com.amadeus.model.Segment
import android.flygbra.com.amadeus.model.SegmentInfo
import android.flygbra.com.amadeus.model.SegmentationInfo
import android.flygbra.com.amadeus.model.TaxesAndService
import android.flygbra.com.amadeus.model.Ticket
import android.flygbra.com.amadeus.model.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Date

/**
 * Models written to JSON and read back through the JsonConverter names the DAO implementations
 * call, as they store each column (NULL columns reach the readers as null).
 */
class JsonConverterTest {
    /**
     * The converter keeps no state between calls, so one instance serves every round trip.
     */
    private val converter = JsonConverter()

    /** A nullable model as a DAO's Java getter hands it to a writer (a platform type). */
    @Suppress("UNCHECKED_CAST") private fun <T> java(value: T?): T = value as T

    @Test
    fun bookingColumnsKeepNestedListsAndNulls() {
        // This FlightInfo has one PassengerInfo and is used both inside a journey's segment and
        // inside a trip flight below.
        val flightInfo = FlightInfo("TF", "101", departureStationCode = "BMA", checkInEnabled = true,
            passengers = arrayListOf(PassengerInfo(1, true)))
        // One journey holds nested segment, product, price, fare and availability objects, so this
        // one comparison covers several levels of lists.
        val journeys = arrayListOf(Journey("BMA", "GOT", "2024-05-01T07:00:00", "2024-05-01T08:00:00",
            mutableListOf(Segment("BMA", "GOT", flightInfo = flightInfo, operatingCarrier = "TF", reference = "S1")),
            mutableListOf(Product("BASIC", PaxPrice("SEK", 900, 100, "ADT", 1), listOf(PaxPrice("SEK", 900, 100, "ADT", 1)),
                listOf(Fare("L", "LOWSE")), Availability(4))), "J1"))
        assertEquals(journeys, converter.stringToJourneys(converter.journeysToString(journeys)))

        // An adult with every field set, and an infant mostly on defaults. The infant's
        // travellingWith of 1 points at the adult's passengerNumber.
        val passengers = arrayListOf(
            Passenger("ADT", "Female", Name("Anna", "Berg", title = "MRS"), "1980-02-03", "TF123456789", Phone("701234567", "46"), "anna@example.com", 1),
            Passenger("INF", name = Name("Lo", "Berg"), dateOfBirth = "2024-01-01", passengerNumber = 2, travellingWith = 1))
        assertEquals(passengers, converter.stringToPassengers(converter.passengersToString(passengers)))

        // The second SSR has no price, options or inventory, and its reference has null fields, so
        // nulls inside lists must also survive.
        val ssrs = arrayListOf(
            SSR("ABAG", "bags", SSRPrice(200, "SEK", 50, 250), arrayListOf(SSROption("ski", "Ski")),
                arrayListOf(SSRReference(1, "J1", null, 2)), arrayListOf(SSRInventory("Journey", "J1", 3))),
            SSR("FUEL", "biofuel", references = arrayListOf(SSRReference(1, null, "S1", null))))
        assertEquals(ssrs, converter.stringToSsrs(converter.ssrsToString(ssrs)))

        // A price whose passenger breakdown has its own list of taxes.
        val price = Price(250, "SEK", 1000, arrayListOf(PaxBreakDown(1, 900, "ADT", 100,
            listOf(TaxesAndService(100, "SE", 1, "tax")), 1000)), 50, 100, 1250)
        assertEquals(price, converter.stringToPrice(converter.priceToString(price)))

        // The time strings are compared as text, so they must come back exactly as written.
        val segmentInfo = arrayListOf(SegmentInfo("S1", "2024-04-30T01:00:00", "2024-05-01T06:00:00", true, passengers = arrayListOf(PassengerInfo(1, true))))
        assertEquals(segmentInfo, converter.stringToSegmentInfo(converter.segmentInfoToString(segmentInfo)))
        val etickets = arrayListOf(Eticket(1, "1234567890123"))
        assertEquals(etickets, converter.stringToEtickets(converter.eticketsToString(etickets)))
        val journeyInfo = arrayListOf(JourneyInfo("J1", "https://checkin", boardingpass = "Enabled"))
        assertEquals(journeyInfo, converter.stringToJourneyInfo(converter.journeyInfoToString(journeyInfo)))

        // Trip journeys nest Flight and FlightInfo, a different shape from the cart Journey above.
        val tripJourneys = arrayListOf(BookingJourney("Outbound", listOf(Flight("BMA", "GOT", flight = "TF101", flightInfo = flightInfo))))
        assertEquals(tripJourneys, converter.stringToBookingJourneys(converter.bookingJourneysToString(tripJourneys)))
        val tripPassengers = arrayListOf(BookingPassenger("Anna", "Berg", "MRS"))
        assertEquals(tripPassengers, converter.stringToBookingPassengers(converter.bookingPassengersToString(tripPassengers)))

        // A NULL column reads as an empty list.
        assertEquals(emptyList<Journey>(), converter.stringToJourneys(null))
        // Both list readers give an empty list rather than null for a NULL column.
        assertEquals(emptyList<JourneyInfo>(), converter.stringToJourneyInfo(null))
    }

    @Test
    fun boardingPassColumnsKeepNullLists() {
        // A passenger with only type and name, so most fields take their defaults through the
        // round trip.
        val passenger = Passenger("ADT", name = Name("Anna", "Berg"))
        assertEquals(passenger, converter.jsonToPassenger(converter.passengerToJson(passenger)))
        val info = arrayListOf(SegmentationInfo("A3", 12, 2, "14C", arrayListOf("FAST")))
        assertEquals(info, converter.jsonToSegmentationInfoList(converter.segmentationInfoToJson(info)))
        val services = arrayListOf(BPService("lounge", "Lounge access"))
        assertEquals(services, converter.jsonToBpServiceList(converter.bpServiceListToJson(services)))
        val flightInfo = FlightInfo("TF", "101", arrivalTime = "08:00")
        assertEquals(flightInfo, converter.jsonToFlightInfo(converter.flightInfoToJson(flightInfo)))

        // A null list is written as null, so the column holds NULL.
        assertNull(converter.segmentationInfoToJson(null))
        // Unlike the booking readers, this reader gives null back for a NULL column, not an empty
        // list.
        assertNull(converter.jsonToBpServiceList(converter.bpServiceListToJson(null)))
    }

    @Test
    fun userProfileAndStationColumnsKeepNullsAsTheModelsAllow() {
        // The empty address line must come back as an empty string, not as null.
        val profiles = arrayListOf(Profile("anna@example.com", "TF123456789", Name("Anna", "Berg"), "F",
            Address("Storgatan 1", "", "11122", "Stockholm", "SE"), arrayListOf(Phone("701234567", "46")), "1980-02-03", organization = Organization("Bra AB")))
        assertEquals(profiles, converter.toProfileList(converter.fromProfileList(profiles)))
        val roles = arrayListOf("member")
        assertEquals(roles, converter.toStringList(converter.fromStringList(roles)))
        // Membership's first field is null and the amount has a fractional part; both must come
        // back unchanged.
        val membership = Membership(null, "2025-12-31", "2024-01-01", 1200.5)
        assertEquals(membership, converter.toMembership(converter.fromMembership(membership)))
        assertEquals(UserPreferences(true), converter.toUserPreferences(converter.fromUserPreferences(UserPreferences(true))))

        // A user without membership, preferences or roles: the DAO stores NULL and reads it back.
        assertNull(converter.fromMembership(null))
        assertNull(converter.toMembership(null))
        assertNull(converter.toUserPreferences(converter.fromUserPreferences(null)))
        // A NULL roles column reads as an empty list, unlike membership and preferences, which
        // read as null.
        assertEquals(emptyList<String>(), converter.toStringList(converter.fromStringList(null)))

        // Profile columns; a profile without address or organization.
        val name = Name("Anna", "Berg", "Maria", null, "MRS")
        assertEquals(name, converter.jsonToName(converter.nameToJson(name)))
        // The first phone has a null third field and the second has "12", so both shapes are
        // covered.
        val phones = arrayListOf(Phone("701234567", "46", null), Phone("8123456", "46", "12"))
        assertEquals(phones, converter.jsonToPhoneList(converter.phoneListToJson(phones)))
        assertEquals(Organization("Bra AB"), converter.jsonToOrganization(converter.organizationToJson(Organization("Bra AB"))))
        val address = Address("Storgatan 1", "", "11122", "Stockholm", null)
        assertEquals(address, converter.jsonToAddress(converter.addressToJson(address)))
        // The unchecked cast in java is erased, so a null typed as Address reaches the writer the
        // way a Java getter would hand it, and the pair must give null back.
        assertNull(converter.jsonToAddress(converter.addressToJson(java<Address>(null))))
        assertNull(converter.jsonToOrganization(converter.organizationToJson(java<Organization>(null))))

        // A route whose second field is null.
        val routes = arrayListOf(Route("GOT", "daily"), Route("VBY", null))
        assertEquals(routes, converter.toRouteList(converter.fromRouteList(routes)))
        // Doubles are compared exactly, so the coordinate must be written without rounding.
        assertEquals(Coordinate(17.94, 59.35), converter.toCoordinate(converter.fromCoordinate(Coordinate(17.94, 59.35))))
        val content = arrayListOf(AdditionalContent(null, "Cabin bag"))
        assertEquals(content, converter.jsonToAdditionalContentList(converter.additionalContentListToJson(content)))
    }

    @Test
    fun searchFormColumnsKeepDatesAndTicket() {
        // Date equality compares milliseconds, so the list must keep full millisecond precision.
        val dates = listOf(Date(1_700_000_000_000), Date(1_700_600_000_000))
        assertEquals(dates, converter.toDateList(converter.fromDateList(dates)))
        // A ticket with its enum type and passenger counts, so the enum and the counts are both
        // checked.
        val ticket = Ticket(Ticket.TYPE.UM, 1, nbAdults = 0, nbChildren = 2)
        assertEquals(ticket, converter.toTicket(converter.fromTicket(ticket)))
    }
}
