/*
 * Builds the app's Room database for booking data and hands out its DAOs. Four nested classes each
 * hold one schema upgrade step, from version 2 up to 6, written as SQL ALTER TABLE statements that
 * add columns to existing tables. provideDatabase registers all four on the builder before
 * finishing it. Each DAO provider takes that built database and returns one DAO from it, so
 * provideDatabase must run first and its result be passed in.
 */
package app.di

import android.app.Application
import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase
import androidx.room.Room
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
import w2.b_2
import y2.g_2

class DatabaseModule {

  /**
   * SQLite only accepts a NOT NULL column added by ALTER TABLE if it has a default, so rows stored
   * before the upgrade get '[]' for journeyInfo and '' for type in both tables.
   */
  class MigrationV2ToV3 : b_2(2, 3) {
    override fun a(database: g_2) {
      database.J("ALTER TABLE 'UserBooking' ADD COLUMN 'journeyInfo' TEXT NOT NULL DEFAULT '[]'")
      database.J("ALTER TABLE 'Booking' ADD COLUMN 'journeyInfo' TEXT NOT NULL DEFAULT '[]'")
      database.J("ALTER TABLE 'UserBooking' ADD COLUMN 'type' CHAR(30) NOT NULL DEFAULT ''")
      database.J("ALTER TABLE 'Booking' ADD COLUMN 'type' CHAR(30) NOT NULL DEFAULT ''")

    }
  }

  class MigrationV3ToV4 : b_2(3, 4) {
    override fun a(database: g_2) {
      // The column name is quoted because order is an SQL keyword; existing SSRGroup rows start at
      // 0.
      database.J("ALTER TABLE 'SSRGroup' ADD COLUMN 'order' INTEGER NOT NULL DEFAULT 0")
    }
  }

  class MigrationV4ToV5 : b_2(4, 5) {
    override fun a(database: g_2) {
      database.J("ALTER TABLE 'BoardingPass' ADD COLUMN 'boardingPriority' TEXT NOT NULL DEFAULT ''")
    }
  }

  class MigrationV5ToV6 : b_2(5, 6) {
    override fun a(database: g_2) {
      // This column is nullable with no default, so boarding passes stored before the upgrade read
      // back NULL for services.
      database.J("ALTER TABLE 'BoardingPass' ADD COLUMN 'services' TEXT")
    }
  }

  /**
   * The version pairs given to the four migrations are contiguous (2-3, 3-4, 4-5, 5-6), so a store
   * at version 3, for example, would go through three of them in turn to reach 6.
   */
  fun provideDatabase(app: Application, databaseName: String): AmadeusDatabase {
    val migrationV2ToV3 = MigrationV2ToV3()
    val migrationV3ToV4 = MigrationV3ToV4()
    val migrationV4ToV5 = MigrationV4ToV5()
    val migrationV5ToV6 = MigrationV5ToV6()
    return Room.databaseBuilder(app, AmadeusDatabase::class.java, databaseName)
      .b()
      .a(migrationV2ToV3)
      .a(migrationV3ToV4)
      .a(migrationV4ToV5)
      .a(migrationV5ToV6)
      .d()
      .c()
  }

  /**
   * These providers keep no reference of their own and simply delegate to the database passed in.
   */
  fun provideBoardingPassDao(appDatabase: AmadeusDatabase): BoardingPassDao {
    return appDatabase.boardingPassDao()
  }

  fun provideBookingDao(appDatabase: AmadeusDatabase): BookingDao {
    return appDatabase.bookingDao()
  }

  fun provideFareInfoDao(appDatabase: AmadeusDatabase): FareInfoDao {
    return appDatabase.fareInfoDao()
  }

  fun provideProfileDao(appDatabase: AmadeusDatabase): ProfileDao {
    return appDatabase.profileDao()
  }

  fun provideSsrGroupDao(appDatabase: AmadeusDatabase): SsrGroupDao {
    return appDatabase.ssrGroupDao()
  }

  fun provideSearchFlightDao(appDatabase: AmadeusDatabase): SearchFlightDao {
    return appDatabase.searchFlightDao()
  }

  fun provideStationDao(appDatabase: AmadeusDatabase): StationDao {
    return appDatabase.stationDao()
  }

  fun provideUserDao(appDatabase: AmadeusDatabase): UserDao {
    return appDatabase.userDao()
  }

  fun provideAircraftDao(appDatabase: AmadeusDatabase): AircraftDao {
    return appDatabase.aircraftDao()
  }

  fun provideCarrierDao(appDatabase: AmadeusDatabase): CarrierDao {
    return appDatabase.carrierDao()
  }
}
