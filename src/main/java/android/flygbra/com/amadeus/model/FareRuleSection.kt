/*
 * Attaches a single FareRule to a section title; both are required.
 */
package android.flygbra.com.amadeus.model

data class FareRuleSection(
    val sectionTitle: String,
    val fareRule: FareRule)
