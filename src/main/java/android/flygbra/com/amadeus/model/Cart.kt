/*
 * Holds a booking cart and derives price strings from its price breakdown. When the breakdown's
 * ancillary figures are zero, it sums SSR prices per reference instead. getTotalBookingPrice
 * builds on getTotalAddonsPrice. Two properties expose the booking total and the server-update
 * check under JVM names.
 */
package android.flygbra.com.amadeus.model

data class Cart(val id: String = "",
                var status: String = "",
                var reference: String = "",
                val journeys: List<Journey> = listOf(Journey(), Journey()),
                val ssrs: MutableList<SSR> = mutableListOf(),
                val passengers: MutableList<Passenger> = mutableListOf(),
                var priceBreakdown: PriceBreakDown = PriceBreakDown(),
                var currency: String = "") {

    fun getAddonTaxesPrice(): String {
        var addonPrice = priceBreakdown.ancillaryTaxes
        if (addonPrice == 0) {
            // This fallback runs only when the breakdown reports no ancillary taxes. Each
            // reference counts its quantity, or 1 when it is null. For example, taxesAndFees 50
            // with quantities 2 and null gives 150.
            ssrs.forEach { ssr ->
                ssr.references.forEach {
                    addonPrice += (it.quantity ?: 1) * ssr.price.taxesAndFees
                }
            }
        }
        return "$addonPrice"
    }

    fun getTotalAddonsPrice(): String {
        var addonPrice = priceBreakdown.ancillaries + priceBreakdown.ancillaryTaxes
        if (addonPrice == 0) {
            ssrs.forEach { ssr ->
                ssr.references.forEach {
                    addonPrice += (it.quantity ?: 1) * ssr.price.total
                }
            }
        }
        return "$addonPrice"
    }

    fun getTotalBookingPrice(): String {

        // Add-ons are added only when the breakdown has no ancillaries, and their string is parsed
        // back with toInt. For example, total 1000 plus SSR totals of 200 gives "1200".
        return if (priceBreakdown.ancillaries == 0)
            "${priceBreakdown.total + getTotalAddonsPrice().toInt()}"
        else
            "${priceBreakdown.total}"

    }

    fun getTotalFare() = "${priceBreakdown.fare}"
    fun getTotalPrice(): String {
        var total = 0
        // Multiplies each passenger group's total by its count. For example, two at 500 and one at
        // 300 gives "1300".
        priceBreakdown.paxBreakDown.forEach {
            total += it.total * it.count
        }
        return "$total"
    }


    fun hasJourney(): Boolean {
        journeys.forEach {
            // Returns at the first non-empty journey, so an empty list gives false.
            if (!it.isEmpty()) return true
        }

        return false
    }

    // Decided by the last non-empty journey
    fun isBraStaff(): Boolean {
        var braStaff = false
        journeys.forEach {
            // Empty journeys are skipped so they leave the flag as it is. Each non-empty journey
            // overwrites it.
            if (it.isEmpty()) return@forEach
            braStaff = it.products.find {
                it.name.contains("BRASTAFF")
            } != null
        }
        return braStaff
    }

    fun isUpdatedFromServer(): Boolean {
        // Any other status, including an empty one, counts as updated from the server.
        if (status == "UPDATED_LOCALLY") return false
        else return true
    }

    /**
     * Both JvmName annotations keep these getters from clashing on the JVM with the same-named
     * functions above.
     */
    val totalBookingPrice: String @JvmName("totalBookingPriceText") get() = getTotalBookingPrice()
    val isUpdatedFromServer: Boolean @JvmName("updatedFromServer") get() = isUpdatedFromServer()
}
