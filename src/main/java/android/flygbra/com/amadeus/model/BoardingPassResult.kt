/*
 * Pairs a passenger with their boarding passes and moves both through a Parcel. The passenger is
 * written first, then the pass count, then each pass. createFromParcel reads them back in the same
 * order.
 */
package android.flygbra.com.amadeus.model

import android.os.Parcel
import android.os.Parcelable

data class BoardingPassResult(var passenger:Passenger, var boardingPasses:ArrayList<BoardingPass>):Parcelable {

    companion object CREATOR: Parcelable.Creator<BoardingPassResult> {
        override fun createFromParcel(inParcel: Parcel): BoardingPassResult {
            val passenger = Passenger.createFromParcel(inParcel)
            // The count read here sets the array size, so a count of 0 gives an empty list.
            val boardingPasses = Array(inParcel.readInt()){ BoardingPass.CREATOR.createFromParcel(inParcel)}.toList()
            return BoardingPassResult(passenger, ArrayList(boardingPasses))
        }

        override fun newArray(size: Int) = arrayOfNulls<BoardingPassResult>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(outBox: Parcel, flag: Int) {
        passenger.writeToParcel(outBox, flag)
        outBox.writeInt(boardingPasses.size)
        boardingPasses.forEach {
            it.writeToParcel(outBox, flag)
        }
    }
}
