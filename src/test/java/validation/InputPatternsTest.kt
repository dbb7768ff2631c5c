/*
 * Feeds sample strings to the app's validation patterns under Robolectric and asserts, case by
 * case, whether each one matches. The two private Pattern extensions do every check. They walk
 * their inputs in order and assert on each one, so the first wrong case ends the test, and its
 * message names that input. Each group pairs inputs that must pass with inputs that each break one
 * rule of the pattern.
 */
package validation

import app.utils.ValidationPatterns
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.regex.Pattern

/** The input rules as the forms apply them: the whole field must match. */
@RunWith(RobolectricTestRunner::class)
class InputPatternsTest {
    /**
     * matches() needs the whole input to fit, so a pattern that fits only part of a string still
     * fails here.
     */
    private fun Pattern.accepts(vararg inputs: String) = inputs.forEach { assertEquals("accepts '$it'", true, matcher(it).matches()) }
    private fun Pattern.refuses(vararg inputs: String) = inputs.forEach { assertEquals("refuses '$it'", false, matcher(it).matches()) }

    @Test
    fun accountForms() {
        // Register, edit information, forgotten membership number.
        InputPatterns.email().accepts("anna@example.com", "anna.berg+bra@mail.example.se")
        InputPatterns.email().refuses("", "anna", "anna@", "anna berg@example.com")
        // Register, reset and change password: 8 or more, upper and lower case and a digit.
        InputPatterns.password().accepts("Secret12", "aB3aaaaaaaaaaaa!")
        // Each refused value breaks one rule. "Secret1" has only 7 characters, "secret12" has no
        // capital, "SECRET12" has no small letter and "SecretAB" has no digit.
        InputPatterns.password().refuses("", "Secret1", "secret12", "SECRET12", "SecretAB")
    }

    @Test
    fun corporateInvoiceReferenceIsCheckedUpperCased() {
        val invoice = Validators.INVOICE_REFERENCE.pattern()
        // The first input is upper-cased before the check, and "ab12" below is refused, so the
        // pattern admits capitals only. 25 characters pass and 26 fail.
        invoice.accepts("ab-12".uppercase(), "PO2024-0001", "X".repeat(25))
        invoice.refuses("", "A", "AB 12", "AB_12", "ab12", "X".repeat(26))
    }

    @Test
    fun travellerForms() {
        // Names: letters, also outside ASCII, and spaces.
        ValidationPatterns.lettersAndSpacesPattern.accepts("Anna", "Anna Karin", "Åsa Öberg", "Jörg")
        ValidationPatterns.lettersAndSpacesPattern.refuses("", "Anna1", "Anna.", "Anna@Berg")
        // Phone numbers: digits, the country code apart.
        ValidationPatterns.numberPattern.accepts("701234567", "0")
        // A single digit is enough to pass, but a plus sign, a hyphen or a space makes the whole
        // number fail.
        ValidationPatterns.numberPattern.refuses("", "+46701234567", "070-123 45 67")
        // Membership number: the passenger form's field and the edit form hold the nine digits, the
        // programme code (TF or AY) is picked apart and put in front.
        ValidationPatterns.membershipNumberPattern.accepts("123456789")
        // Eight and ten digits both fail, and so does a programme code in front, so the code must
        // be split off before this check.
        ValidationPatterns.membershipNumberPattern.refuses("12345678", "1234567890", "TF123456789", "TF12345678")
        ValidationPatterns.nineDigitsPattern.accepts("123456789")
        ValidationPatterns.nineDigitsPattern.refuses("12345678", "TF1234567")
        // A programme code in front of a stored id.
        ValidationPatterns.lettersPattern.accepts("TF", "AY")
        ValidationPatterns.lettersPattern.refuses("12", "T1")
    }
}
