/*
 * Derives a trimmed copy of a cart request for one operation, chosen by a type string matched
 * against the companion constants.
 */
package android.flygbra.com.amadeus.model

data class CartRequest(var id: String = "",
                       var status: String = "",
                       var reference: String = "",
                       var travelType: String? = null,
                       val journeys: List<Journey> = mutableListOf(Journey()),
                       val ssrs: MutableList<SSR> = mutableListOf(),
                       val passengers: MutableList<Passenger> = mutableListOf(),
                       val priceBreakdown: PriceBreakDown = PriceBreakDown(),
                       var currency: String = "") {


    /**
     * Every copy keeps id and travelType, blanks status and reference, and resets priceBreakdown
     * and currency to defaults. addPassengers keeps only passengers, addSSRS only ssrs, and
     * fareRules both journeys and passengers. An unknown type returns this instance itself.
     */
    fun requestFor(type: String): CartRequest {
        if (type == addPassengers) {
            return CartRequest(id, "", "", travelType, mutableListOf(), mutableListOf(), passengers)

        } else if (type == addSSRS) {
            return CartRequest(id, "", "", travelType, mutableListOf(), ssrs)
        } else if (type == fareRules) {
            return CartRequest(id, "", "", travelType, journeys, mutableListOf(), passengers)
        }
        return this
    }


    companion object {
        val addPassengers = "addPassengers"
        val addSSRS = "addSSRS"
        val fareRules = "fareRules"
    }
}
