/*
 * Receives a FareRuleSection through a single callback.
 */
package app.calendar

import android.flygbra.com.amadeus.model.FareRuleSection

interface FareRuleSectionListener {

	fun onFareRuleSection(section: FareRuleSection)
}
