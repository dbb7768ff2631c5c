/*
 * Rewrites each outgoing OkHttp request before it proceeds. header() replaces any header of the
 * same name, and the token is read again on every call, so a token change applies to the next
 * request.
 */
package app.network

import app.auth.TokenStorage
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the tenant header on every backend call, as the web views do, and the Bearer token of the
 * stored login when there is one.
 */
class AuthInterceptor(private val tokenStorage: TokenStorage) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().header("X-TMA-Tenant", "bra")
        val token = tokenStorage.getToken().access_token
        // An empty access_token sends no Authorization header at all.
        if (token.isNotEmpty()) request.header("Authorization", "Bearer $token")
        return chain.proceed(request.build())
    }
}
