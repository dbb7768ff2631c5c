/*
 * Holds one passenger type's price; totalPrice is recomputed on each read from base plus taxes.
 */
package android.flygbra.com.amadeus.model

data class PaxPrice(
        val currency: String = "",
        val basePrice: Int = 0,
        val taxesAndFees: Int = 0,
        val paxType: String = "",
        val count: Int = 0
) {
    val totalPrice get() = basePrice + taxesAndFees
}
