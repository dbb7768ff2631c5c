package app.network2

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

/**
 * OkHttp interceptor that opens an exchange for the chain's call and proceeds
 * with the original request on a chain that carries this exchange.
 */
object ChainInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Throws ClassCastException for any other chain type.
        val realChain = chain as RealInterceptorChain
        val exchange = realChain.call.initExchange(realChain)
        // Later interceptors get this copy and see the opened exchange; the request is unchanged.
        val connectedChain = realChain.copy(exchange = exchange)

        return connectedChain.proceed(realChain.request)
    }
}
