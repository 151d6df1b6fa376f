/*
 * Holds cancellation refund details as seven nullable fields: a start and end day and hour, an
 * order number, a refund percent and its description, all mapped by Gson from snake_case keys.
 * Equality, hashing and toString cover every field, and writeToParcel serialises them in a fixed
 * order that the creator held in CREATOR must read back identically.
 */
package app.ticket.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class InfoCancelResponse(
    @SerializedName("end_day")
    var endDay: String? = null,
    @SerializedName("order")
    var order: Int? = null,
    @SerializedName("refund_percent")
    var refundPercent: Int? = null,
    @SerializedName("refund_value_description")
    var refundValueDescription: String? = null,
    @SerializedName("start_day")
    var startDay: String? = null,
    @SerializedName("start_hour")
    var startHour: String? = null,
    @SerializedName("end_hour")
    var endHour: String? = null
) :
    BaseResponse() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoCancelResponse> = InfoCancelResponseCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoCancelResponse) return false

        if (endDay != other.endDay) return false
        if (order != other.order) return false
        if (refundPercent != other.refundPercent) return false
        if (refundValueDescription != other.refundValueDescription) return false
        if (startDay != other.startDay) return false
        if (startHour != other.startHour) return false
        if (endHour != other.endHour) return false

        return true
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash, with null
     * counting as 0; if only endHour is set, the earlier zeros stay zero and the result equals
     * endHour's hash.
     */
    override fun hashCode(): Int {
        var result = endDay?.hashCode() ?: 0
        result = 31 * result + (order?.hashCode() ?: 0)
        result = 31 * result + (refundPercent?.hashCode() ?: 0)
        result = 31 * result + (refundValueDescription?.hashCode() ?: 0)
        result = 31 * result + (startDay?.hashCode() ?: 0)
        result = 31 * result + (startHour?.hashCode() ?: 0)
        result = 31 * result + (endHour?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InfoCancelResponse(endDay=$endDay, order=$order, refundPercent=$refundPercent, refundValueDescription=$refundValueDescription, startDay=$startDay, startHour=$startHour, endHour=$endHour)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(endDay)
        // order and refundPercent get a presence flag because Parcel has no nullable int:
        // refundPercent 25 writes 1 then 25, and null writes a single 0, so a reader must check
        // the flag before reading a value.
        order?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        refundPercent?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        writeString(refundValueDescription)
        writeString(startDay)
        writeString(startHour)
        writeString(endHour)
    }
}
