/*
 * Holds four optional yes/no flags from the JSON keys kyc, linked, linked_cashout and
 * is_c06_verified. Each is parceled as two ints: a presence flag, then 1 for true or 0 for false.
 * equals and hashCode cover all four, including linkedCashout, the only mutable one. Changing it
 * while an instance sits in a hash-based collection therefore changes its hash.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class LinkedResponse(
    @SerializedName("kyc")
    val kyc: Boolean? = false,
    @SerializedName("linked")
    val linked: Boolean? = false,
    @SerializedName("linked_cashout")
    var linkedCashout: Boolean? = false,
    @SerializedName("is_c06_verified")
    val isC06Verified: Boolean? = false
) : BaseResponse() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (kyc == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // kyc = true writes 1, 1; kyc = false writes 1, 0; null writes only 0. A reader must
            // check the first int before reading a second.
            parcel.writeInt(if (kyc) 1 else 0)
        }
        if (linked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (linked) 1 else 0)
        }
        // linkedCashout is a var, so Kotlin cannot smart-cast it to non-null. Copying it into a
        // local lets the Boolean be used directly and writes one consistent value.
        val cashout = linkedCashout
        if (cashout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (cashout) 1 else 0)
        }
        if (isC06Verified == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isC06Verified) 1 else 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkedResponse) return false

        if (kyc != other.kyc) return false
        if (linked != other.linked) return false
        if (linkedCashout != other.linkedCashout) return false
        if (isC06Verified != other.isC06Verified) return false

        return true
    }

    override fun hashCode(): Int {
        var result = kyc?.hashCode() ?: 0
        result = 31 * result + (linked?.hashCode() ?: 0)
        result = 31 * result + (linkedCashout?.hashCode() ?: 0)
        result = 31 * result + (isC06Verified?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LinkedResponse(kyc=$kyc, linked=$linked, linkedCashout=$linkedCashout, isC06Verified=$isC06Verified)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkedResponse> = LinkedResponseCreator()
    }

}
