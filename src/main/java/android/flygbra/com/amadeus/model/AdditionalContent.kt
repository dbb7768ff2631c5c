/*
 * An optional icon beside a title that defaults to empty text.
 */
package android.flygbra.com.amadeus.model

data class AdditionalContent(var icon: String? = null, var title: String = "")
