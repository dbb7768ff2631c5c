/*
 * Holds a carrier's code and name, both empty by default.
 */
package android.flygbra.com.amadeus.model

data class Carrier(
    var code: String = "",
    var name: String = ""
)
