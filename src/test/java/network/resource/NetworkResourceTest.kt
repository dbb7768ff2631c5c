/*
 * Loads a station list through NetworkResource and SingleNetworkResource against MockWebServer and
 * checks the Resource each gives. It covers success, an error body, an unreadable error body and a
 * dead connection. Both variants save into and fall back on the same cache field, so a test sets
 * or clears the cache before loading. Each load makes one HTTP request, and the server answers
 * queued responses in order, so every test queues one response per load.
 */
package network.resource

import android.flygbra.com.amadeus.model.Station
import app.result.Resource
import converter.BuiltInConverters
import ec.z_2
import java.util.concurrent.TimeUnit
import ma.c_2
import ma.j_2
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import rc.a_2
import w8.f_2
import xc.s_2
import xc.t_2

/**
 * NetworkResource (stream) and SingleNetworkResource (single) over real Retrofit, built with the
 * adapters as app/di/NetworkModule.kt builds it, against a loopback server. Each test runs both.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkResourceTest {
    /**
     * Both methods hit the same path; the two return types feed the stream variant and the single
     * variant.
     */
    interface StationApi {
        @GET("stations")
        fun stations(): c_2<s_2<ArrayList<Station>>>

        @GET("stations")
        fun stationsOnce(): j_2<s_2<ArrayList<Station>>>
    }

    /**
     * As a JUnit rule, the server is started before each test and shut down after it.
     */
    @get:Rule
    val server = MockWebServer()
    private lateinit var api: StationApi
    /**
     * Both variants' saveCallResult writes this field and loadCachedResult reads it, so it shows
     * whether a load saved its body and what an error falls back on.
     */
    private var cache: ArrayList<Station>? = null

    /**
     * This runs after the rule starts the server, so server.url gives its live address.
     */
    @Before
    fun buildApi() {
        val logging = a_2().apply { c(a_2.a_3.NONE) }
        val client = z_2.a_2().a(logging).d(false).e(false).c(5, TimeUnit.SECONDS).K(5, TimeUnit.SECONDS).J(5, TimeUnit.SECONDS).b()
        api = t_2.b_2()
            .d(server.url("/").toString())
            .g(client)
            .b(BuiltInConverters.create())
            .b(GsonConverterFactory.create(f_2().gson))
            .a(yc.g_2.d())
            .e()
            .b(StationApi::class.java)
    }

    /**
     * blockingFirst takes only the first Resource the stream emits.
     */
    private fun stream(addFallback: Boolean = true): Resource<ArrayList<Station>> =
        object : NetworkResource<ArrayList<Station>>() {
            override fun createCall() = api.stations()
            override fun saveCallResult(data: ArrayList<Station>) { cache = data }
            override fun loadCachedResult() = cache
        }.load(addFallback).blockingFirst()

    private fun single(): Resource<ArrayList<Station>> =
        object : SingleNetworkResource<ArrayList<Station>>() {
            override fun createCall() = api.stationsOnce()
            override fun saveCallResult(data: ArrayList<Station>) { cache = data }
            override fun loadCachedResult() = cache
        }.load().blockingGet()

    /**
     * The default of two covers one stream load and one single load.
     */
    private fun answer(code: Int, body: String, times: Int = 2) =
        repeat(times) { server.enqueue(MockResponse().setResponseCode(code).setBody(body)) }

    @Test
    fun successGivesTheBodyAndCachesIt() {
        answer(200, """[{"code":"ARN","name":"Stockholm Arlanda"}]""")
        for (load in listOf({ stream() }, { single() })) {
            // Cleared on each pass so the cache assertion proves this variant saved the body
            // itself.
            cache = null
            val result = load()
            assertEquals(Resource.Status.SUCCESS, result.status)
            assertEquals("Stockholm Arlanda", result.data!![0].name)
            assertEquals("ARN", cache!![0].code)
        }
    }

    @Test
    fun errorBodyGivesItsCodeMessageAndContextWithTheCachedData() {
        // The cache is set first so the error results can be seen carrying it as data.
        cache = arrayListOf(Station(code = "GOT"))
        // The body's code, message and context fields go into result.error, while the 404 status
        // itself is not the reported code.
        answer(404, """{"code":1002,"message":"Booking not found","context":{"code":"NF","reference":"ABC123"}}""")
        for (result in listOf(stream(), single())) {
            assertEquals(Resource.Status.ERROR, result.status)
            assertEquals(1002, result.error.code)
            assertEquals("Booking not found", result.error.message)
            assertEquals("ABC123", result.error.context.reference)
            assertEquals("GOT", result.data!![0].code)
        }
    }

    @Test
    fun unreadableErrorBodyGivesTheHttpStatusOrMinusOneWithoutFallback() {
        // A third response is queued for the extra stream load with addFallback false.
        answer(502, "<html>Bad gateway</html>", times = 3)
        for (result in listOf(stream(), single())) {
            assertEquals(Resource.Status.ERROR, result.status)
            // The HTML body cannot be parsed, so the error takes the HTTP status 502 and the
            // message "Server Error".
            assertEquals(502, result.error.code)
            assertEquals("Server Error", result.error.message)
        }
        // Without the fallback, the same unreadable body gives -1 instead of the HTTP status.
        val strict = stream(addFallback = false)
        assertEquals(Resource.Status.ERROR, strict.status)
        assertEquals(-1, strict.error.code)
    }

    @Test
    fun transportFailureGivesMinusOneWithTheCachedData() {
        cache = arrayListOf(Station(code = "GOT"))
        // With the server shut down, each request fails to connect, and both variants give -1 with
        // the cached stations.
        server.shutdown()
        for (result in listOf(stream(), single())) {
            assertEquals(Resource.Status.ERROR, result.status)
            assertEquals(-1, result.error.code)
            assertEquals("GOT", result.data!![0].code)
        }
    }
}
