/*
 * Adapter under the obfuscated name w8.n_2 for Gson's JsonObject: hands on to the real library, and
 * is written to JSON as the object itself, with any Gson.
 */
package w8

import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

@JsonAdapter(n_2.Adapter::class)
class n_2 {
    val jsonObject = JsonObject()

    /** addProperty */
    fun x(property: String, value: String?) = jsonObject.addProperty(property, value)

    class Adapter : TypeAdapter<n_2>() {
        override fun write(out: JsonWriter, value: n_2?) {
            if (value == null) out.nullValue() else Streams.write(value.jsonObject, out)
        }

        override fun read(reader: JsonReader): n_2 = n_2().apply {
            Streams.parse(reader).asJsonObject.entrySet().forEach { jsonObject.add(it.key, it.value) }
        }
    }
}
