/*
 * Checks three rules of FlightBookingViewModel that the booking screens depend on. The first is
 * how the passenger list is built from the ticket counts. The second is when a cart counts as a
 * corporate booking. The third is how a saved recent search is loaded back into the form. Each
 * test changes the model's search form, its cart or the repository's saved searches, then calls
 * the method under test and compares the result. WiredRepositories supplies the travel and user
 * repositories and is closed after every test.
 */
package app.booking

import android.app.Application
import android.flygbra.com.amadeus.model.Cart
import android.flygbra.com.amadeus.model.Journey
import android.flygbra.com.amadeus.model.Product
import android.flygbra.com.amadeus.model.SearchFlightForm
import android.flygbra.com.amadeus.model.Ticket
import androidx.test.core.app.ApplicationProvider
import app.booking.prefs.BookingPrefs
import app.repository.WiredRepositories
import app.utils.SchedulersFacade
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The booking view model's rules that the search, passenger and confirm screens rest on. */
@RunWith(RobolectricTestRunner::class)
class FlightBookingRulesTest {
    /**
     * The model reads the repositories this object exposes, so writing
     * wired.travel.searchFlightForms below gives the model saved searches to select from.
     */
    private val wired = WiredRepositories()
    private val model = FlightBookingViewModel(BookingPrefs(ApplicationProvider.getApplicationContext<Application>(), "bra-test"),
        wired.travel, wired.users, SchedulersFacade())

    @After
    fun close() = wired.close()

    @Test
    fun passengerFormsFollowTheTicketCounts() {
        // Ten travellers in all. The expected list puts an infant after each of the first two
        // adults, then the third adult, then the student, youth and YCD forms, then the two
        // children. Building twice must give the same ten forms, not twenty.
        model.searchForm.ticket = Ticket(nbAdults = 3, nbChildren = 2, nbInfants = 2, nbYouths = 1, nbStudents = 1, nbSeniors = 1)
        model.buildPassengerList()
        model.buildPassengerList()
        assertEquals(listOf("ADT", "INF", "ADT", "INF", "ADT", "STU", "YTH", "YCD", "CHD", "CHD"), model.passengerList.map { it.paxType })

        // Rebuilding from a UM ticket with no adults leaves exactly the two child forms, so the
        // earlier ten are replaced rather than kept.
        model.searchForm.ticket = Ticket(Ticket.TYPE.UM, nbAdults = 0, nbChildren = 2)
        model.buildPassengerList()
        assertEquals(listOf("CHD", "CHD"), model.passengerList.map { it.paxType })
    }

    @Test
    fun businessPurposeMakesACorporateBookingUnlessStaffFare() {
        // Only the first journey carries a product; the cart's second journey is empty.
        val journey = Journey("BMA", "GOT", products = mutableListOf(Product("FLEX")))
        model.cartLiveData.value = Cart(journeys = listOf(journey, Journey()))
        assertFalse(model.isCorporateBooking())
        // Purpose selection 1 is the business purpose. With an ordinary product, that alone makes
        // the booking corporate.
        model.searchForm.ticket.purposeSelection = 1
        assertTrue(model.isCorporateBooking())
        // This is the same cart except that the first journey's product is the staff fare, and
        // business purpose no longer makes it corporate.
        model.cartLiveData.value = Cart(journeys = listOf(journey.copy(products = mutableListOf(Product("BRASTAFF FLEX"))), Journey()))
        assertFalse(model.isCorporateBooking())
    }

    @Test
    fun aRecentSearchIsTakenUpAsAPersonalTripByAGuest() {
        // The saved search has id 7, business purpose and two adults.
        val recent = SearchFlightForm(7, "BMA", "GOT", ticket = Ticket(purposeSelection = 1, nbAdults = 2))
        wired.travel.searchFlightForms.value = listOf(recent)
        // An id with no saved search leaves the form equal to a new SearchFlightForm.
        model.selectSearchForm(8)
        assertEquals(SearchFlightForm(), model.searchForm)
        // Selecting id 7 takes over the route and the passenger counts but resets the purpose
        // selection to 0.
        model.selectSearchForm(7)
        assertEquals("GOT", model.searchForm.destination)
        assertEquals(2, model.searchForm.ticket.nbAdults)
        assertEquals(0, model.searchForm.ticket.purposeSelection)
    }
}
