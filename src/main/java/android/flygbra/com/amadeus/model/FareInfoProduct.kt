/*
 * Wraps a mutable list of FareInfo entries, empty by default.
 */
package android.flygbra.com.amadeus.model

import java.util.ArrayList

data class FareInfoProduct(
    var products: ArrayList<FareInfo> = ArrayList()
)
