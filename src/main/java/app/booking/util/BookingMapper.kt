/*
 * Maps a Booking to a UserBooking. The first journey becomes an "Outbound" BookingJourney and,
 * when there is one, the second becomes an "Inbound" one. Each segment becomes a Flight whose
 * number is the carrier code followed by the flight number, updated from the matching segmentInfo.
 * Passengers are copied by first name, last name and title.
 */
package app.booking.util

import android.flygbra.com.amadeus.model.Booking
import android.flygbra.com.amadeus.model.BookingJourney
import android.flygbra.com.amadeus.model.BookingPassenger
import android.flygbra.com.amadeus.model.Flight
import android.flygbra.com.amadeus.model.Journey
import android.flygbra.com.amadeus.model.UserBooking

/**
 * Needs at least one journey, and journeys[0] and journeys[1] must be Journey instances, or the
 * index lookup or the cast throws.
 */
fun Booking.toUserBooking(): UserBooking {
    val journeys = arrayListOf<BookingJourney>()
    var segments = arrayListOf<Flight>()

    // Outbound
    (this.journeys[0] as Journey).segments.forEach { segment ->
        val flight = Flight(
            segment.origin,
            segment.destination,
            segment.departure,
            segment.arrival,
            "",
            "${segment.flightInfo.carrierCode}${segment.flightInfo.flightNumber}")

        // Only the first segmentInfo whose segmentRef equals the segment's reference is applied;
        // with no match the flight keeps the info it was built with.
        for (info in this.segmentInfo) {
            if (segment.reference == info.segmentRef) {
                flight.flightInfo.updateInfo(info)
                break
            }
        }

        segments.add(flight)
    }

    journeys.add(BookingJourney(
        "Outbound",
        segments
    ))

    // Return
    if (this.journeys.size > 1) {
        // A new list keeps inbound flights out of the list object already passed to the Outbound
        // journey.
        segments = arrayListOf()
        (this.journeys[1] as Journey).segments.forEach { segment ->
            val flight = Flight(
                segment.origin,
                segment.destination,
                segment.departure,
                segment.arrival,
                "",
                "${segment.flightInfo.carrierCode}${segment.flightInfo.flightNumber}")

            for (info in this.segmentInfo) {
                if (segment.reference == info.segmentRef) {
                    flight.flightInfo.updateInfo(info)
                    break
                }
            }

            segments.add(flight)
        }

        journeys.add(BookingJourney(
            "Inbound",
            segments
        ))
    }

    val passengers = arrayListOf<BookingPassenger>()
    this.passengers.forEach { passenger ->
        val title = if (passenger.name.title == null) "" else passenger.name.title?: ""
        // A null title is passed as an empty string.
        passengers.add(BookingPassenger(passenger.name.first, passenger.name.last, title))
    }

    return UserBooking(this.reference, this.userId, journeys, passengers)
}
