/*
 * Opens the local database the way DatabaseModule builds it and drives each DAO through the calls
 * the repositories make. It covers replacing and reading reference data, a capped list of recent
 * searches, and bookings, user bookings, boarding passes, profiles and users by their keys. It
 * also covers the migration path from a file at version 2. Every database handed out by database()
 * is recorded so the @After step closes it. Each test writes rows, reads them back and compares
 * whole objects, so the assertions rely on the model classes' equality, including nested lists and
 * objects kept in single text columns.
 */
package app.booking.dao

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase
import android.flygbra.com.amadeus.model.AdditionalContent
import android.flygbra.com.amadeus.model.Address
import android.flygbra.com.amadeus.model.Aircraft
import android.flygbra.com.amadeus.model.BPService
import android.flygbra.com.amadeus.model.BoardingPass
import android.flygbra.com.amadeus.model.Booking
import android.flygbra.com.amadeus.model.BookingJourney
import android.flygbra.com.amadeus.model.BookingPassenger
import android.flygbra.com.amadeus.model.Carrier
import android.flygbra.com.amadeus.model.Coordinate
import android.flygbra.com.amadeus.model.FareInfo
import android.flygbra.com.amadeus.model.Flight
import android.flygbra.com.amadeus.model.JourneyInfo
import android.flygbra.com.amadeus.model.Membership
import android.flygbra.com.amadeus.model.Name
import android.flygbra.com.amadeus.model.Passenger
import android.flygbra.com.amadeus.model.Price
import android.flygbra.com.amadeus.model.Profile
import android.flygbra.com.amadeus.model.Route
import android.flygbra.com.amadeus.model.SSRGroup
import android.flygbra.com.amadeus.model.SearchFlightForm
import android.flygbra.com.amadeus.model.Station
import android.flygbra.com.amadeus.model.Ticket
import android.flygbra.com.amadeus.model.User
import android.flygbra.com.amadeus.model.UserBooking
import androidx.test.core.app.ApplicationProvider
import app.di.DatabaseModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/**
 * The local database built as DatabaseModule builds it, read and written through the DAO names
 * the repositories call.
 */
