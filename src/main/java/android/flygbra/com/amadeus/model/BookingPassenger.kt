/*
 * Holds a passenger's names and title and writes them to and reads them from an Android Parcel.
 */
package android.flygbra.com.amadeus.model

import android.os.Parcel
import android.os.Parcelable

data class BookingPassenger(
    val firstName: String,
    val lastName: String,
    val title: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<BookingPassenger> {
        override fun createFromParcel(parcel: Parcel): BookingPassenger {
            // The fields must be read in the order they were written (first name, last name,
            // title), or the values end up in the wrong fields.
            return BookingPassenger(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<BookingPassenger?> {
            return arrayOfNulls(size)
        }
    }
}
