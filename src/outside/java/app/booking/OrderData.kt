package app.booking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as b_2

data class OrderData(
    @b_2("concession_data")
    private val concessionData: List<ConcessionData>?,
    @b_2("email")
    private val email: String?,
    @b_2("full_name")
    private val fullName: String?,
    @b_2("phone_number")
    private val phoneNumber: String?,
    @b_2("region_id")
    private val regionId: String?,
    @b_2("seat_data")
    private val seatData: List<SeatData>?,
    @b_2("showtime_id")
    private val showtimeId: String?,
    @b_2("partner_order_id")
    private val partnerOrderId: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Changing the field order here requires the same change in OrderDataCreator.createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Lists are written as a 0 flag for null, or a 1 flag, the size, then each item. This
        // keeps null distinct from empty.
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
            // map is used only for its side effect of writing each item in order.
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