@RunWith(RobolectricTestRunner::class)
class LocalDatabaseTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Every database opened here, including the one on the hand-built migration file, so close()
     * can shut each of them.
     */
    private val opened = ArrayList<AmadeusDatabase>()

    /**
     * Defaults to one shared file name. The migration test passes its own name so it opens the
     * version 2 file it wrote.
     */
    private fun database(name: String = "amadeus-test.db") =
        DatabaseModule().provideDatabase(app, name).also { opened.add(it) }

    @After
    fun close() = opened.forEach { it.close() }

    @Test
    fun referenceDataIsReplacedAndReadBack() {
        val db = database()
        val stations = db.stationDao()
        // This row must not survive: clear() followed by insertAll is the replace step, and the
        // assertion below shows ARN is gone.
        stations.insertAll(arrayListOf(Station("ARN", "SE", "Stockholm Arlanda", "Europe/Stockholm")))
        val newStations = arrayListOf(
            Station("BMA", "SE", "Stockholm Bromma", "Europe/Stockholm", null, true, Coordinate(17.94, 59.35), arrayListOf(Route("GOT", "daily"))),
            Station("GOT", "SE", "Göteborg Landvetter", "Europe/Stockholm"))
        stations.clear()
        stations.insertAll(newStations)
        assertEquals(newStations, stations.all)

        val carriers = arrayListOf(Carrier("TF", "BRA"))
        // Each remaining reference table gets the same pattern: an old row, clear, the new list,
        // and then all must equal only the new list.
        db.carrierDao().apply { insertAll(arrayListOf(Carrier("XX", "Old"))); clear(); insertAll(carriers) }
        assertEquals(carriers, db.carrierDao().all)

        val aircraft = arrayListOf(Aircraft("AT7", "ATR 72"))
        db.aircraftDao().apply { insertAll(arrayListOf(Aircraft("SF3", "Saab 340"))); clear(); insertAll(aircraft) }
        assertEquals(aircraft, db.aircraftDao().all)

        val fareInfos = arrayListOf(FareInfo("Bra", "BASIC", "#00FF00", arrayListOf(AdditionalContent("bag", "Cabin bag")), 1))
        db.fareInfoDao().apply { insertAll(arrayListOf(FareInfo(id = "OLD"))); clear(); insertAll(fareInfos) }
        assertEquals(fareInfos, db.fareInfoDao().all)

        val groups = arrayListOf(SSRGroup("BAG", "Baggage", "Checked bags", "Up to 23 kg", "bag.png", 2))
        db.ssrGroupDao().apply { insertAll(arrayListOf(SSRGroup("OLD"))); clear(); insertAll(groups) }
        assertEquals(groups, db.ssrGroupDao().all)
    }

    @Test
    fun recentSearchesKeepTheLastThree() {
        val searches = database().searchFlightDao()
        // A fixed Date, so the stored forms and the expected form hold the same timestamp.
        val date = Date(1_700_000_000_000)
        listOf("ARN", "BMA", "GOT", "MMX").forEach { origin ->
            // What TravelRepository.searchFlights does with each search.
            searches.save(SearchFlightForm(0, origin, "VBY", mutableListOf(date), "", Ticket(nbAdults = 2)))
            // This keeps at most three rows. The fourth save makes the count 4, so the oldest row
            // is deleted, which is ARN because it was saved first.
            if (searches.count() > 3) searches.deleteOldest(1)
        }

        val recent = searches.all
        // all returns the newest first, so MMX, GOT and BMA remain in that order.
        assertEquals(listOf("MMX", "GOT", "BMA"), recent.map { it.origin })
        // The newest row compares equal to a form built with id 0, the id every form was saved
        // with.
        assertEquals(SearchFlightForm(0, "MMX", "VBY", mutableListOf(date), "", Ticket(nbAdults = 2)), recent[0])
        assertEquals(3, searches.count())
    }

    @Test
    fun bookingsByReferenceAreCountedUpdatedAndDeleted() {
        val bookings = database().bookingDao()
        // Price, status, type and journey info must all come back equal from getBooking.
        val booking = Booking("ABC123", "u1", price = Price(total = 1200), status = "Confirmed", type = Booking.BOOKING_TYPE_NORMAL,
            journeyInfo = arrayListOf(JourneyInfo("ABC123", checkin = "https://checkin")))
        bookings.insertBooking(booking)
        // A second user's booking, which the per-reference calls must leave alone until
        // clearBookings("u2") removes it.
        bookings.insertBooking(Booking("DEF456", "u2"))

        assertEquals(booking, bookings.getBooking("ABC123"))
        assertEquals(1, bookings.countBookings("ABC123"))
        // An unknown reference counts 0; it does not throw.
        assertEquals(0, bookings.countBookings("ZZZ999"))

        // updateBooking finds the row by its reference, and only the status differs.
        bookings.updateBooking(booking.copy(status = "Cancelled"))
        assertEquals("Cancelled", bookings.getBooking("ABC123").status)

        bookings.deleteBooking("ABC123")
        // Once the reference is deleted, getBooking gives null.
        assertNull(bookings.getBooking("ABC123"))
        assertEquals(0, bookings.countBookings("ABC123"))

        // Only DEF456 is left, under u2, so clearing u2 empties the table.
        bookings.clearBookings("u2")
        assertEquals(emptyList<Booking>(), bookings.bookings)
    }

    @Test
    fun userBookingsByReferenceAndUser() {
        val bookings = database().bookingDao()
        val flight = Flight("BMA", "GOT", "2024-05-01T07:00:00", "2024-05-01T08:00:00", flight = "TF101")
        val trip = UserBooking("ABC123", "u1", arrayListOf(BookingJourney("Outbound", listOf(flight))),
            arrayListOf(BookingPassenger("Anna", "Berg", "MRS")), "Confirmed", "Normal", arrayListOf(JourneyInfo("ABC123")))
        bookings.insertUserBooking(trip)
        // Two more user bookings in one batch, one for u1 and one for u2.
        bookings.insertUserBookings(arrayListOf(UserBooking("DEF456", "u1"), UserBooking("GHI789", "u2")))

        assertEquals(trip, bookings.getUserBooking("ABC123"))
        // The references are sorted because the order getUserBookings returns is not part of what
        // is checked.
        assertEquals(listOf("ABC123", "DEF456"), bookings.getUserBookings("u1").map { it.reference }.sorted())
        assertEquals(1, bookings.countUserBookings("ABC123"))

        bookings.updateUserBooking(trip.copy(status = "Cancelled"))
        assertEquals("Cancelled", bookings.getUserBooking("ABC123").status)

        bookings.deleteUserBooking("DEF456")
        // Deleting by reference removes just that row; ABC123 and GHI789 stay.
        assertEquals(0, bookings.countUserBookings("DEF456"))

        // Deleting by user removes u1's remaining trip and leaves only u2's.
        bookings.deleteUserBookings("u1")
        assertEquals(listOf("GHI789"), bookings.allUserBookings.map { it.reference })
    }

    @Test
    fun boardingPassesByReferenceAndBarcode() {
        val passes = database().boardingPassDao()
        val pass = BoardingPass("ABC123", "M1BERG/ANNA", Passenger("ADT", name = Name("Anna", "Berg")),
            services = arrayListOf(BPService("lounge", "Lounge access")))
        passes.insert(pass)
        // Two passes share reference ABC123 and differ only in barcode data, so count must match
        // both keys to give 1.
        passes.insert(BoardingPass("ABC123", "M1BERG/OLLE", services = arrayListOf()))
        passes.insert(BoardingPass("DEF456", "M1LUND/EVA", services = arrayListOf()))

        assertEquals(1, passes.count("ABC123", "M1BERG/ANNA"))
        // A barcode stored under another reference does not count for ABC123.
        assertEquals(0, passes.count("ABC123", "M1LUND/EVA"))
        assertEquals(pass, passes.getByReference("ABC123").first { it.barcodeData == "M1BERG/ANNA" })

        // The pass with the same barcode data is changed in place and stays among ABC123's passes
        // with the new priority.
        passes.update(pass.copy(boardingPriority = "PRIORITY"))
        assertEquals("PRIORITY", passes.getByReference("ABC123").first { it.barcodeData == "M1BERG/ANNA" }.boardingPriority)

        // delete takes a reference and removes every pass under it, while DEF456 keeps its one
        // pass.
        passes.delete("ABC123")
        assertEquals(emptyList<BoardingPass>(), passes.getByReference("ABC123"))
        assertEquals(1, passes.getByReference("DEF456").size)
    }

    @Test
    fun profilesAreMatchedUpdatedAndDeleted() {
        val profiles = database().profileDao()
        val profile = Profile("anna@example.com", "TF123456789", Name("Anna", "Berg"), "F",
            Address("Storgatan 1", "", "11122", "Stockholm", "SE"), dateOfBirth = "1980-02-03")
        profiles.insert(profile)

        // countProfiles matches on first name, last name, date of birth, email and gender, so a
        // different first name gives 0.
        assertEquals(1, profiles.countProfiles("Anna", "Berg", "1980-02-03", "anna@example.com", "F"))
        assertEquals(0, profiles.countProfiles("Olle", "Berg", "1980-02-03", "anna@example.com", "F"))
        val stored = profiles.getAll().single()
        // The stored row equals the inserted profile even though it now carries a generated id
        // other than 0.
        assertEquals(profile, stored)
        assertNotEquals(0L, stored.id)

        // The object read back, with its id, is changed, so update and save both point at the same
        // row.
        stored.email = "anna.berg@example.com"
        profiles.update(stored)
        // Calling save after update still leaves a single row, now with the new email.
        profiles.save(stored)
        assertEquals(listOf("anna.berg@example.com"), profiles.getAll().map { it.email })

        profiles.deleteProfile(stored)
        assertEquals(emptyList<Profile>(), profiles.getAll())
    }

    @Test
    fun userIsFoundById() {
        val users = database().userDao()
        // Roles, the profile list and the membership are stored with the user and must read back
        // equal.
        val user = User("u1", username = "anna", roles = arrayListOf("member"),
            profiles = arrayListOf(Profile("anna@example.com", name = Name("Anna", "Berg"))), membership = Membership("Gold", points = 1200.0))
        users.insert(user)

        assertEquals(user, users.findById("u1"))
        assertEquals(1, users.countById("u1"))
        // An unknown id gives null.
        assertNull(users.findById("u2"))

        users.update(user.copy(username = "anna.berg"))
        assertEquals("anna.berg", users.findById("u1").username)
    }

    @Test
    fun migrationsBringAVersion2DatabaseToVersion6() {
        // The tables that the migrations change, as they were at version 2, with one row each.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("v2.db").apply { parentFile?.mkdirs() }, null).apply {
            // Only the tables the migrations change are created, with their version 2 columns.
            // Booking stays empty so that the only check on it is the added column.
            execSQL("CREATE TABLE UserBooking (reference TEXT PRIMARY KEY, userId TEXT, journeys TEXT, passengers TEXT, status TEXT)")
            execSQL("CREATE TABLE Booking (reference TEXT PRIMARY KEY, userId TEXT, journeys TEXT, passengers TEXT, ssrs TEXT, price TEXT, segmentInfo TEXT, etickets TEXT, status TEXT)")
            execSQL("CREATE TABLE SSRGroup (identifier TEXT PRIMARY KEY, title TEXT, subtitle TEXT, description TEXT, icon TEXT)")
            execSQL("CREATE TABLE BoardingPass (reference TEXT, barcodeData TEXT PRIMARY KEY, passenger TEXT, segmentationInfo TEXT, flightInfo TEXT)")
            execSQL("INSERT INTO UserBooking VALUES ('ABC123', 'u1', '[]', '[]', 'Confirmed')")
            execSQL("INSERT INTO SSRGroup VALUES ('BAG', 'Baggage', '', '', '')")
            execSQL("INSERT INTO BoardingPass VALUES ('ABC123', 'M1BERG/ANNA', '{}', '[]', '{}')")
            // Setting the version writes the file's user_version, which Room reads to decide which
            // migrations to run when it next opens the file.
            version = 2
            // The file is closed before Room opens it.
            close()
        }

        // Opening through DatabaseModule runs the migrations. The rows read below prove the data
        // was carried over rather than dropped by recreating the tables.
        val db = database("v2.db")

        // Columns added since version 2 come back with values that make the row equal to
        // UserBooking's constructor defaults.
        assertEquals(listOf(UserBooking("ABC123", "u1", status = "Confirmed")), db.bookingDao().allUserBookings)
        // The old SSRGroup row gets order 0.
        assertEquals(listOf(SSRGroup("BAG", "Baggage", order = 0)), db.ssrGroupDao().all)
        val pass = db.boardingPassDao().getByReference("ABC123").single()
        // The old boarding pass gets an empty boardingPriority.
        assertEquals("", pass.boardingPriority)
        // Booking had no type column at version 2, so writing and reading a type shows the column
        // was added.
        db.bookingDao().insertBooking(Booking("DEF456", "u1", type = "Normal"))
        assertEquals("Normal", db.bookingDao().getBooking("DEF456").type)
    }
}
