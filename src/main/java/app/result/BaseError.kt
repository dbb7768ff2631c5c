/*
 * Error record whose code, message and context map to same-named JSON fields, each with a default.
 */
package app.result

import android.flygbra.com.amadeus.model.ErrorContext

import serialization.JsonField

data class BaseError(
    @field:JsonField("code") val code: Int = -1,
    @field:JsonField("message") val message: String = "",
    @field:JsonField("context") val context: ErrorContext = ErrorContext()
) {
    companion object
}
