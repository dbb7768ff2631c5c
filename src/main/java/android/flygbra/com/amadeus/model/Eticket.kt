/*
 * Pairs a passenger number with a ticket code; the defaults are zero and empty.
 */
package android.flygbra.com.amadeus.model

data class Eticket(
    var passengerNumber: Int = 0,
    var code: String = ""
)
