/*
 * Integer price parts, a total, and their currency code for one service request.
 */
package android.flygbra.com.amadeus.model

data class SSRPrice(
    val basePrice: Int = 0,
    val currency: String = "",
    val taxesAndFees: Int = 0,
    val total: Int = 0
)
