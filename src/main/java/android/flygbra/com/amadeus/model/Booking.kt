/*
 * Holds one booking and builds a Cart from it on demand. The cart getter copies the journeys,
 * passengers and per-passenger price entries into new objects and new lists, so changing the
 * cart's lists does not change the booking's lists.
 */
package android.flygbra.com.amadeus.model

data class Booking(
    var reference: String = "",
    var userId: String = "",
    var journeys: ArrayList<Journey> = arrayListOf(Journey()),
    var passengers: ArrayList<Passenger> = arrayListOf(Passenger()),
    var ssrs: ArrayList<SSR> = arrayListOf(),
    var price: Price = Price(),
    var segmentInfo: ArrayList<SegmentInfo> = arrayListOf(),
    var etickets: ArrayList<Eticket> = arrayListOf(),
    var status: String = "",
    var type: String = "",
    var journeyInfo: ArrayList<JourneyInfo> = arrayListOf()
){

    /**
     * A new Cart is built on every access, so changes made to one returned cart are not seen by
     * the next call.
     */
    val cart: Cart get() {
        val cartJourneys = journeys.map {
            it.copy()
        }.toMutableList()

        // A one-way booking gets an empty return journey
        if (cartJourneys.size==1)
            cartJourneys.add(Journey())

        // The booked fare is attached as a product to the first journey
        if (cartJourneys.size>0)
            // Existing products stay and the fare product is added at the end. The same currency,
            // fare and taxesAndService values are used both as the product's own price and as its
            // only breakdown entry.
            cartJourneys[0].products = (cartJourneys[0].products+Product("", PaxPrice(price.currency, price.fare, price.taxesAndService,"",1), arrayListOf(PaxPrice(price.currency,price.fare,price.taxesAndService,"",1)))).toMutableList()


        val cartPassengers = passengers.map {
            it.copy()
        }.toMutableList()

        val cartSSRs = ssrs.map {
            // Each SSR is rebuilt from its fields, so any inner objects such as options and
            // references are still shared with the booking.
            SSR(it.code, it.group, it.price, it.options, it.references)
        }.toMutableList()

        val cartPrice = PriceBreakDown(price.total, price.fare, price.ancillaries, price.ancillaryTaxes, price.taxesAndService, price.paxBreakDown.map {
            it.copy()
        })

        return Cart(userId, "", reference, cartJourneys, cartSSRs, cartPassengers, cartPrice, price.currency)
    }

    /**
     * Turns price.total into text by string concatenation.
     */
    val totalPrice get() = ""+price.total

    companion object {
        const val BOOKING_TYPE_NORMAL = "Normal"
        const val BOOKING_TYPE_TRAVEL_AGNECY = "TravelAgency"
        const val BOOKING_TYPE_UM = "UnaccompaniedMinor"
        const val BOOKING_TYPE_PREPAID = "Prepaid"
    }
}
