/*
 * Holds a count of units, zero when none is given.
 */
package android.flygbra.com.amadeus.model

data class Availability(var units: Int = 0)
