/*
 * Holds the parts of a person's name and writes them to an Android Parcel as five strings in a
 * fixed order, which CREATOR reads back in the same order to rebuild an equal Name.
 */
package android.flygbra.com.amadeus.model

import android.os.Parcel
import android.os.Parcelable

data class Name(var first: String = "", var last: String = "", var middle: String? = null, var suffix: String? = null,
                var title: String? = null) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(first)
        out.writeString(last)
        out.writeString(middle)
        out.writeString(suffix)
        out.writeString(title)
    }

    companion object {

        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<Name> = object : Parcelable.Creator<Name> {
            override fun createFromParcel(parcel: Parcel): Name {
                // Reads follow writeToParcel's order; first and last are non-null in the type, so
                // their reads are asserted with !!.
                return Name(parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString(),
                        parcel.readString())
            }
            override fun newArray(size: Int): Array<Name?> {
                return arrayOfNulls(size)
            }
        }
    }

}
