/*
 * Holds a display name and an optional seat list mapped by Gson, and writes both into a Parcel in
 * the exact order that CarTypeListResponseCreator reads them back.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class CarTypeListResponse(
    @SerializedName("car_type_display_name")
    val carTypeDisplayName: String? = "",
    @SerializedName("seat_list")
    val seatList: ArrayList<SeatList>? = null
) : BaseResponse(), Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(carTypeDisplayName)
        // A 0 marks a null list, while 1 is followed by the size and then each seat in turn, so an
        // empty list writes 1, 0.
        if (seatList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(seatList.size)
            for (seat in seatList) {
                seat.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarTypeListResponse> = CarTypeListResponseCreator()
    }
}
