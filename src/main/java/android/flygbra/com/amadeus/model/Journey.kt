/*
 * Models a journey with its segments and priced products, answering seat availability, cheapest
 * open fare and currency, directness, emptiness and equality checks.
 */
package android.flygbra.com.amadeus.model

data class Journey(
        var origin: String = "",
        var destination: String = "",
        var departure: String = "",
        var arrival: String = "",
        var segments: MutableList<Segment> = mutableListOf(Segment()),
        var products: MutableList<Product> = mutableListOf(),
        var reference: String = ""
) {
    /**
     * True if any product has units or more left.
     */
    fun isAvailable(units: Int): Boolean {
        return if (products.size == 0) false
        else products.any { it.availability.units >= units }
    }

    /**
     * Picks the same product as getLowestPrice and returns its currency.
     */
    fun getLowestPriceCurrency(): String {
        var lowestPrice = PaxPrice()

        for (p in products) {
            if (p.availability.units > 0 && lowestPrice.totalPrice == 0 ||
                    p.availability.units > 0 && p.displayPrice.totalPrice < lowestPrice.totalPrice)
                lowestPrice = p.displayPrice
        }

        return lowestPrice.currency
    }

    /**
     * Keeps the cheapest displayPrice among products with units left, a current total of 0 meaning
     * no pick yet; from a zero start, 500 (2 left), 300 (sold out), 400 (1 left) give 400.
     */
    fun getLowestPrice(): Int {
        var lowestPrice = PaxPrice()

        products.forEach {
            if (it.availability.units > 0 && lowestPrice.totalPrice == 0 || it.availability.units > 0 && it.displayPrice.totalPrice < lowestPrice.totalPrice)
                lowestPrice = it.displayPrice
        }

        return lowestPrice.totalPrice
    }

    fun isDirect(): Boolean {
        return segments.size == 1
    }


    fun isEmpty(): Boolean {
        return origin.isBlank() && destination.isBlank()
    }

    /**
     * Segment contents, products and reference are not compared.
     */
    fun isSameJourney(journey: Journey): Boolean {
        return origin == journey.origin
                && destination == journey.destination
                && departure == journey.departure
                && arrival == journey.arrival
                // Same number of segments.
                && segments.size == journey.segments.size
    }
}
