/*
 * Phone number model that can be passed through Android Parcels, writing and reading its fields in
 * one fixed order.
 */
package android.flygbra.com.amadeus.model

import android.os.Parcel
import android.os.Parcelable

data class Phone(var nationalNumber: String = "", var countryCode: String = "", var extensionNumber: String? = null) : Parcelable {
    override fun describeContents() = 0
    /**
     * This order must match createFromParcel: national number, country code, then the nullable
     * extension.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(nationalNumber)
        out.writeString(countryCode)
        out.writeString(extensionNumber)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Phone> = object : Parcelable.Creator<Phone> {
            // The first two reads assert non-null, so a parcel where either is missing throws
            // here.
            override fun createFromParcel(parcel: Parcel) = Phone(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
            )
            override fun newArray(size: Int): Array<Phone?> = arrayOfNulls(size)
        }
    }
}
