/*
 * The JSON library (Gson) under the name serialization.JsonSerializer.
 */
package serialization

typealias JsonSerializer = com.google.gson.Gson
