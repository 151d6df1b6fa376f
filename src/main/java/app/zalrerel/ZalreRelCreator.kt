package app.zalrerel

import android.os.Parcel
import android.os.Parcelable

class ZalreRelCreator : Parcelable.Creator<ZalreRel> {
    override fun createFromParcel(parcel: Parcel): ZalreRel {
        // Reads the two strings in the same order ZalreRel.writeToParcel writes them.
        return ZalreRel(
            parcel.readString(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<ZalreRel?> {
        return arrayOfNulls(size)
    }
}
