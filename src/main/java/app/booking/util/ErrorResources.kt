package app.booking.util

import android.content.Context
import se.flygbra.android.R

/**
 * Maps an error code to the resource ID for its user-facing message.
 *
 * Looks up the string resource `error_message_<code>`.
 * Returns [R.string.error_message_default] when no code-specific entry exists.
 *
 * @param context Any [Context] capable of resolving app resources.
 * @param code The numeric error code.
 * @return `@StringRes` ID for the error message.
 */
fun errorMessageRes(context: Context, code: Int): Int {
    // getIdentifier returns 0 when the name is absent. For example, code 6001 needs a resource
    // named error_message_6001.
    val resId = context.resources.getIdentifier("error_message_$code", "string", context.packageName)
    return if (resId > 0) resId else R.string.error_message_default
}

/**
 * Maps an error code to the resource ID for its user-facing title.
 *
 * Looks up the string resource `error_title_<code>`.
 * Returns [R.string.error_title_default] when no code-specific entry exists.
 *
 * @param context Any [Context] capable of resolving app resources.
 * @param code The numeric error code.
 * @return `@StringRes` ID for the error title.
 */
fun errorTitleRes(context: Context, code: Int): Int {
    // Same lookup as errorMessageRes, but resolves error_title_<code>.
    val resId = context.resources.getIdentifier("error_title_$code", "string", context.packageName)
    return if (resId > 0) resId else R.string.error_title_default
}

/**
 * Returns `false` for the error codes listed below and `true` for every other code.
 */
fun isSilentErrorCode(code: Int): Boolean {
    // The listed codes return false, for example 6001 gives false and 9999 gives true. Add a code
    // to a row to make it return false.
    return when (code) {
        1002, 2003, 2010, 3002 -> false
        6000, 6001, 6004       -> false
        8010                   -> false
        4002, 4003, 4004, 4005 -> false
        else                   -> true
    }
}
