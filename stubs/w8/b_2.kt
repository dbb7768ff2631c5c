/*
 * Adapter under the obfuscated name w8.b_2 for Gson's ExclusionStrategy (shouldSkipClass,
 * shouldSkipField); g_2 hands it on to the real library.
 */
package w8

interface b_2 {
    fun a(clazz: Class<*>): Boolean

    fun b(field: c_2): Boolean
}
