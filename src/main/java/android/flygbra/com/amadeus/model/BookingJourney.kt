/*
 * Holds a journey type and its flights, and writes them to and reads them from an Android Parcel.
 * The type is written first, then the flight count, then each flight, and CREATOR reads them in
 * that same order.
 */
package android.flygbra.com.amadeus.model

import android.os.Parcel
import android.os.Parcelable

data class BookingJourney(

    val type: String = "",
    val flights: List<Flight> = ArrayList<Flight>()
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeInt(flights.size)
        flights.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BookingJourney> {
        override fun createFromParcel(parcel: Parcel): BookingJourney {
            // With a count of 0 the range 1..0 is empty, so no flights are read. With a count of
            // 3, three flights are read.
            return BookingJourney(parcel.readString(), (1..parcel.readInt()).map {
                Flight.createFromParcel(parcel)
            })
        }

        override fun newArray(size: Int): Array<BookingJourney?> {
            return arrayOfNulls(size)
        }
    }
}
