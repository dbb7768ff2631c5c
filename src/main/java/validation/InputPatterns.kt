/*
 * Holds the form rules as Patterns compiled once, when the object is first used; email() and
 * password() return the same instances as the fields.
 */
package validation

import android.util.Patterns
import java.util.regex.Pattern

/**
 * The input rules of the forms, for all the names the screens import (EmailPatterns,
 * EmailValidator, Validators, app.validation.*).
 */
object InputPatterns {
    /** An e-mail address. */
    val emailPattern: Pattern = Patterns.EMAIL_ADDRESS

    /** A password: at least 8 characters, with a lower-case letter, an upper-case letter and a digit. */
    val passwordPattern: Pattern = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{8,}$")

    /** A corporate invoice reference, checked upper-cased: 2 to 25 letters A-Z, digits or hyphens. */
    val INVOICE_REFERENCE = Rule("^[A-Z0-9-]{2,25}$")

    fun email(): Pattern = emailPattern

    fun password(): Pattern = passwordPattern

    /**
     * Rule compiles its regex in the constructor, so a bad regex throws PatternSyntaxException
     * when the rule is created.
     */
    class Rule(regex: String) {
        private val pattern: Pattern = Pattern.compile(regex)

        fun pattern(): Pattern = pattern
    }
}
