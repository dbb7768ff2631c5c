/*
 * Mutable order price as whole-number amounts; currency defaults to SEK and the per-passenger
 * breakdown starts empty.
 */
package android.flygbra.com.amadeus.model

data class Price(var ancillaries: Int = 0,
                 var currency: String = "SEK",
                 var fare: Int = 0,
                 var paxBreakDown: MutableList<PaxBreakDown> = arrayListOf(),
                 var ancillaryTaxes: Int = 0,
                 var taxesAndService: Int = 0,
                 var total: Int = 0)
