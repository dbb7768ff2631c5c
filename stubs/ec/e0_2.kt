/*
 * Adapter under the obfuscated name ec.e0_2 for OkHttp's ResponseBody: hands on to the real library.
 */
package ec

import okhttp3.ResponseBody

class e0_2(private val body: ResponseBody) {
    /** string */
    fun E(): String = body.string()
}
