package app.booking.util

import java.util.Locale

/**
 * Returns the booking-engine language code derived from the device locale.
 *
 * Swedish → `"sv"`, English → `"en"`, all others → `"default"`.
 */
fun languageCode(): String {
    // Locale.language holds only the language part, so the region does not change the result.
    // Swedish in any region gives "sv".
    return when (Locale.getDefault().language) {
        "sv", "sv-SE"   -> "sv"
        "en", "en-GB", "en-US" -> "en"
        else            -> "default"
    }
}

/**
 * Lowercases [this] string and capitalizes its first character.
 *
 * Strings shorter than two characters are returned as-is.
 */
fun String.capitalizeFirst(): String {
    // Empty and one-character strings are returned unchanged, so "a" stays lowercase.
    if (this.length < 2) {
        return this
    }
    // "sTOCKHOLM" becomes "Stockholm"; lowercasing the whole string first also resets any inner
    // capitals.
    return this.lowercase(Locale.getDefault()).substring(range = 0..0).uppercase(Locale.getDefault()) +
        this.lowercase(Locale.getDefault()).substring(range = 1 until this.length)
}
