/*
 * Adapter under the obfuscated name w8.c_2 for Gson's FieldAttributes: hands on to the real library.
 */
package w8

import com.google.gson.FieldAttributes

class c_2(private val attributes: FieldAttributes) {
    /** getAnnotation */
    fun <T : Annotation> a(annotation: Class<T>): T? = attributes.getAnnotation(annotation)
}
