/*
 * Collects fare rule sections under one page title; neither field has a default.
 */
package android.flygbra.com.amadeus.model

data class FareRuleGroup (
    val pageTitle: String,
    val fareRuleSections: List<FareRuleSection>)
