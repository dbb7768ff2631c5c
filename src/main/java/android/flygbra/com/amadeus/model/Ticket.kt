/*
 * Holds the passenger counts and ticket category for a booking as a bindable, parcelable object.
 * Each plus or minus method changes one count and then calls notifyPropertyChanged, so bound views
 * refresh. Some of them also adjust related counts, for example keeping infants from exceeding
 * adults. The enable functions and the is...Enabled properties work out which counters a view may
 * offer from the type and the current counts. A Ticket is flattened by writeToParcel and rebuilt
 * by CREATOR, and the two must handle the fields in the same order.
 */
package android.flygbra.com.amadeus.model

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable

data class Ticket(
    var type: TYPE = TYPE.REGULAR, var purposeSelection: Int = 0, // 0 -> personal trip; 1 -> business trip
    var nbAdults: Int = 1, var nbChildren: Int = 0,
    var nbInfants: Int = 0,
    var nbYouths: Int = 0, var nbStudents: Int = 0,
    var nbSeniors: Int = 0
) : BaseObservable(), Parcelable {

    enum class TYPE {
        REGULAR, STUDENT, YOUTH, SENIOR, UM
    }

    /**
     * Returns one of the labels the caller passes in, chosen by type. Only REGULAR looks at
     * purposeSelection; for example, REGULAR with purposeSelection 1 returns
     * formatBusinessRegular.
     */
    fun getTicketType(formatRegular: String, formatBusinessRegular: String, formatStudent: String, formatYouth: String, formatSenior: String, formatUm: String) = when (this.type) {
        TYPE.REGULAR -> if (purposeSelection == 0) formatRegular else formatBusinessRegular
        TYPE.STUDENT -> formatStudent
        TYPE.YOUTH -> formatYouth
        TYPE.SENIOR -> formatSenior
        TYPE.UM -> formatUm
    }

    /**
     * Any value other than 1, not just 0, gives the personal label; for example, "Business" and
     * "trip" produce "Business trip".
     */
    fun displayPurposeSelection(formatBusiness: String, formatPersonal: String, formatTrip: String) = if (purposeSelection == 1) "$formatBusiness $formatTrip" else "$formatPersonal $formatTrip"

    /**
     * Infants are not included in this sum, and a negative sum is clamped to 0.
     */
    val total
        get() = (nbAdults + nbChildren + nbYouths + nbStudents + nbSeniors).let {
            if (it < 0) 0 else it
        }

    /**
     * Clamps at zero, so calling it with no adults leaves nbAdults at 0. The infant count drops by
     * one at most; for example, 2 adults and 2 infants become 1 adult and 1 infant.
     */
    fun minusAdult() {
        nbAdults--
        if (nbAdults <= 0) nbAdults = 0

        // Keep the number of infants at most the number of adults
        if (nbInfants > nbAdults) {
            nbInfants--
            notifyPropertyChanged(BR.nbInfants)
        }

        // Without an adult, children can't travel either
        if (nbAdults == 0 && nbChildren > 0) {
            nbChildren = 0
            notifyPropertyChanged(BR.nbChildren)
        }
        notifyPropertyChanged(BR.nbAdults)
    }

    fun plusAdult() {
        nbAdults++
        notifyPropertyChanged(BR.nbAdults)
    }

    fun minusChild() {
        nbChildren--
        notifyPropertyChanged(BR.nbChildren)
    }

    fun plusChild() {
        nbChildren++
        // Unaccompanied minors are capped at 2 children
        if (type == TYPE.UM && nbChildren > 2) {
            nbChildren = 2
        }
        notifyPropertyChanged(BR.nbChildren)
    }

    fun plusInfant() {
        nbInfants++
        notifyPropertyChanged(BR.nbInfants)
    }

    fun minusInfant() {
        nbInfants--
        notifyPropertyChanged(BR.nbInfants)
    }

    fun minusSenior() {
        nbSeniors--
        if (nbSeniors <= 0) nbSeniors = 0
        notifyPropertyChanged(BR.nbSeniors)
    }

    fun plusSenior() {
        nbSeniors++
        notifyPropertyChanged(BR.nbSeniors)
    }

    fun minusStudent() {
        nbStudents--
        if (nbStudents <= 0) nbStudents = 0
        notifyPropertyChanged(BR.nbStudents)
    }

    fun plusStudent() {
        nbStudents++
        notifyPropertyChanged(BR.nbStudents)
    }

    fun minusYouths() {
        nbYouths--
        if (nbYouths <= 0) nbYouths = 0
        notifyPropertyChanged(BR.nbYouths)
    }

    fun plusYouth() {
        nbYouths++
        notifyPropertyChanged(BR.nbYouths)
    }

    /**
     * Allowed only for REGULAR, and only while infants are fewer than adults; 2 adults with 1
     * infant enables it, while 2 with 2 does not.
     */
    fun enableInfantPlus() = this.type == TYPE.REGULAR && this.nbInfants < this.nbAdults

    /**
     * UM allows at most 2 children whatever the total. REGULAR needs at least one adult and a
     * total below 9, so 6 adults and 2 children (total 8) can still add one more.
     */
    fun enableChildrenPlus() =
        if (this.type == TYPE.UM) this.nbChildren < 2 else this.type == TYPE.REGULAR && this.nbAdults > 0 && total < 9

    /**
     * These flags depend only on type: REGULAR shows adults, children and infants; UM shows only
     * children; SENIOR, YOUTH and STUDENT each show only their own counter.
     */
    val isAdultEnabled: Boolean
        get() = this.type == TYPE.REGULAR

    val isInfantEnabled: Boolean
        get() = this.type == TYPE.REGULAR

    val isChildrenEnabled: Boolean
        get() = this.type == TYPE.REGULAR || this.type == TYPE.UM

    val isSeniorEnabled: Boolean
        get() = this.type == TYPE.SENIOR

    val isYouthEnabled: Boolean
        get() = this.type == TYPE.YOUTH

    val isStudentEnabled: Boolean
        get() = this.type == TYPE.STUDENT

    /**
     * This method resets the passenger counts; the ticket type and purpose are kept
     */
    fun reset(
        nbAdults: Int = 0, nbChildren: Int = 0,
        nbStudents: Int = 0, nbYouths: Int = 0,
        nbInfants: Int = 0, nbSeniors: Int = 0
    ) {
        this.nbAdults = nbAdults
        this.nbChildren = nbChildren
        this.nbStudents = nbStudents
        this.nbYouths = nbYouths
        this.nbInfants = nbInfants
        this.nbSeniors = nbSeniors

        // All six counts are notified because any of them may have changed.
        notifyPropertyChanged(BR.nbAdults)
        notifyPropertyChanged(BR.nbChildren)
        notifyPropertyChanged(BR.nbStudents)
        notifyPropertyChanged(BR.nbInfants)
        notifyPropertyChanged(BR.nbYouths)
        notifyPropertyChanged(BR.nbSeniors)
    }

    override fun describeContents() = 0

    /**
     * Writes the type as its enum name, then seven ints in a fixed order, which createFromParcel
     * reads back by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(type.name)
        writeInt(purposeSelection)
        writeInt(nbAdults)
        writeInt(nbChildren)
        writeInt(nbInfants)
        writeInt(nbYouths)
        writeInt(nbStudents)
        writeInt(nbSeniors)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ticket> = object : Parcelable.Creator<Ticket> {

            // The arguments follow the constructor order, where nbInfants comes before nbYouths
            // and nbStudents, matching the write order. TYPE.valueOf throws if the stored name is
            // not a constant.
            override fun createFromParcel(source: Parcel) = with(source) {
                Ticket(
                    TYPE.valueOf(readString() as String),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Ticket>(size)
        }
    }
}
