/*
 * Carries five string fields for one journey and implements Android's Parcelable, so it can be
 * passed between components in a Bundle or Intent.
 */
package android.flygbra.com.amadeus.model

import android.os.Parcel
import android.os.Parcelable

data class JourneyInfo(
        var reference: String = "",
        var checkin: String = "",
        var cancel: String = "",
        var rebook: String = "",
        var boardingpass: String = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the five fields in constructor order; createFromParcel reads them back in that same
     * order, so both must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(reference)
        out.writeString(checkin)
        out.writeString(cancel)
        out.writeString(rebook)
        out.writeString(boardingpass)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JourneyInfo> {
            override fun createFromParcel(parcel: Parcel): JourneyInfo {
                return JourneyInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<JourneyInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
