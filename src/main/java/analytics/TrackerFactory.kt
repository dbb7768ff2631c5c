package analytics

/**
 * Analytics.initialize calls this only when it holds no non-empty tracker list yet, then
 * initializes each returned tracker.
 */
abstract class TrackerFactory {
    abstract fun createTrackers(): List<AnalyticsTracker>
}
