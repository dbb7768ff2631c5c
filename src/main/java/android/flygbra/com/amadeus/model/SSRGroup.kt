/*
 * Image group for special service requests, with a display order and a fixed-size icon address.
 */
package android.flygbra.com.amadeus.model

data class SSRGroup(
    var identifier: String = "",
    var title: String = "",
    var subtitle: String = "",
    var description: String = "",
    var icon: String = "",
    var order: Int = 0
){
    /**
     * The icon address plus a fixed size query, so "a.png" becomes "a.png?w=110&h=110".
     */
    val reszizedIconUrl: String
        get() = "$icon?w=110&h=110"
}
