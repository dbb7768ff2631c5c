/*
 * Adapter under the obfuscated name xc.t_2 for Retrofit (and t_2.b_2 for Retrofit.Builder): hands
 * on to the real library.
 */
package xc

import ec.z_2
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

class t_2(val retrofit: Retrofit) {
    /** create */
    fun <T> b(service: Class<T>): T = retrofit.create(service)

    class b_2 {
        private val builder = Retrofit.Builder()

        /** baseUrl */
        fun d(baseUrl: String): b_2 = apply { builder.baseUrl(baseUrl) }

        /** client */
        fun g(client: z_2): b_2 = apply { builder.client(client) }

        /** addConverterFactory */
        fun b(factory: Converter.Factory): b_2 = apply { builder.addConverterFactory(factory) }

        /** addCallAdapterFactory */
        fun a(factory: CallAdapter.Factory): b_2 = apply { builder.addCallAdapterFactory(factory) }

        /** build */
        fun e(): t_2 = t_2(builder.build())
    }
}
