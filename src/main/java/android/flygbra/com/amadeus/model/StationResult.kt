/*
 * Wraps a list of stations, empty when none is given.
 */
package android.flygbra.com.amadeus.model

import java.util.ArrayList

data class StationResult(
        val stations: List<Station> = ArrayList()
)
