/*
 * Adapter under the obfuscated name zc.a_2 for Retrofit's GsonConverterFactory: hands on to the
 * real library with the Gson that w8.f_2 wraps.
 */
package zc

import retrofit2.converter.gson.GsonConverterFactory
import w8.f_2

object a_2 {
    /** create(Gson) */
    fun f(gson: f_2): GsonConverterFactory = GsonConverterFactory.create(gson.gson)
}
