/*
 * Holds one segment's check-in window, whether check-in, cancellation and rebooking are allowed,
 * its passengers, and flags for checked-in passengers and showing a cancellation popup.
 */
package android.flygbra.com.amadeus.model

import java.util.ArrayList

data class SegmentInfo(
        var segmentRef: String = "",
        var checkInStart: String = "",
        var checkInEnd: String = "",
        var checkInEnabled: Boolean = false,
        var cancellable: Boolean = false,
        var rebookable: Boolean = false,
        var passengers: ArrayList<PassengerInfo> = ArrayList(),

        var hasCheckedInPassengers: Boolean = false,
        var showCancellationPopup: Boolean = false)
