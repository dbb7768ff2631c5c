/*
 * Fills one passenger row of a booking's trip details: the name, the e-ticket and frequent flyer
 * numbers, an accompanying infant, a boarding pass button and a text summary of the passenger's
 * add-ons. bind is the entry point and calls formatSsrs last to build the add-on text from the SSR
 * list. formatSsrs matches each SSR reference to the passenger by passengerNumber and to the trip
 * by journey or segment reference. Because rows are reused as the list scrolls, bind hides the
 * boarding pass button and the infant views first, then shows them only when the data calls for
 * it.
 */
package app.booking.list

import android.content.Context
import android.flygbra.com.amadeus.model.Passenger
import android.flygbra.com.amadeus.model.SSR
import android.flygbra.com.amadeus.model.Segment
import android.flygbra.com.amadeus.model.SegmentInfo
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.booking.util.addonName
import app.theme.ViewIds
import se.flygbra.android.R

/**
 * This class acts as a view holder for [Passenger] items in [PassengerAdapter] class
 */
class PassengerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Builds the add-on summary by walking every reference of every SSR. A reference matches in
     * one of three ways: by journeyReference when it has one, by segmentReference when it has only
     * that, or by passenger number alone. Bags-group SSRs matched by journey are summed rather
     * than listed, and the other entries are joined with newlines.
     */
    private fun formatSsrs(context: Context, ssrs: ArrayList<SSR>, segments: ArrayList<Segment>, journeyReference: String?, passengerNumber: Int?): String {
        var returnValue = ""
        var numberOfBags = 0

        for (ssr in ssrs) {
            val code = ssr.code
            // The lookup key is the SSR code plus its first option code, or the code alone when
            // the SSR has no options.
            val optionCode = ssr.options?.firstOrNull()?.code ?: ""
            val key = "$code$optionCode"

            for (reference in ssr.references) {
                if (!reference.journeyReference.isNullOrEmpty()) {
                    if (reference.journeyReference == journeyReference && reference.passengerNumber == passengerNumber) {
                        if (ssr.group == "bags") {
                            // A null quantity adds nothing. For example, journey references of
                            // quantity 1 and 2 in the bags group give numberOfBags 3 and a final
                            // "3x" baggage entry.
                            numberOfBags += reference.quantity ?: 0
                        } else {
                            if (returnValue.isNotEmpty()) {
                                returnValue += "\n"
                            }

                            // A quantity above 1 gets a count prefix, so 2 becomes "2x " plus the
                            // add-on name. A null quantity or a quantity of 1 shows the bare name.
                            returnValue += if (reference.quantity ?: 0 > 1) {
                                "${reference.quantity}x " + addonName(context, key)
                            } else {
                                addonName(context, key)
                            }
                        }
                    }
                } else if (!reference.segmentReference.isNullOrEmpty()) {
                    // A segment reference is checked against every segment passed in, without
                    // filtering by journeyReference. The bags group is not summed here, so each
                    // match is listed with its origin and destination.
                    for (segment in segments) {
                        if (reference.segmentReference == segment.reference && reference.passengerNumber == passengerNumber) {
                            if (returnValue.isNotEmpty()) {
                                returnValue += "\n"
                            }

                            returnValue += if (reference.quantity ?: 0 > 1) {
                                "${reference.quantity}x " + addonName(context, key) + " (${segment.origin} - ${segment.destination})"
                            } else {
                                addonName(context, key) + " (${segment.origin} - ${segment.destination})"
                            }
                        }
                    }
                } else {
                    if (reference.passengerNumber == passengerNumber) {
                        if (returnValue.isNotEmpty()) {
                            returnValue += "\n"
                        }

                        returnValue += if (reference.quantity ?: 0 > 1) {
                            "${reference.quantity}x " + addonName(context, key)
                        } else {
                            addonName(context, key)
                        }
                    }
                }
            }
        }

        // The bag total is appended after all other add-ons and separated by a comma rather than a
        // newline, so the baggage entry always comes last in the text.
        if (numberOfBags > 0) {
            if (returnValue.isNotEmpty()) {
                returnValue += ", "
            }

            returnValue += "${numberOfBags}x ${context.getString(R.string.addon_baggage)}"
        }

        // A passenger with no matching references gets the none string instead of empty text.
        if (returnValue.isEmpty()) {
            returnValue = context.getString(R.string.none)
        }

        return returnValue
    }

    /**
     * Method for binding data to item in [PassengerAdapter]
     */
    fun bind(
        passenger: Passenger,
        infants: ArrayList<Passenger>,
        segments: ArrayList<Segment>,
        ssrs: ArrayList<SSR>,
        segmentInfos: ArrayList<SegmentInfo>,
        journeyReference: String,
        boardingPassType: String,
        onBookingListener: PassengerAdapter.OnBookingListener
    ) {
        itemView.findViewById<TextView>(ViewIds.passengerName).text = "${passenger.name.first} ${passenger.name.last}"
        // Hidden first so that a recycled row does not keep the button from a previous passenger.
        itemView.findViewById<Button>(ViewIds.boardingPassButton).visibility = GONE

        // The button is shown when this passenger appears checked in on the segment info of any
        // segment in the list. Each break leaves only the innermost passenger loop, so the outer
        // loops keep running and can only repeat the same visibility result.
        for (segment in segments) {
            for (segInfo in segmentInfos) {
                if (segment.reference == segInfo.segmentRef) {
                    for (pax in segInfo.passengers) {
                        if (passenger.passengerNumber == pax.passengerNumber && pax.checkedIn) {
                            // "Enabled" shows the button, "Disabled" shows it but makes it
                            // unclickable, and any other value leaves it hidden.
                            when (boardingPassType) {
                                "Enabled" -> {
                                    itemView.findViewById<Button>(ViewIds.boardingPassButton).visibility = VISIBLE
                                    break
                                }
                                "Disabled" -> {
                                    itemView.findViewById<Button>(ViewIds.boardingPassButton).visibility = VISIBLE
                                    itemView.findViewById<Button>(ViewIds.boardingPassButton).isEnabled = false
                                    break
                                }
                                else -> {
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!passenger.eticketNumber.isNullOrEmpty()) {
            itemView.findViewById<TextView>(ViewIds.eticketNumber).text = passenger.eticketNumber
        }

        // Label and number are toggled together in both directions so that recycled rows do not
        // keep stale frequent flyer data.
        if (!passenger.ffid.isNullOrEmpty()) {
            itemView.findViewById<TextView>(ViewIds.ffidLabel).visibility = VISIBLE
            itemView.findViewById<TextView>(ViewIds.ffidNumber).visibility = VISIBLE
            itemView.findViewById<TextView>(ViewIds.ffidNumber).text = passenger.ffid
        } else {
            itemView.findViewById<TextView>(ViewIds.ffidLabel).visibility = GONE
            itemView.findViewById<TextView>(ViewIds.ffidNumber).visibility = GONE
        }

        itemView.findViewById<TextView>(ViewIds.infantLabel).visibility = GONE
        itemView.findViewById<TextView>(ViewIds.infantName).visibility = GONE
        // Only the first infant whose travellingWith equals this passenger's number is shown.
        for (infant in infants) {
            if (infant.travellingWith == passenger.passengerNumber) {
                itemView.findViewById<TextView>(ViewIds.infantLabel).visibility = VISIBLE
                itemView.findViewById<TextView>(ViewIds.infantName).visibility = VISIBLE
                itemView.findViewById<TextView>(ViewIds.infantName).text = "${infant.name.first} ${infant.name.last}"
                break
            }
        }

        itemView.findViewById<TextView>(ViewIds.addonsText).text = formatSsrs(itemView.context, ssrs, segments, journeyReference, passenger.passengerNumber)
        // The click hands back the bound Passenger, so the listener learns which row's boarding
        // pass was requested.
        itemView.findViewById<Button>(ViewIds.boardingPassButton).setOnClickListener { onBookingListener.onPassengerClick(passenger) }
    }
}
