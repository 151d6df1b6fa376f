/*
 * Holds the result of validating a salary request: the advance amount and user, company name, pay
 * period bounds, fee, discount, received amount and money source, all read from JSON by Gson.
 * writeToParcel writes each nullable long as a flag followed by its value, and each string
 * directly, in declaration order. The creator in CREATOR must read them back in that same order.
 */
package salary

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class ValidateSalaryResponse(

    @SerializedName("advance_amount")
    val advanceAmount: Long? = 0,

    @SerializedName("advance_user_name")
    val advanceUserName: String? = "",

    @SerializedName("company_full_name")
    val companyFullName: String? = "",

    @SerializedName("pay_period_from")
    val payPeriodFrom: Long? = 0,

    @SerializedName("pay_period_to")
    val payPeriodTo: Long? = 0,

    @SerializedName("processing_fee")
    val processingFee: Long? = 0,

    @SerializedName("discount_amount")
    val discountAmount: Long? = 0,

    @SerializedName("receive_amount")
    val receiveAmount: Long? = 0,

    @SerializedName("money_source")
    val moneySource: String? = null
) : BaseResponse() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateSalaryResponse> = ValidateSalaryResponseCreator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A lone 0 flag marks a null amount. For example, an advanceAmount of 500 writes 1 then
        // 500, while null writes only 0.
        if (advanceAmount == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(advanceAmount)
        }
        // Strings need no flag because Parcel.writeString records null by itself.
        out.writeString(advanceUserName)
        out.writeString(companyFullName)
        if (payPeriodFrom == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(payPeriodFrom)
        }
        if (payPeriodTo == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(payPeriodTo)
        }
        if (processingFee == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(processingFee)
        }
        if (discountAmount == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(discountAmount)
        }
        if (receiveAmount == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(receiveAmount)
        }
        // moneySource is written last, so the reader's final read must be a string.
        out.writeString(moneySource)
    }
}
