/*
 * Carries a passenger's boarding gate, sequence, zone, seat and SSR codes, and makes them
 * Parcelable so they can travel through an Android Parcel.
 */
package android.flygbra.com.amadeus.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class SegmentationInfo(
        var boardingGate: String = "",
        var boardingSequence: Int = 0,
        var boardingZone: Int = 0,
        var seat: String = "",
        var ssrList: ArrayList<String> = ArrayList()) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SegmentationInfo> = object : Parcelable.Creator<SegmentationInfo> {
            // Reads fields in exactly the order writeToParcel writes them; the !! makes a null
            // string or list throw instead of being stored.
            override fun createFromParcel(parcel: Parcel): SegmentationInfo {
                return SegmentationInfo(
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<SegmentationInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // Changing this write order without changing createFromParcel would put values into
            // the wrong fields.
            writeString(boardingGate)
            writeInt(boardingSequence)
            writeInt(boardingZone)
            writeString(seat)
            writeStringList(ssrList)
        }
    }

}
