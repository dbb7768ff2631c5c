/*
 * Wraps one mutable rcReference string, empty by default.
 */
package android.flygbra.com.amadeus.model

data class CorporateInvoice(
        var rcReference: String = ""
)
