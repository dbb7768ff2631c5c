/*
 * Pairs the outbound and inbound journey lists of a search, both empty by default.
 */
package android.flygbra.com.amadeus.model

data class SearchResult(
    val outbound: List<Journey> = ArrayList(),
    val inbound: List<Journey> = ArrayList()
)
