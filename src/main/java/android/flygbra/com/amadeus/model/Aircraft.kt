package android.flygbra.com.amadeus.model

/**
 * Aircraft type, stored by its code, e.g. code "AT7" with its display name.
 */
data class Aircraft(
    var code: String = "",
    var name: String = ""
)
