/*
 * Adapter under the obfuscated name w8.g_2 for Gson's GsonBuilder: hands on to the real library.
 */
package w8

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder

class g_2 {
    private val builder = GsonBuilder()

    /** addDeserializationExclusionStrategy */
    fun a(strategy: b_2): g_2 {
        builder.addDeserializationExclusionStrategy(object : ExclusionStrategy {
            override fun shouldSkipClass(clazz: Class<*>): Boolean = strategy.a(clazz)
            override fun shouldSkipField(f: FieldAttributes): Boolean = strategy.b(c_2(f))
        })
        return this
    }

    /** create */
    fun c(): f_2 = f_2(builder.create())
}
