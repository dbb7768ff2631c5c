/*
 * Holds a booking class and fare basis, both immutable and defaulting to empty.
 */
package android.flygbra.com.amadeus.model

data class Fare(
    val bookingClass: String = "",
    val fareBasis: String = ""
)
