/*
 * Writes type and then description to the parcel. createFromParcel reads them back in that same
 * order and turns a null string into empty text, so a parcelled service never comes back with null
 * fields.
 */
package android.flygbra.com.amadeus.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A service printed on a boarding pass: type "fastTrack" or "lounge", with its description.
 */
data class BPService(
    var type: String = "",
    var description: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<BPService> {
        override fun createFromParcel(parcel: Parcel) =
            BPService(parcel.readString().orEmpty(), parcel.readString().orEmpty())

        override fun newArray(size: Int) = arrayOfNulls<BPService>(size)
    }
}
