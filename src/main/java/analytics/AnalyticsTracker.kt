/*
 * Base for one analytics backend: subclasses implement initialize and the log methods, while the
 * track methods here wrap vararg EventParams into a ParamList and forward it to the matching log
 * method. Analytics calls these once per tracker and reads mapper when a value must be turned into
 * parameters.
 */
package analytics

import android.app.Activity
import android.app.Application

abstract class AnalyticsTracker(private var identification: String, val mapper: EventMapper) {
    abstract fun initialize(application: Application)
    abstract fun logSearch(origin: String, destination: String, startDate: Long, endDate: Long, roundTrip: Boolean, promoCode: String, currency: String, vararg tmaPax: PassengerCount)
    abstract fun logEvent(action: ActionType, list: ParamList)
    abstract fun logCustomEvent(customAction: String, list: ParamList)
    abstract fun logScreen(activity: Activity, step: ScreenType, list: ParamList)
    abstract fun logCustomScreen(activity: Activity, customStep: String, list: ParamList)

    /**
     * Copies the varargs into a new ParamList, keeping their order and any duplicate keys.
     */
    fun createParamList(vararg params: EventParam): ParamList {
        return ParamList.fromParams(*params)
    }

    fun trackAction(action: ActionType, vararg params: EventParam) {
        logEvent(action, createParamList(*params))
    }

    fun trackCustomAction(customAction: String, vararg params: EventParam) {
        logCustomEvent(customAction, createParamList(*params))
    }

    fun trackScreen(activity: Activity, step: ScreenType, vararg params: EventParam) {
        logScreen(activity, step, createParamList(*params))
    }

    fun trackCustomScreen(activity: Activity, customStep: String, vararg params: EventParam) {
        logCustomScreen(activity, customStep, createParamList(*params))
    }

    fun recordEvent(event: String, isScreen: Boolean) {
    }

    companion object {
        private var TAG = "TMAAnalytics"
    }
}
