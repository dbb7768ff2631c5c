/*
 * Receives a FareRuleGroup through a single callback.
 */
package app.calendar

import android.flygbra.com.amadeus.model.FareRuleGroup

interface FareRuleGroupListener {

	fun onFareRuleGroup(group: FareRuleGroup)
}
