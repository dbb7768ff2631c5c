/*
 * Wraps a list of promotions, which is empty by default.
 */
package android.flygbra.com.amadeus.model

import java.util.ArrayList

data class PromotionsWrapper(
    val promotions: ArrayList<Promotion> = ArrayList()
)
