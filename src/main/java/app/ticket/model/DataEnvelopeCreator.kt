package app.ticket.model

import android.os.Parcel
import android.os.Parcelable

class DataEnvelopeCreator : Parcelable.Creator<DataTorvoDor> {
    /**
     * Reads the presence flag, then the inline Data, then the key, mirroring
     * DataTorvoDor.writeToParcel.
     */
    override fun createFromParcel(parcel: Parcel) = with(parcel) {
        DataTorvoDor(
            if (readInt() == 0) {
                null
            } else Data.CREATOR.createFromParcel(
                parcel
            ), readString()
        )
    }

    override fun newArray(size: Int): Array<DataTorvoDor?> {
        return arrayOfNulls(size)
    }
}
