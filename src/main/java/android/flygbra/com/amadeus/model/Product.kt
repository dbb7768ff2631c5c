/*
 * Sellable product with display and per-passenger prices, fares and an availability count.
 */
package android.flygbra.com.amadeus.model

import app.network.FieldOnlyAnnotation

data class Product(
        val name: String = "",
        val displayPrice: PaxPrice = PaxPrice(),
        val paxPrices: List<PaxPrice> = arrayListOf(),
        val fares: List<Fare> = arrayListOf(),
        val availability: Availability = Availability()
) {

    /**
     * Because order is declared outside the constructor, equals, hashCode, toString and copy
     * ignore it.
     */
    @FieldOnlyAnnotation
    var order: Int = 0

    /**
     * Meeting the request exactly counts as available, so 2 units cover a request of 2.
     */
    fun isAvailable(units: Int): Boolean {
        return availability.units >= units
    }
}
