/*
 * Holds one disturbance: a blocking flag plus string-keyed title and text maps, all with defaults.
 */
package android.flygbra.com.amadeus.model

data class FirebaseDisturbance(val _source: String = "",
                               val blocking: Boolean = false,
                               val text: HashMap<String, String>? = null,
                               val title: HashMap<String, String>? = null
)
