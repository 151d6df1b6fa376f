package app.transaction

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What a partner-shop order bought: the provider and service, the package (type, cycle, code),
 * how it is activated, the phone it is for, and the period it covers.
 */
class EcomDetail(
    @SerializedName("provider") var provider: String? = null,
    @SerializedName("service_type") var serviceType: String? = null,
    @SerializedName("service_image") var serviceImage: String? = null,
    @SerializedName("pack_type") var packType: String? = null,
    @SerializedName("service_pack_type") var servicePackType: String? = null,
    @SerializedName("service_pack_cycle") var servicePackCycle: String? = null,
    @SerializedName("pack_code") var packCode: String? = null,
    @SerializedName("active_type_name") var activeTypeName: String? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("order_info") var orderInfo: EcomOrderInfo? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The strings in declaration order, then the period behind a 0/1 flag. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(provider)
        out.writeString(serviceType)
        out.writeString(serviceImage)
        out.writeString(packType)
        out.writeString(servicePackType)
        out.writeString(servicePackCycle)
        out.writeString(packCode)
        out.writeString(activeTypeName)
        out.writeString(phone)
        val orderInfo = this.orderInfo
        if (orderInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(orderInfo.fromDate)
            out.writeString(orderInfo.toDate)
        }
    }

    companion object CREATOR : Parcelable.Creator<EcomDetail> {
        override fun createFromParcel(parcel: Parcel): EcomDetail {
            return EcomDetail(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else EcomOrderInfo(parcel.readString(), parcel.readString())
            )
        }

        override fun newArray(size: Int): Array<EcomDetail?> = arrayOfNulls(size)
    }
}

/**
 * The period an order's package covers; it travels inside EcomDetail's parcel.
 */
class EcomOrderInfo(
    @SerializedName("from_date") var fromDate: String? = null,
    @SerializedName("to_date") var toDate: String? = null
)
