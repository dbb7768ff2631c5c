/*
 * Pairs a passenger number with a checked-in flag and writes both to an Android Parcel as two
 * ints.
 */
package android.flygbra.com.amadeus.model

import android.os.Parcel
import android.os.Parcelable

data class PassengerInfo(var passengerNumber: Int = 0, var checkedIn: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(passengerNumber)
        // The Boolean is stored as 1 or 0; on reading, any non-zero value becomes true.
        out.writeInt(if (checkedIn) 1 else 0)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<PassengerInfo> = object : Parcelable.Creator<PassengerInfo> {
            override fun createFromParcel(parcel: Parcel): PassengerInfo {
                return PassengerInfo(parcel.readInt(), (parcel.readInt() != 0))
            }
            override fun newArray(size: Int): Array<PassengerInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
