/*
 * Models the reply to a lucky money rain claim, with transaction, theme, note, amount and sender
 * fields. Gson fills it through the serialized names, and it is passed between Android components
 * as a Parcelable. writeToParcel lays the eight fields out in a fixed order, and CREATOR must read
 * them back in that same order. equals and hashCode both cover all eight fields, so they agree.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class LuckyMoneyRainClaimResponse(@SerializedName("id_txn") var txnId: String? = null, @SerializedName("id_theme") var idTheme: String? = null, @SerializedName("note") var note: String? = null, @SerializedName("amount") var amount: Long? = null, @SerializedName("sender_id") val senderId: String? = null, @SerializedName("sender_name") val senderName: String? = null, @SerializedName("sender_avatar") val senderAvatar: String? = null, @SerializedName("username") val username: String? = null) :
    BaseResponse() {

    /**
     * Order is txnId, idTheme, note, amount, then the four sender and user strings; changing it
     * without changing the creator shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.txnId)
        out.writeString(this.idTheme)
        out.writeString(this.note)
        // amount is a nullable Long, so an int flag of 0 marks null and no long follows.
        if (this.amount == null) {
            out.writeInt(0)
        } else {
            // writes the presence flag followed by the value
            out.writeInt(1)
            out.writeLong(this.amount!!)
        }
        out.writeString(this.senderId)
        out.writeString(this.senderName)
        out.writeString(this.senderAvatar)
        out.writeString(this.username)
    }

    /**
     * Compares all eight fields in turn with ==, which for the String and Long fields is value
     * equality, and two nulls match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LuckyMoneyRainClaimResponse) {
            return false
        }
        if (this.txnId != other.txnId) {
            return false
        }
        if (this.idTheme != other.idTheme) {
            return false
        }
        if (this.note != other.note) {
            return false
        }
        if (this.amount != other.amount) {
            return false
        }
        if (this.senderId != other.senderId) {
            return false
        }
        if (this.senderName != other.senderName) {
            return false
        }
        if (this.senderAvatar != other.senderAvatar) {
            return false
        }
        if (this.username != other.username) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Each step adds a field's hash and then multiplies by 31, so txnId ends up weighted by 31
        // to the seventh and username by 1; with only txnId set, to hash h, the result is h*31^7,
        // wrapping on Int overflow.
        var result = (this.txnId?.hashCode() ?: 0) * 31
        result = (result + (this.idTheme?.hashCode() ?: 0)) * 31
        result = (result + (this.note?.hashCode() ?: 0)) * 31
        result = (result + (this.amount?.hashCode() ?: 0)) * 31
        result = (result + (this.senderId?.hashCode() ?: 0)) * 31
        result = (result + (this.senderName?.hashCode() ?: 0)) * 31
        result = (result + (this.senderAvatar?.hashCode() ?: 0)) * 31
        return result + (this.username?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("LuckyMoneyRainClaimResponse(txnId=")
        sb.append(this.txnId)
        sb.append(", idTheme=")
        sb.append(this.idTheme)
        sb.append(", note=")
        sb.append(this.note)
        sb.append(", amount=")
        sb.append(this.amount)
        sb.append(", senderId=")
        sb.append(this.senderId)
        sb.append(", senderName=")
        sb.append(this.senderName)
        sb.append(", senderAvatar=")
        sb.append(this.senderAvatar)
        sb.append(", senderPhone=")
        // appends the value and the closing character, then builds the string
        return sb.append(this.username).append(')').toString()
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable framework looks up by
         * name when rebuilding the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<app.model4.LuckyMoneyRainClaimResponse> = LuckyMoneyRainClaimResponseCreator()
    }
}
