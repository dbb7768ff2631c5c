/*
 * Describes one traveller and moves it through an Android Parcel. writeToParcel writes each field
 * in declaration order, passing Name and Phone through their own parcel code, and CREATOR reads
 * them back in exactly that order. The nullable Phone and Int fields are each preceded by a 0/1
 * presence flag, so the reader knows whether a value follows.
 */
package android.flygbra.com.amadeus.model

import android.os.Parcel
import android.os.Parcelable

data class Passenger(var paxType: String = "", var gender: String? = null, var name: Name = Name(), var dateOfBirth: String? = null, var ffid: String? = null,
                     var phone: Phone? = null, var email: String? = null, var passengerNumber: Int? = null, var eticketNumber: String? = null,
                     var travellingWith: Int? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paxType)
        out.writeString(gender)
        // Name gets no presence flag because it is never null; its strings are written inline
        // here.
        name.writeToParcel(out, flags)
        out.writeString(dateOfBirth)
        out.writeString(ffid)
        if (phone == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            phone!!.writeToParcel(out, flags)
        }
        out.writeString(email)
        if (passengerNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(passengerNumber!!)
        }
        out.writeString(eticketNumber)
        if (travellingWith == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(travellingWith!!)
        }
    }

    val formalName: String get() {
        // The title gets a trailing space only when present: title Dr, first Ann, last Lee gives
        // "Dr Ann Lee", and no title gives "Ann Lee".
        return (name.title?.let { "$it " } ?: "") + name.first + " " + name.last
    }

    fun isSame(passenger: Passenger): Boolean {
        // Matches on paxType and first and last name only, unlike the data-class equals, which
        // compares every constructor field.
        return passenger.paxType == paxType && passenger.name.first == name.first && passenger.name.last == name.last
    }

    companion object {

        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<Passenger> = object : Parcelable.Creator<Passenger> {
            override fun createFromParcel(parcel: Parcel): Passenger {
                // Kotlin evaluates arguments left to right, so each read lines up with its
                // matching write.
                return Passenger(parcel.readString()!!, parcel.readString(), Name.CREATOR.createFromParcel(parcel),
                        parcel.readString(), parcel.readString(),
                        if (parcel.readInt() == 0) null else Phone.CREATOR.createFromParcel(parcel),
                        parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt())
            }

            override fun newArray(size: Int): Array<Passenger?> {
                return arrayOfNulls(size)
            }
        }

        fun createFromParcel(parcel: Parcel): Passenger = CREATOR.createFromParcel(parcel)
    }
}
