/*
 * Named inventory entry: a type, a reference and an integer amount.
 */
package android.flygbra.com.amadeus.model

data class SSRInventory(
    val type: String = "",
    val reference: String = "",
    val value: Int = 0
)
