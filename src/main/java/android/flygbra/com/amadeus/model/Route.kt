/*
 * Pairs a required route code with information text that may be null.
 */
package android.flygbra.com.amadeus.model

data class Route(
    val code: String,
    val information: String?
)
