/*
 * Adapter under the obfuscated name w8.f_2 for Gson's Gson: hands on to the real library.
 */
package w8

import com.google.gson.Gson
import java.lang.reflect.Type

class f_2(val gson: Gson = Gson()) {
    /** toJson */
    fun q(src: Any?): String = gson.toJson(src)

    /** fromJson(String, Type) */
    fun <T> j(json: String?, typeOfT: Type): T = gson.fromJson(json, typeOfT)

    /** fromJson(String, Class) */
    fun <T> i(json: String?, classOfT: Class<T>): T = gson.fromJson(json, classOfT)
}
