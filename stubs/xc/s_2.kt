/*
 * Adapter under the obfuscated name xc.s_2 for Retrofit's Response: hands on to the real library,
 * under the obfuscated names and, as api.ApiResponse, under the real ones.
 */
package xc

import api.ApiResponse
import ec.e0_2
import okhttp3.ResponseBody
import retrofit2.Response

class s_2<T>(private val response: Response<T>) : ApiResponse<T> {
    override fun isSuccessful(): Boolean = response.isSuccessful

    override fun body(): T? = response.body()

    override fun errorBody(): ResponseBody? = response.errorBody()

    override fun code(): Int = response.code()

    override fun message(): String = response.message()

    /** isSuccessful */
    fun e(): Boolean = isSuccessful()

    /** body */
    fun a(): T? = body()

    /** errorBody */
    fun d(): e0_2? = errorBody()?.let { e0_2(it) }

    /** code */
    fun b(): Int = code()

    /** message */
    fun f(): String = message()
}
