/*
 * Gson's TypeToken under the name types.GenericTypeHolder: its subclasses are direct subclasses of
 * TypeToken, and .type is getType().
 */
package types

typealias GenericTypeHolder<T> = com.google.gson.reflect.TypeToken<T>
