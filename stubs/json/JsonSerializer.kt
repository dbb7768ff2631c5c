/*
 * The JSON library (Gson) under the name json.JsonSerializer.
 */
package json

typealias JsonSerializer = com.google.gson.Gson
