/*
 * Holds one flight's identity, schedule, check-in state, booking options and passengers, and
 * passes it between Android components as a Parcelable. updateInfo refreshes only the check-in,
 * status and passenger fields from a SegmentInfo, leaving carrier, flight number, stations and
 * times as they were. writeToParcel and CREATOR.createFromParcel must stay in step: twelve
 * strings, then four booleans as ints, then the optional passenger list. A new field has to be
 * added at the same position in both methods, or every value read after it shifts.
 */
package android.flygbra.com.amadeus.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class FlightInfo(
    var carrierCode: String? = null,
    var flightNumber: String? = null,
    var opSuffix: String? = null,
    var aircraftIdentifier: String? = null,
    var flightDate: String? = null,
    var arrivalStationCode: String? = null,
    var departureStationCode: String? = null,
    var arrivalTime: String? = null,
    var departureTime: String? = null,
    var departureDate: String? = null,
    var checkInStart: String? = null,
    var checkInEnd: String? = null,
    var checkInEnabled: Boolean = false,
    var cancellable: Boolean = false,
    var hasCheckedInPassengers: Boolean = false,
    var rebookable: Boolean = false,
    var passengers: ArrayList<PassengerInfo>? = null
) : Parcelable {

    /**
     * Assigns the same passengers list object that segmentInfo holds, so later changes to that
     * list show up in both objects.
     */
    fun updateInfo(segmentInfo: SegmentInfo) {
        this.checkInStart = segmentInfo.checkInStart
        this.checkInEnd = segmentInfo.checkInEnd
        this.checkInEnabled = segmentInfo.checkInEnabled
        this.hasCheckedInPassengers = segmentInfo.hasCheckedInPassengers
        this.rebookable = segmentInfo.rebookable
        this.checkInStart = segmentInfo.checkInStart
        this.cancellable = segmentInfo.cancellable
        this.passengers = segmentInfo.passengers
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<FlightInfo> {
        override fun createFromParcel(parcel: Parcel): FlightInfo {
            val carrierCode = parcel.readString()
            val flightNumber = parcel.readString()
            val opSuffix = parcel.readString()
            val aircraftIdentifier = parcel.readString()
            val flightDate = parcel.readString()
            val arrivalStationCode = parcel.readString()
            val departureStationCode = parcel.readString()
            val arrivalTime = parcel.readString()
            val departureTime = parcel.readString()
            val departureDate = parcel.readString()
            val checkInStart = parcel.readString()
            val checkInEnd = parcel.readString()
            // Each boolean travels as an int, written as 1 or 0, and any non-zero value reads back
            // as true.
            val checkInEnabled = parcel.readInt() != 0
            val cancellable = parcel.readInt() != 0
            val hasCheckedInPassengers = parcel.readInt() != 0
            val rebookable = parcel.readInt() != 0
            // Presence flag, then the count, then each passenger written directly
            val passengers: ArrayList<PassengerInfo>? = if (parcel.readInt() == 0) null
            else {
                // The count is read only after a non-zero presence flag. For example, two
                // passengers are written as 1, 2 and then two passenger records.
                val size = parcel.readInt()
                val list = ArrayList<PassengerInfo>(size)
                for (i in 0 until size) {
                    // Each call reads one passenger from the current parcel position, so it must
                    // consume exactly what PassengerInfo.writeToParcel wrote for it.
                    list.add(PassengerInfo.CREATOR.createFromParcel(parcel))
                }
                list
            }


            return FlightInfo(
                carrierCode,
                flightNumber,
                opSuffix,
                aircraftIdentifier,
                flightDate,
                arrivalStationCode,
                departureStationCode,
                arrivalTime,
                departureTime,
                departureDate,
                checkInStart,
                checkInEnd,
                checkInEnabled,
                cancellable,
                hasCheckedInPassengers,
                rebookable,
                passengers
            )
        }

        /**
         * Called by the framework when it needs a typed array to unparcel arrays of FlightInfo.
         */
        override fun newArray(size: Int): Array<FlightInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(carrierCode)
        out.writeString(flightNumber)
        out.writeString(opSuffix)
        out.writeString(aircraftIdentifier)
        out.writeString(flightDate)
        out.writeString(arrivalStationCode)
        out.writeString(departureStationCode)
        out.writeString(arrivalTime)
        out.writeString(departureTime)
        out.writeString(departureDate)
        out.writeString(checkInStart)
        out.writeString(checkInEnd)
        out.writeInt(if (checkInEnabled) 1 else 0)
        out.writeInt(if (cancellable) 1 else 0)
        out.writeInt(if (hasCheckedInPassengers) 1 else 0)
        out.writeInt(if (rebookable) 1 else 0)
        // Copied to a local val so the null check smart-casts; the var property itself could
        // change between the check and the loop.
        val passengers = this.passengers
        if (passengers == null) {
            // Writing 0 with no count marks the list as null, which lets the reader tell a null
            // list apart from an empty one.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(passengers.size)
            for (info in passengers) {
                // Passes the caller's flags on so each nested passenger is written the same way as
                // this flight.
                info.writeToParcel(out, flags)
            }
        }
    }
}
