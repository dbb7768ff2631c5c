/*
 * Supplies the app's fixed names and the backend URL, and builds the token storage, the
 * repositories and the connectivity LiveData from dependencies passed in. Each provide method
 * makes a new object on every call, and the factories in this package call them from their get
 * methods. Sharing any instance therefore depends on how those factories are used.
 */
package app.di2

import android.app.Application
import app.auth.AccessTokenStore
import app.auth.TokenStorage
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
import app.network.BookingApi
import app.repository.AlertsRepository
import app.repository.TravelRepository
import app.repository.UserRepository
import app.utils.ConnectivityLiveData

/**
 * The app's settings and the repositories built from them. The backend's base URL is read from the
 * system property bra.backend.url; without it the app talks to the booking backend stand-in on the
 * loopback address.
 */
class AppModule {

  /**
   * System.getProperty returns null when the property is unset, and the elvis operator then falls
   * back to DEFAULT_BACKEND_URL. The property is read again on each call, so a value set later
   * affects later calls.
   */
  fun provideBaseUrl(): String = System.getProperty(BACKEND_URL_PROPERTY) ?: DEFAULT_BACKEND_URL

  /** One preferences file holds the token and the booking preferences. */
  fun providePreferencesName(): String = PREFERENCES_NAME

  fun provideDatabaseName(): String = DATABASE_NAME

  fun provideTokenStorage(app: Application, preferencesName: String): TokenStorage =
    AccessTokenStore(app, preferencesName)

  fun provideUserRepository(
    api: BookingApi,
    userDao: UserDao,
    profileDao: ProfileDao,
    tokenStorage: TokenStorage
  ) = UserRepository(api, userDao, profileDao, tokenStorage)

  /**
   * The parameter order differs from the constructor's: tokenStorage moves to second place and
   * ssrGroupDao moves after bookingDao. Changing either signature means updating this mapping.
   */
  fun provideTravelRepository(
    api: BookingApi,
    stationDao: StationDao,
    ssrGroupDao: SsrGroupDao,
    searchFlightDao: SearchFlightDao,
    bookingDao: BookingDao,
    carrierDao: CarrierDao,
    aircraftDao: AircraftDao,
    profileDao: ProfileDao,
    fareInfoDao: FareInfoDao,
    boardingPassDao: BoardingPassDao,
    tokenStorage: TokenStorage
  ) = TravelRepository(api, tokenStorage, stationDao, searchFlightDao, bookingDao, ssrGroupDao,
    carrierDao, aircraftDao, profileDao, fareInfoDao, boardingPassDao)

  fun provideAlertsRepository(tokenStorage: TokenStorage) = AlertsRepository(tokenStorage)

  fun provideConnectivityLiveData(app: Application) = ConnectivityLiveData(app)

  /**
   * provideBaseUrl, providePreferencesName and provideDatabaseName return these constants, so this
   * is the single place to change those names.
   */
  companion object {
    const val BACKEND_URL_PROPERTY = "bra.backend.url"
    const val DEFAULT_BACKEND_URL = "http://127.0.0.1:8177/"
    const val PREFERENCES_NAME = "bra_preferences"
    const val DATABASE_NAME = "bra_database"
  }
}
