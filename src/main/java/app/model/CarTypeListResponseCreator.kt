/*
 * Reverses CarTypeListResponse.writeToParcel by reading the name, then a null flag, then a
 * size-prefixed run of SeatList entries decoded through the creator that parcelableCreator looks
 * up.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

class CarTypeListResponseCreator : Parcelable.Creator<CarTypeListResponse> {
    override fun createFromParcel(parcel: Parcel): CarTypeListResponse {
        return CarTypeListResponse(
            parcel.readString(),
            parcel.let { parcel ->
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<SeatList>(size).apply {
                        repeat(size) {
                            add(parcelableCreator<SeatList>().createFromParcel(parcel))
                        }
                    }
                }
            }
        )
    }

    override fun newArray(size: Int): Array<CarTypeListResponse?> {
        return arrayOfNulls(size)
    }
}
