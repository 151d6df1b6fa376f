/*
 * Gson-mapped order detail that Android can pass in a Parcel: writeToParcel writes amount, policy
 * id and service code in a fixed order, and any reader behind CREATOR must consume them in that
 * order.
 */
package order.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

data class OrderDetail(
    @SerializedName("amount") private val amount: Long? = null,
    @SerializedName("id_policy") val idPolicy: Long? = null,
    @SerializedName("service_code") val serviceCode: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable Long becomes an Int flag, 0 for null or 1 followed by the Long.
        if (amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(amount)
        }
        if (idPolicy == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(idPolicy)
        }
        out.writeString(serviceCode)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetail> = OrderDetailCreator()
    }
}
