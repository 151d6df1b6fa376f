/*
 * Describes an order to place: buyer contact details, region, showtime, partner order id, and the
 * chosen seats and concessions as nested lists. Gson maps it from JSON keys. writeToParcel
 * flattens it, and OrderDataCreator reads it back in the same sequence.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderData(
    @SerializedName("concession_data")
    private val concessionData: List<ConcessionData>?,
    @SerializedName("email")
    private val email: String?,
    @SerializedName("full_name")
    private val fullName: String?,
    @SerializedName("phone_number")
    private val phoneNumber: String?,
    @SerializedName("region_id")
    private val regionId: String?,
    @SerializedName("seat_data")
    private val seatData: List<SeatData>?,
    @SerializedName("showtime_id")
    private val showtimeId: String?,
    @SerializedName("partner_order_id")
    private val partnerOrderId: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each list is written as a presence flag, then its size, then each element's own parcel
        // data. For two concessions the stream is 1, 2, item, item. A null list writes only 0, and
        // an empty one writes 1, 0.
        if (concessionData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(concessionData.size)
            concessionData.map { it.writeToParcel(out, flags) }
        }
        out.writeString(email)
        out.writeString(fullName)
        out.writeString(phoneNumber)
        out.writeString(regionId)
        if (seatData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(seatData.size)
            seatData.map { it.writeToParcel(out, flags) }
        }
        out.writeString(showtimeId)
        out.writeString(partnerOrderId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderData> = OrderDataCreator()
    }
}
