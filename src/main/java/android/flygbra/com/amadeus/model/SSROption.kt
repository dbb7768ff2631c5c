/*
 * Code and value pair describing one selectable service request option.
 */
package android.flygbra.com.amadeus.model

data class SSROption(
    val code: String = "",
    val value: String = ""
)
