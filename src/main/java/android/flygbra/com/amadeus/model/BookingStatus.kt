/*
 * Wraps a booking status string, and its constants list the status values the code compares
 * against.
 */
package android.flygbra.com.amadeus.model

data class BookingStatus(
    var status: String = ""
){
    companion object {
        const val FAILED = "Failed"
        const val UNCONFIRMED = "Unconfirmed"
        const val CONFIRMED = "Confirmed"
        const val INCOMPLETE = "Incomplete"
        const val CANCELLED = "Cancelled"
    }
}
