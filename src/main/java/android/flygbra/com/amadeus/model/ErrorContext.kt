/*
 * Holds an error code and reference, which Gson reads from the matching JSON keys.
 */
package android.flygbra.com.amadeus.model

import com.google.gson.annotations.SerializedName

data class ErrorContext(
    @SerializedName("code")
    val code: String = "",
    @SerializedName("reference")
    val reference: String = ""
)
