/*
 * Retrofit's ScalarsConverterFactory under the obfuscated name converter.k_2: f() (create) gives
 * the project's own copy of it, converter.BuiltInConverters.
 */
package converter

object k_2 {
    /** create */
    fun f(): BuiltInConverters = BuiltInConverters.create()
}
