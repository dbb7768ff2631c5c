/*
 * Adapter under the obfuscated name c9.a_2 for Gson's TypeToken: a token class's superclass that
 * carries the generic type. It does not extend the real TypeToken, which since Gson 2.10 refuses
 * subclasses of subclasses; e() (getType) hands the type to Gson.
 */
package c9

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class a_2<T> {
    /** getType */
    fun e(): Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
