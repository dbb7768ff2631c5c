package app.utils

import java.util.regex.Pattern

/**
 * Patterns for the traveller and account forms. Each must match the whole input (matches()).
 */
object ValidationPatterns {
    /** Letters only, e.g. the two-letter programme code "TF" in front of a membership number. */
    val lettersPattern: Pattern = Pattern.compile("\\p{L}+")

    /** Names: letters and spaces. */
    val lettersAndSpacesPattern: Pattern = Pattern.compile("[\\p{L} ]+")

    /** Phone numbers: digits only, the country code is entered apart. */
    val numberPattern: Pattern = Pattern.compile("[0-9]+")

    /** A membership number without its programme code: nine digits. */
    val nineDigitsPattern: Pattern = Pattern.compile("[0-9]{9}")

    /** The passenger form's membership number: nine digits, its programme code is picked apart. */
    val membershipNumberPattern: Pattern = Pattern.compile("[0-9]{9}")
}
