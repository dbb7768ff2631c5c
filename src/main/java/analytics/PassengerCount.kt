/*
 * Count of passengers of one type, summed by FirebaseTracker.logSearch.
 */
package analytics

class PassengerCount(val paxType: String, val count: Int)
