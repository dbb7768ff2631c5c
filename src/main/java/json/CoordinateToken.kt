/*
 * Fixes Coordinate as c9.a_2's type argument; jsonToCoordinate calls e() on it.
 */
package json

import android.flygbra.com.amadeus.model.Coordinate

class CoordinateToken : c9.a_2<Coordinate>()
