/*
 * Carries a partner order through Bundles and Intents as a Parcelable. Nullable numbers and the
 * nested order are written behind presence markers.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The order a partner booking page (movie tickets) hands to the wallet to pay: amount, its
 * description, the booking itself (seats, snacks, buyer) and the partner's order id, signed with
 * its time. The Parcelable layout is the one OrderPayloadCreator reads.
 */
class OrderPayload(
    @SerializedName("amount")
    val amount: Long?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("order_data")
    val orderData: OrderData?,
    @SerializedName("partner_order_id")
    val partnerOrderId: String?,
    @SerializedName("signature")
    val signature: String?,
    @SerializedName("timestamp")
    val timestamp: Long?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeLong cannot carry null, so an int marker (0 absent, 1 present) goes first, and the
        // long follows only when present.
        if (amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(amount)
        }
        out.writeString(description)
        if (orderData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // OrderData writes its fields inline here, with no class name, so the reader must read
            // them right after the marker and in the same order.
            orderData.writeToParcel(out, flags)
        }
        out.writeString(partnerOrderId)
        out.writeString(signature)
        if (timestamp == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(timestamp)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderPayload> = OrderPayloadCreator()
    }
}
