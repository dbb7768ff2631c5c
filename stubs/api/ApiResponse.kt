/*
 * Retrofit's Response under the name api.ApiResponse: the interface, with the real member names,
 * that app.result.Resource reads. The adapter xc.s_2 implements it over the real Response.
 */
package api

import okhttp3.ResponseBody

/**
 * Lacks Retrofit Response's headers() and raw().
 */
interface ApiResponse<T> {
    fun isSuccessful(): Boolean

    fun body(): T?

    fun errorBody(): ResponseBody?

    fun code(): Int

    fun message(): String
}
