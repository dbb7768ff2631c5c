/*
 * Holds one flight search with its form, results, fare metadata and a fetched flag. On
 * construction, each journey's products take the order of the first fareInfo entry whose id equals
 * the product name, then are sorted ascending by that order.
 */
package android.flygbra.com.amadeus.model

data class SearchItem(
    val searchFlightForm: SearchFlightForm = SearchFlightForm(),
    var searchResult: SearchResult = SearchResult(),
    val fareInfo: ArrayList<FareInfo> = ArrayList(),
    var isFetched: Boolean = false
) {
    /**
     * This runs only at construction, so a searchResult assigned later is neither given fare
     * orders nor re-sorted.
     */
    init {
        searchResult.inbound.forEach {
            it.products.forEach { fare ->
                fareInfo.find {it.id.equals(fare.name)}?.let { fare.order = it.order }
            }

            if (it.products.size > 1) {
                it.products.sortWith(compareBy { product -> selector(product) })
            }


        }

        searchResult.outbound.forEach {
            it.products.forEach { fare ->
                fareInfo.find {it.id.equals(fare.name)}?.let { fare.order = it.order }
            }

            if (it.products.size > 1) {
                it.products.sortWith(compareBy { product -> selector(product) })
            }

        }
    }

    // Sort key for a journey's products
    fun selector(p: Product): Int = p.order
}
