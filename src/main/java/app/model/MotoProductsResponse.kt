/*
 * Describes one product entry mapped by Gson, with name, id, amounts, a checked flag, a policy id
 * and an optional Capacity, and writes it to a Parcel field by field. The nullable longs and the
 * Capacity each get a 0/1 presence flag first, and any reader must consume fields in this same
 * order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MotoProductsResponse(
    @SerializedName("name") val name: String? = "",
    @SerializedName("id") val id: String? = "",
    @SerializedName("amount") private val amount: Long? = null,
    @SerializedName("gross_amount") val grossAmount: Long? = null,
    @SerializedName("is_checked") var isChecked: Boolean = false,
    @SerializedName("id_policy") val idPolicy: Long? = null,
    @SerializedName("additional_info") val additionalInfo: Capacity? = null

):  Parcelable {
    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(id)
        if (amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(amount)
        }
        if (grossAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(grossAmount)
        }
        // isChecked is non-null, so it goes out as a bare 1 or 0 with no presence flag.
        out.writeInt(if (isChecked) 1 else 0)
         if (idPolicy == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(idPolicy)
        }
        // Capacity writes its single int inline after the 1 flag, so a capacity of 4 appears as 1,
        // 4.
        if (additionalInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            additionalInfo.writeToParcel(out, flags)
        }
    }



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MotoProductsResponse> = MotoProductsResponseCreator()
    }
}
