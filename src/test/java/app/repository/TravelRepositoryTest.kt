/*
 * Drives TravelRepository through whole booking flows against a local BookingBackend: reference
 * data, flight search, cart, add-ons, reservation and booking lookup. JUnit builds a new instance
 * for each test, so each test gets its own WiredRepositories, with fresh backend state and a fresh
 * Room database that stop closes. The backend clock is pinned to early morning on a day ten days
 * out, and searches ask for that day. Later steps need earlier ones: a cart needs a searched
 * journey, and passengers must be saved before pricing, add-ons or reservation. A booking must be
 * marked paid before check-in and boarding passes.
 */
package app.repository

import android.flygbra.com.amadeus.model.CartRequest
import android.flygbra.com.amadeus.model.Name
import android.flygbra.com.amadeus.model.Passenger
import android.flygbra.com.amadeus.model.SSR
import android.flygbra.com.amadeus.model.SearchFlightForm
import android.flygbra.com.amadeus.model.User
import app.result.Resource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/** The booking jobs through TravelRepository against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TravelRepositoryTest {
    private val wired = WiredRepositories()
    private val travel = wired.travel
    /**
     * Taken from the system clock, while only the backend's clock is fixed below, so the test's
     * dates and the backend's "now" agree on the calendar day.
     */
    private val day = LocalDate.now().plusDays(10)

    init {
        // Early on the day of travel: the day's flights are on sale and their check-in is open.
        wired.backend.clock = Clock.fixed(day.atTime(5, 0).atZone(ZoneId.of("Europe/Stockholm")).toInstant(), ZoneId.of("UTC"))
    }

    @After
    fun stop() = wired.close()

    /**
     * Noon leaves twelve hours either way, so converting between the system zone and the backend's
     * zones keeps the same calendar day.
     */
    private fun date(d: LocalDate) = Date.from(d.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant())

    /**
     * One day gives a one-way search and two days give a return search, because isReturn is true
     * exactly when two dates are passed.
     */
    private fun search(vararg days: LocalDate) = travel.searchFlights(SearchFlightForm(origin = "BMA", destination = "GOT",
        selectedDates = days.map { date(it) }.toMutableList()).apply { isReturn = days.size == 2 }).blockingGet()

    /** A cart for the first flight of the day in fare family GO, with its passengers added. */
    private fun cartWithPassengers(): CartRequest {
        val journey = search(day).data!!.outbound[0]
        // The copy keeps the journey but narrows its products to GO, so the cart holds a single
        // fare family.
        val cart = travel.createCart(CartRequest(journeys = listOf(journey.copy(products =
            journey.products.filter { it.name == "GO" }.toMutableList())))).blockingGet().data!!
        // The last name Berg is what bookingIsFoundWithItsBoardingPasses later looks the booking
        // up by.
        cart.passengers.add(Passenger("ADT", "F", Name("Anna", "Berg"), "1990-04-01", email = "anna@example.com"))
        // requestFor(addPassengers) turns the cart into the request for that step. The returned
        // cart, not the local one, carries what the backend assigned, such as passengerNumber 1.
        return travel.saveCartPassengers(cart.requestFor(CartRequest.addPassengers), User()).blockingGet().data!!
    }

    @Test
    fun referenceDataIsFetchedAndKeptInRoom() {
        // Only the first fetch is asserted. The others run to fill their Room tables, which are
        // checked after the backend goes down.
        assertTrue(travel.fetchStations().blockingFirst().isSuccess())
        travel.fetchCarriers().blockingFirst()
        travel.fetchAircraft().blockingFirst()
        travel.fetchFareInfos().blockingFirst()
        travel.fetchSsrGroups().blockingFirst()
        assertEquals("Stockholm Bromma (BMA)", travel.getStationLabel("BMA"))

        // With the backend stopped, the fetch reports ERROR but still returns the rows stored by
        // the earlier fetch.
        wired.backend.stop()
        val offline = wired.travel.fetchStations().blockingFirst()
        assertEquals(Resource.Status.ERROR, offline.status)
        assertTrue(offline.data!!.any { it.code == "HEL" })
        // The DAOs are read directly, which shows that each fetch wrote its own table.
        assertEquals("Bra", wired.db.carrierDao().all.first { it.code == "TF" }.name)
        assertTrue(wired.db.aircraftDao().all.any { it.code == "AT7" })
        assertEquals(3, wired.db.fareInfoDao().all.size)
        assertTrue(wired.db.ssrGroupDao().all.any { it.identifier == "bags" })
    }

    @Test
    fun returnSearchGivesFlightsBothWaysAndIsRemembered() {
        val result = search(day, day.plusDays(2)).data!!
        assertTrue(result.outbound.isNotEmpty() && result.inbound.isNotEmpty())
        assertTrue(result.outbound.all { it.origin == "BMA" && it.destination == "GOT" && it.departure.startsWith("$day") })
        assertTrue(result.inbound.all { it.origin == "GOT" && it.departure.startsWith("${day.plusDays(2)}") })
        // One search leaves exactly one stored search form, or single() fails.
        assertEquals("GOT", wired.db.searchFlightDao().all.single().destination)
    }

    @Test
    fun cartIsCreatedPricedGivenPassengersAndAddOnsAndReserved() {
        val cart = cartWithPassengers()
        assertEquals(1, cart.passengers.single().passengerNumber)
        assertTrue(travel.priceCart(cart).blockingGet().data!!.priceBreakdown.total > 0)

        // The bag is offered only once passengers are saved; its first reference ties it to one
        // passenger and journey.
        val bag = travel.fetchSsrAvailability(cart).blockingGet().data!!.ssrs.first { it.code == "ABAG" }
        cart.ssrs.add(SSR(bag.code, bag.group, bag.price, references = arrayListOf(bag.references[0])))
        val withBag = travel.sellSsrs(cart.requestFor(CartRequest.addSSRS)).blockingGet().data!!
        assertEquals("ABAG", withBag.ssrs.single().code)
        assertTrue(withBag.priceBreakdown.ancillaries > 0)

        val reserved = travel.reserveFlights(cart).blockingGet().data!!
        // A new reservation has a six-character reference and stays Unconfirmed until paid.
        assertEquals(6, reserved.reference.length)
        assertEquals("Unconfirmed", reserved.status)
    }

    @Test
    fun bookingIsFoundWithItsBoardingPasses() {
        val reference = travel.reserveFlights(cartWithPassengers()).blockingGet().data!!.reference
        // Payment is marked on the backend before the reference check and check-in, the order a
        // real booking takes.
        wired.backend.markPaid(reference)
        assertTrue(travel.fetchReferenceNumber(reference).blockingGet().isSuccess())
        wired.backend.checkIn(reference)

        // The lowercase last name still finds the booking saved as Berg. The result is also kept
        // locally, which the next two checks read.
        val booking = travel.fetchBooking(reference, "berg", forceRefresh = true).blockingGet().data!!
        assertEquals("Confirmed", booking.status)
        assertNotNull(travel.getBooking(reference))
        assertTrue(travel.storedUserBookings.any { it.reference == reference })

        val passes = travel.fetchBoardingPasses(booking).blockingFirst().data!!
        assertEquals("Berg", passes.single().passenger.name.last)
        // The boarding-pass results are built from what fetchBoardingPasses stored, one pass for
        // the single passenger.
        assertEquals(1, travel.buildBoardingPassResults(reference).single().boardingPasses.size)
    }

    @Test
    fun backendErrorCodeReachesResource() {
        // An unknown reference comes back as the backend's error code 1001, with the reference
        // echoed in the error context.
        val result = travel.fetchBooking("ZZZ999", "Nobody", forceRefresh = true).blockingGet()
        assertFalse(result.isSuccess())
        assertEquals(1001, result.error.code)
        assertEquals("ZZZ999", result.error.context.reference)
    }
}
