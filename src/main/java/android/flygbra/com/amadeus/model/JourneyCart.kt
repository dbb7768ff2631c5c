/*
 * Holds a journey's endpoints, times and segments together with the products chosen for the cart.
 */
package android.flygbra.com.amadeus.model

data class JourneyCart(
        var origin: String = "",
        var destination: String = "",
        var departure: String = "",
        var arrival: String = "",
        var segments: MutableList<Segment> = mutableListOf(Segment()),
        val products: MutableList<ProductCart> = mutableListOf()
)
