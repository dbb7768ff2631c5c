/*
 * Holds one tax or service entry's amount, code, count and key.
 */
package android.flygbra.com.amadeus.model

data class TaxesAndService(
        val amount: Int,
        val code: String,
        val count: Int,
        val key: String
)
