/*
 * Holds a claim's amounts, description, receiver and fee values from JSON and carries them across
 * an Android Parcel. The Parcel constructor and writeToParcel share one format: the seven
 * constructor values in declaration order, with each nullable one led by an int flag and the
 * receiver written inline. claimId sits in the class body, so it is outside that format and
 * outside the data-class equals, hashCode and copy.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class ClaimInfoResponse(
    @SerializedName("amount")
    val amount: Long? = null,
    @SerializedName("description")
    val content: String? = null,
    @SerializedName("fee_amount")
    val feeAmount: Long? = null,
    @SerializedName("receiver")
    val receiver: Receiver? = null,
    @SerializedName("total_amount")
    val totalAmount: Long? = null,
    @SerializedName("transfer_fee_amount")
    var transferFeeAmount: Long? = null,
    @SerializedName("cashin_fee_amount")
    var cashinFeeAmount: Long? = null
) : BaseResponse(), Parcelable {
    /** The id of a claim just created (wallet/claim/create); not carried through a Parcel. */
    @SerializedName("id_claim")
    var claimId: String? = null

    /**
     * Reads back what writeToParcel wrote, in the same order. A flag of 0 means null and no value
     * follows, so a leading 0 leaves amount null and the next read is the description string.
     * claimId stays null here.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else Receiver.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    // Each nullable value is written as a presence flag followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(amount)
        }
        // The description has no flag because writeString records null itself and readString
        // returns it.
        parcel.writeString(content)
        if (feeAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(feeAmount)
        }
        if (receiver == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writes the receiver's fields straight into this parcel with no class header, so the
            // constructor reads them with Receiver.CREATOR rather than a generic parcelable read.
            receiver.writeToParcel(parcel, flags)
        }
        if (totalAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(totalAmount)
        }
        // The fee properties are var, so they are copied to locals for Kotlin to smart-cast them
        // to a non-null Long.
        val transferFee = transferFeeAmount
        if (transferFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(transferFee)
        }
        val cashinFee = cashinFeeAmount
        if (cashinFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(cashinFee)
        }
    }

    companion object CREATOR : Parcelable.Creator<ClaimInfoResponse> {
        override fun createFromParcel(parcel: Parcel): ClaimInfoResponse {
            return ClaimInfoResponse(parcel)
        }

        override fun newArray(size: Int): Array<ClaimInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "ClaimInfoResponse(amount=$amount, content=$content, feeAmount=$feeAmount, receiver=$receiver, totalAmount=$totalAmount, transferFeeAmount=$transferFeeAmount, cashinFeeAmount=$cashinFeeAmount)"
    }
}
