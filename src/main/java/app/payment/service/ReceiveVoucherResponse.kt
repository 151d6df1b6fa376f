package app.payment.service

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Result of receiving a voucher. Nullable fields are parcelled with presence flags, so
 * ReceiveVoucherResponseCreator must read them in the same order.
 */
class ReceiveVoucherResponse(
    @SerializedName("result")
    val result: Boolean? = null,
    @SerializedName("receive_count")
    var receiveCount: Int? = null,
    @SerializedName("use_count")
    var useCount: Int = 0,
    @SerializedName("allow_share")
    var allowShare: String? = null,
    @SerializedName("code")
    var code: Int? = null
) : BaseResponse() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReceiveVoucherResponse> = ReceiveVoucherResponseCreator()
    }

    /**
     * Compare 2 Objects.
     *
     * @param other Object to compare with.
     * @return True if 2 objects are equal.
     */
    override fun equals(other: Any?): Boolean {
        // Unlike PromotionResponse, this compares every field and checks the type safely, which
        // keeps equals and hashCode consistent.
        if (this === other) return true
        if (other !is ReceiveVoucherResponse) return false

        if (result != other.result) return false
        if (receiveCount != other.receiveCount) return false
        if (useCount != other.useCount) return false
        if (allowShare != other.allowShare) return false
        if (code != other.code) return false

        return true
    }

    /**
     * Get hash code.
     *
     * @return Hash code.
     */
    override fun hashCode(): Int {
        // The local is named result1 because result is already a property name.
        var result1 = result?.hashCode() ?: 0
        result1 = 31 * result1 + (receiveCount?.hashCode() ?: 0)
        result1 = 31 * result1 + useCount
        result1 = 31 * result1 + (allowShare?.hashCode() ?: 0)
        result1 = 31 * result1 + (code?.hashCode() ?: 0)
        return result1
    }

    /**
     * Get text representation of current object.
     *
     * @return Text representation of current object.
     */
    override fun toString(): String =
        "ReceiveVoucherResponse(" +
            "result=$result, " +
            "countReceive=$receiveCount, " +
            "useCount=$useCount, " +
            "allowShare=$allowShare, " +
            "code=$code" +
            ')'

    /**
     * Write object to parcel.
     *
     * @param dest Output parcel.
     * @param flags Flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are prefixed with a presence flag: 0 for null, 1 followed by the value otherwise.
        result?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        // Example: receiveCount 3 writes 1 then 3, while null writes only 0.
        receiveCount?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        // useCount cannot be null, so it is written without a flag.
        dest.writeInt(useCount)
        dest.writeString(allowShare)
        code?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
    }
}
