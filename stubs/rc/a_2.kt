/*
 * Adapter under the obfuscated name rc.a_2 for OkHttp's HttpLoggingInterceptor: an Interceptor that
 * hands on to the real one; a_2.a_3 stands for its Level.
 */
package rc

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class a_2 : Interceptor {
    private val interceptor = HttpLoggingInterceptor()

    /** setLevel */
    fun c(level: a_3) {
        // a_3 has only NONE, so this can set no other level, unlike OkHttp's Level, which also has
        // BASIC, HEADERS and BODY.
        interceptor.level = HttpLoggingInterceptor.Level.valueOf(level.name)
    }

    override fun intercept(chain: Interceptor.Chain): Response = interceptor.intercept(chain)

    /** HttpLoggingInterceptor.Level */
    enum class a_3 { NONE }
}
