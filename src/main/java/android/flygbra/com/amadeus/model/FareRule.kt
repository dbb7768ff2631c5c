/*
 * Pairs a rule title with its text; both are required.
 */
package android.flygbra.com.amadeus.model

data class FareRule (
    val title: String,
    val text: String)
