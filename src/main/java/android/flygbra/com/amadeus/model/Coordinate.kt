/*
 * Holds a longitude and latitude pair, both defaulting to 0.0.
 */
package android.flygbra.com.amadeus.model

data class Coordinate(val longitude: Double = 0.0,
                      val latitude: Double = 0.0)
