/*
 * Plain data holder grouping count, amounts and tax entries per paxType.
 */
package android.flygbra.com.amadeus.model

data class PaxBreakDown(var count: Int, var fare: Int, var paxType: String, var taxesAndService: Int,
                        var taxesAndServices: List<TaxesAndService>, var total: Int)
