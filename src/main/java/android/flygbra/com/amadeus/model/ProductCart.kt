/*
 * Groups one product's name, display price, passenger prices, fares and availability, each with an
 * empty default.
 */
package android.flygbra.com.amadeus.model

data class ProductCart(
    val name: String = "",
    val displayPrice: PaxPrice = PaxPrice(),
    val paxPrices: MutableList<PaxPrice> = mutableListOf(),
    val fares: MutableList<Fare> = mutableListOf(),
    val availability: Availability = Availability()
)
