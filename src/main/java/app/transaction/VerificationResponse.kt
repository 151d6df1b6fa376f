/*
 * Carries a verification result parsed by Gson and, as a BaseResponse, writes its seven properties
 * into a Parcel so it can pass between components. VerificationResponseCreator, set as CREATOR,
 * reads that layout back, so it must consume the values in the same order writeToParcel writes
 * them.
 */
package app.transaction

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class VerificationResponse constructor(
    @SerializedName("success")
    var success: Boolean?,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("signature")
    var signature: String? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("created_at")
    var createdAt: Long? = null,
    @SerializedName("status")
    var status: Int? = null
) : BaseResponse() {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<app.transaction.VerificationResponse> = VerificationResponseCreator()

    }

    /**
     * url, phone, signature and token are written as bare strings. success, createdAt and status
     * each get a 1/0 presence flag first, and success is then written as 1 or 0, so a true success
     * takes two ints: 1, 1.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(success?.let { 1 } ?: 0)
        success?.let {
            out.writeInt(if (it) 1 else 0)
        }
        out.writeString(url)
        out.writeString(phone)
        out.writeString(signature)
        out.writeString(token)
        out.writeInt(createdAt?.let { 1 } ?: 0)
        createdAt?.let {
            out.writeLong(it)
        }
        out.writeInt(status?.let { 1 } ?: 0)
        status?.let {
            out.writeInt(it)
        }
    }
}
