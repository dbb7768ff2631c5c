/*
 * Gson's SerializedName under the name serialization.JsonField.
 */
package serialization

typealias JsonField = com.google.gson.annotations.SerializedName
