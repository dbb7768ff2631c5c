/*
 * Carries the booking reference, record locator, segments, passengers and localization for a
 * boarding-pass request.
 */
package android.flygbra.com.amadeus.model

data class BoardingPassRequest(val reference: String = "", val recordLocator: String = "", val segments: ArrayList<Segment> = ArrayList(), val passengers: ArrayList<Passenger> = ArrayList(), val localization: String = "")
