/*
 * Read-only price totals with a per-passenger breakdown; unlike Price, it carries no currency.
 */
package android.flygbra.com.amadeus.model

data class PriceBreakDown(
        val total: Int = 0,
        val fare: Int = 0,
        val ancillaries: Int = 0,
        val ancillaryTaxes: Int = 0,
        val taxesAndService: Int = 0,
        val paxBreakDown: List<PaxBreakDown> = arrayListOf()
)
