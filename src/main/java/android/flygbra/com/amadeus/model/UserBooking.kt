/*
 * Holds one user booking and passes it between Android components as a Parcelable. writeToParcel
 * writes seven fields in a fixed order, each list preceded by its size, and CREATOR reads that
 * same sequence back. The flight helpers return copies of the flights of the first matching
 * journey.
 */
package android.flygbra.com.amadeus.model

import android.os.Parcel
import android.os.Parcelable

data class UserBooking(var reference: String = "",
                       var userId: String = "",
                       var journeys: ArrayList<BookingJourney> = arrayListOf(),
                       var passengers: ArrayList<BookingPassenger> = arrayListOf(),
                       var status: String = "",
                       var type: String = "",
                       var journeyInfo: ArrayList<JourneyInfo> = arrayListOf()) : Parcelable {

    /**
     * JvmName gives these functions JVM names other than getJourneys and getJourneyInfo, which the
     * property getters already use, so both can exist.
     */
    @JvmName("journeysOf") fun getJourneys() = journeys
    @JvmName("journeyInfoOf") fun getJourneyInfo() = journeyInfo

    fun getInBoundFlights(): ArrayList<Flight> {
        // map serves only as a loop: the non-local return yields a copy of the first Inbound
        // journey's flights, and journeys with no flights are skipped.
        journeys.map {
            if (it.type == "Inbound" && it.flights.isNotEmpty()) {
                return ArrayList(it.flights)
            }
        }
        return arrayListOf()
    }

    fun getOutBoundFlights(): ArrayList<Flight> {
        journeys.map {
            if (it.type == "Outbound" && it.flights.isNotEmpty()) {
                return ArrayList(it.flights)
            }
        }
        // Unlike the inbound case, no match gives a list holding one default Flight rather than an
        // empty list.
        return arrayListOf(Flight())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserBooking> = object : Parcelable.Creator<UserBooking> {
            // Reads must mirror writeToParcel exactly; the !! calls throw if a string slot holds
            // null, and each list's count is read first and used as both capacity and item count.
            override fun createFromParcel(parcel: Parcel): UserBooking = UserBooking(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt().let { size ->
                        ArrayList<BookingJourney>(size).apply {
                            repeat(size) { add(BookingJourney.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    parcel.readInt().let { size ->
                        ArrayList<BookingPassenger>(size).apply {
                            repeat(size) { add(BookingPassenger.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt().let { size ->
                        ArrayList<JourneyInfo>(size).apply {
                            repeat(size) { add(JourneyInfo.CREATOR.createFromParcel(parcel)) }
                        }
                    }
            )

            override fun newArray(size: Int): Array<UserBooking?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(reference)
        writeString(userId)
        writeInt(journeys.size)
        for (journey in journeys) {
            journey.writeToParcel(this, flags)
        }
        writeInt(passengers.size)
        for (passenger in passengers) {
            passenger.writeToParcel(this, flags)
        }
        writeString(status)
        writeString(type)
        writeInt(journeyInfo.size)
        for (info in journeyInfo) {
            info.writeToParcel(this, flags)
        }
    }
}
