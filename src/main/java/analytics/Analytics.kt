/*
 * Fans analytics calls out to a list of trackers built by a TrackerFactory, reached through the
 * one shared instance from getInstance. initialize must run first: until then ensureTrackers holds
 * an empty list, so search, action and screen calls reach no tracker and are dropped. Public entry
 * points pass into the private track, which picks one kind of event per call and, for each
 * tracker, sends it and then calls recordEvent with the event's name and whether it was a screen.
 */
package analytics

import android.app.Activity
import android.app.Application

class Analytics {
    /**
     * Null until the first call, an empty list after ensureTrackers alone, and the factory's list
     * after initialize.
     */
    private var trackers: List<AnalyticsTracker>? = null

    private fun resolveTrackers(factory: TrackerFactory): List<AnalyticsTracker> {
        // The factory is asked only when no non-empty list is held yet, so an existing non-empty
        // list is reused.
        return trackers?.takeIf { it.isNotEmpty() } ?: factory.createTrackers()
    }

    // Sends the event to every tracker; the first non-null of customStep, customAction, step and action decides its kind.
    private fun track(activity: Activity?,
                      step: ScreenType?,
                      customStep: String?,
                      action: ActionType?,
                      customAction: String?,
                      value: Any?,
                      vararg params: EventParam) {
        ensureTrackers()
        for (tracker in trackers ?: ArrayList()) {
            if (customStep != null) {
                if (activity == null) return
                tracker.trackCustomScreen(activity, customStep, *params)
                tracker.recordEvent(customStep, true)
                continue
            }
            if (customAction != null) {
                tracker.trackCustomAction(customAction, *params)
                tracker.recordEvent(customAction, false)
                continue
            }
            // Screens with a value get their ParamList from the tracker's mapper, built from step
            // and value; without a value, params are wrapped as given.
            if (step != null) {
                if (value != null) {
                    if (activity == null) return
                    tracker.logScreen(activity, step, tracker.mapper.mapScreenParams(step, value))
                } else {
                    if (activity == null) return
                    tracker.trackScreen(activity, step, *params)
                }
                tracker.recordEvent(step.name, true)
                continue
            }
            // Actions follow the same split, but here the mapper also receives params, and
            // action.name is what gets recorded.
            if (action != null) {
                if (value != null) {
                    tracker.logEvent(action, tracker.mapper.mapActionParams(action, value, *params))
                } else {
                    tracker.trackAction(action, *params)
                }
                tracker.recordEvent(action.name, false)
            }
        }
    }

    /**
     * Replaces null with an empty list so the loops have something to walk; because
     * resolveTrackers skips empty lists, a later initialize still asks the factory.
     */
    fun ensureTrackers() {
        if (trackers == null) {
            trackers = ArrayList()
        }
    }

    /**
     * Calling this again initializes the same tracker instances again, because resolveTrackers
     * returns the held list when it is not empty.
     */
    fun initialize(application: Application, factory: TrackerFactory) {
        val createdTrackers = resolveTrackers(factory)

        this.trackers = createdTrackers
        createdTrackers.forEach {
            it.initialize(application)
        }
    }

    /**
     * A non-null value sends the action through each tracker's mapper, while null passes params
     * through unchanged.
     */
    fun trackAction(action: ActionType, value: Any?, vararg params: EventParam) {
        ensureTrackers()
        track(null, null, null, action, null, value, *params)
    }

    fun trackSearch(origin: String,
                    destination: String,
                    startDate: Long,
                    endDate: Long,
                    roundTrip: Boolean,
                    promoCode: String,
                    currency: String, vararg tmaPax: PassengerCount) {
        ensureTrackers()
        // Searches bypass track, so they are never passed to recordEvent.
        for (tracker in trackers ?: ArrayList()) {
            tracker.logSearch(origin, destination, startDate, endDate, roundTrip, promoCode, currency, *tmaPax)
        }
    }

    fun trackScreen(activity: Activity?, step: ScreenType, vararg params: EventParam) {
        if(activity === null) return
        ensureTrackers()
        track(activity, step, null, null, null, null, *params)
    }

    fun trackCustomScreen(activity: Activity?, customStep: String, vararg params: EventParam) {
        if(activity === null) return
        ensureTrackers()
        track(activity, null, customStep, null, null, null, *params)
    }

    companion object {
        private var instance: Analytics? = null

        /**
         * Creates the single shared instance on the first call and returns that same instance on
         * every call after.
         */
        fun getInstance(): Analytics {
            if(instance == null) {
                instance = Analytics()
            }

            return instance!!
        }
    }
}
