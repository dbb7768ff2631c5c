/*
 * Builds the repositories over a local BookingBackend and a real Room database, with one
 * AccessTokenStore shared by the HTTP interceptor and both repositories.
 */
package app.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.AccessTokenStore
import app.di.DatabaseModule
import app.di.NetworkModule
import backend.BookingBackend

/**
 * The backend stand-in started on 127.0.0.1 and the repositories built on it as the app builds
 * them: NetworkModule's client and API, DatabaseModule's database, the token store.
 */
class WiredRepositories {
    val backend = BookingBackend()
    /**
     * start returns the base URL the API client is built on.
     */
    private val baseUrl = backend.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    val tokens = AccessTokenStore(app, "bra-test")
    val db = DatabaseModule().provideDatabase(app, "bra-test.db")
    /**
     * The interceptor wraps the shared token store, so a login in either repository sends its
     * token on later calls.
     */
    private val api = NetworkModule().run {
        provideApiService(provideHttpClient(provideAccessTokenInterceptor(tokens)), baseUrl, provideGson())
    }
    val travel = TravelRepository(api, tokens, db.stationDao(), db.searchFlightDao(), db.bookingDao(), db.ssrGroupDao(),
        db.carrierDao(), db.aircraftDao(), db.profileDao(), db.fareInfoDao(), db.boardingPassDao())
    val users = UserRepository(api, db.userDao(), db.profileDao(), tokens)

    /**
     * Stops the backend first, then closes the database.
     */
    fun close() {
        backend.stop()
        db.close()
    }
}
