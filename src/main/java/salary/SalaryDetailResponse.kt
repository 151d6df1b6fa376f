/*
 * Holds the detail of one salary advance as Gson reads it from JSON keys, and lets it travel
 * between Android components in a Parcel. The secondary constructor reads fields in exactly the
 * order writeToParcel writes them, so the two must be changed together, and the companion's
 * CREATOR calls that constructor. Nullable Long fields go through the private flag-based helpers.
 * The two nested objects use the same presence flag and then delegate to their own parcelling.
 */
package salary

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class SalaryDetailResponse(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("advance_code")
    val advanceCode: String? = null,
    @SerializedName("dat_creation")
    val dateCreation: Long? = null,
    @SerializedName("dat_disbursed")
    private val dateDisbursed: Long? = null,
    @SerializedName("repayment_expected")
    private val repaymentExpected: RepaymentModel? = null,
    @SerializedName("full_name")
    private val fullName: String? = null,
    @SerializedName("advance_amount")
    val advanceAmount: Long? = null,
    @SerializedName("processing_fee")
    val processingFee: Long? = null,
    @SerializedName("discount_amount")
    val discountAmount: Long? = null,
    @SerializedName("receive_amount")
    val receiveAmount: Long? = null,
    @SerializedName("original_amount")
    private val originalAmount: Long? = null,
    @SerializedName("repayment_amount")
    private val repaymentAmount: Long? = null,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("status_name")
    val statusName: String? = null,
    @SerializedName("pay_period_from")
    val payPeriodFrom: Long? = null,
    @SerializedName("pay_period_to")
    val payPeriodTo: Long? = null,
    @SerializedName("disbursed_session")
    val disbursedSession: DisbursedSession? = null

) : BaseResponse(), Parcelable {
    /**
     * Mirrors writeToParcel step by step: a Parcel stores no field names, so each read takes the
     * next value, and one read out of order shifts every later field. For each nested object it
     * reads a flag int and calls that type's CREATOR only when the flag is nonzero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readNullableLong(),
        parcel.readNullableLong(),
        if (parcel.readInt() == 0) null else RepaymentModel.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readNullableLong(),
        parcel.readNullableLong(),
        parcel.readNullableLong(),
        parcel.readNullableLong(),
        parcel.readNullableLong(),
        parcel.readNullableLong(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readNullableLong(),
        parcel.readNullableLong(),
        if (parcel.readInt() == 0) null else DisbursedSession.CREATOR.createFromParcel(parcel)
    )

    /**
     * Every field is written, the private ones included, so a round trip restores the whole
     * object. For example, a null repaymentExpected writes the single int 0, while a present one
     * writes 1 and then whatever RepaymentModel writes, which the constructor reads back through
     * RepaymentModel.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(advanceCode)
        parcel.writeNullableLong(dateCreation)
        parcel.writeNullableLong(dateDisbursed)
        if (repaymentExpected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            repaymentExpected.writeToParcel(parcel, flags)
        }
        parcel.writeString(fullName)
        parcel.writeNullableLong(advanceAmount)
        parcel.writeNullableLong(processingFee)
        parcel.writeNullableLong(discountAmount)
        parcel.writeNullableLong(receiveAmount)
        parcel.writeNullableLong(originalAmount)
        parcel.writeNullableLong(repaymentAmount)
        // status is a non-null Int defaulting to 0, so it is written directly with no presence
        // flag.
        parcel.writeInt(status)
        parcel.writeString(statusName)
        parcel.writeNullableLong(payPeriodFrom)
        parcel.writeNullableLong(payPeriodTo)
        if (disbursedSession == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            disbursedSession.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is the name Android's Parcelable
         * machinery looks up.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<SalaryDetailResponse> {
            override fun createFromParcel(parcel: Parcel): SalaryDetailResponse {
                return SalaryDetailResponse(parcel)
            }

            override fun newArray(size: Int): Array<SalaryDetailResponse?> {
                return arrayOfNulls(size)
            }
        }

        // Nullable values are stored as a presence flag followed by the value.
        private fun Parcel.writeNullableLong(value: Long?) {
            if (value == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(value)
            }
        }

        /**
         * Reads the flag int and then a long only when the flag is nonzero, matching
         * writeNullableLong. A null costs 4 bytes, and a value such as 42L costs 4 plus 8.
         */
        private fun Parcel.readNullableLong(): Long? = if (readInt() == 0) null else readLong()
    }
}
