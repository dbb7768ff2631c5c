/*
 * Holds app version data as nullable values: a minimum and a current version code and name, a URL
 * and a string-keyed description map.
 */
package android.flygbra.com.amadeus.model

data class FirebaseAppVersion (val min_version_code: String? = "",
                               val min_version_name: String? = "",
                               val url: String? = "",
                               val version_code: String? = "",
                               val version_name: String? = "",
                               val version_description: HashMap<String, String>? = null)
