/*
 * Wraps an order payload with a type string for Gson and Android parceling;
 * OrderMoveekResponseCreator reads back the same layout.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderMoveekResponse(
    @SerializedName("payload")
    val payload: OrderPayload?,
    @SerializedName("type")
    val type: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 flag stands for a null payload; otherwise 1 precedes the payload's own parcel data.
        if (payload == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            payload.writeToParcel(out, flags)
        }
        out.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderMoveekResponse> = OrderMoveekResponseCreator()
    }
}
