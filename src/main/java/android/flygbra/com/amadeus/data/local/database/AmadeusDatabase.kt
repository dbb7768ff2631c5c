/*
 * Lists the DAOs the app reads through. AmadeusDatabase_Impl answers each getter with one DAO made
 * together with the database, so repeated calls give the same object. BookingDao serves both the
 * Booking and UserBooking tables.
 */
package android.flygbra.com.amadeus.data.local.database

import androidx.room.f0_2
import app.booking.dao.AircraftDao
import app.booking.dao.BoardingPassDao
import app.booking.dao.BookingDao
import app.booking.dao.CarrierDao
import app.booking.dao.FareInfoDao
import app.booking.dao.ProfileDao
import app.booking.dao.SearchFlightDao
import app.booking.dao.SsrGroupDao
import app.booking.dao.StationDao
import app.booking.dao.UserDao

/**
 * The app's local database. Room builds it from AmadeusDatabase_Impl, which creates the tables
 * and hands out the DAOs.
 */
abstract class AmadeusDatabase : f0_2() {
    abstract fun boardingPassDao(): BoardingPassDao
    abstract fun bookingDao(): BookingDao
    abstract fun fareInfoDao(): FareInfoDao
    abstract fun profileDao(): ProfileDao
    abstract fun ssrGroupDao(): SsrGroupDao
    abstract fun searchFlightDao(): SearchFlightDao
    abstract fun stationDao(): StationDao
    abstract fun userDao(): UserDao
    abstract fun aircraftDao(): AircraftDao
    abstract fun carrierDao(): CarrierDao

    /**
     * AmadeusDatabase_Impl passes this number to its open helper's delegate, so a stored file with
     * a lower version goes through an upgrade when it is opened.
     */
    companion object {
        /** Schema version; DatabaseModule's migrations lead up to it. */
        const val VERSION = 6
    }
}
