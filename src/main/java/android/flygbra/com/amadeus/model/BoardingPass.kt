/*
 * Holds one boarding pass and converts it to and from an Android Parcel. writeToParcel writes the
 * fields in a fixed order: reference, barcode, passenger, segment list, priority, service list,
 * flight info. CREATOR.createFromParcel reads them back in that same order, so any change to one
 * side must be matched on the other. Each nullable list is written as a 0/1 presence flag, then
 * its size, then its items.
 */
package android.flygbra.com.amadeus.model

import android.os.Parcel
import android.os.Parcelable

data class BoardingPass(
        var reference: String = "",
        var barcodeData: String = "",
        var passenger: Passenger = Passenger(),
        var segmentationInfo: ArrayList<SegmentationInfo>? = ArrayList(),
        var boardingPriority: String = "",
        var services: ArrayList<BPService>? = null, var flightInfo:
        FlightInfo = FlightInfo()
):Parcelable {

        companion object CREATOR : Parcelable.Creator<BoardingPass> {
                override fun createFromParcel(inParcel: Parcel) = BoardingPass(
                inParcel.readString(),
                inParcel.readString(),
                Passenger.createFromParcel(inParcel),
                if (inParcel.readInt() == 0) null else ArrayList(Array(inParcel.readInt()) {SegmentationInfo.CREATOR.createFromParcel(inParcel)}.toList()),
                inParcel.readString(),
                if (inParcel.readInt() == 0) null else ArrayList(Array(inParcel.readInt()) {BPService.CREATOR.createFromParcel(inParcel)}.toList()),
                FlightInfo.CREATOR.createFromParcel(inParcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<BoardingPass>(size)
    }

    override fun describeContents() = 0
    
    override fun writeToParcel(outBox: Parcel, flag: Int) {
        outBox.writeString(reference)
        outBox.writeString(barcodeData)

        passenger.writeToParcel(outBox, flag)

        // The null flag lets the reader tell a null list from an empty one. An empty list writes 1
        // then 0, so it is read back as an empty list, not as null.
        if (segmentationInfo == null) {
            outBox.writeInt(0)
        } else {
            outBox.writeInt(1)
            outBox.writeInt(segmentationInfo!!.size)
            segmentationInfo!!.forEach {
                it.writeToParcel(outBox, flag)
            }
        }

        outBox.writeString(boardingPriority)

        if (services == null) {
            outBox.writeInt(0)
        } else {
            outBox.writeInt(1)
            outBox.writeInt(services!!.size)
            services!!.forEach {
                it.writeToParcel(outBox, flag)
            }
        }

        // Flight info is written last to match the last constructor argument that the creator
        // reads.
        flightInfo.writeToParcel(outBox, flag)
    }
}
