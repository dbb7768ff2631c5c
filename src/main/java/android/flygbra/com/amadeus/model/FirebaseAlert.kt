/*
 * Holds one alert: title, text, action title and action URL are string-keyed maps, and since every
 * property has a default, a no-argument constructor exists.
 */
package android.flygbra.com.amadeus.model

data class FirebaseAlert(
        val _source: String? = "",
        val actionTitle: HashMap<String, String>? = null,
        val actionUrl: HashMap<String, String>? = null,
        val externalId: String? = "",
        val priority: Int? = 0,
        val backgroundColor: String? = "",
        val textColor: String? = "",
        val text: HashMap<String, String>? = null,
        val title: HashMap<String, String>? = null
) {
}
