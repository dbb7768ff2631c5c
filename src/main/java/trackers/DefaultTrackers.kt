/*
 * Returns a new list on each call, holding a single FirebaseTracker named firebase that maps
 * events with FirebaseEventMapper.
 */
package trackers

import analytics.AnalyticsTracker
import analytics.FirebaseTracker
import analytics.TrackerFactory

/**
 * The trackers the app reports to: Firebase, with the app's event mapping.
 */
class DefaultTrackers : TrackerFactory() {
    override fun createTrackers(): List<AnalyticsTracker> = listOf(FirebaseTracker("firebase", FirebaseEventMapper()))
}
