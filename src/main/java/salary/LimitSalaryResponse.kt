/*
 * Holds a credit limit, a required Limit and an optional list of service fees. It writes them to a
 * Parcel in that order for LimitSalaryResponseCreator.
 */
package salary

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class LimitSalaryResponse(
    @SerializedName("credit_limit") var creditLimit: Long = 0,
    @SerializedName("limit") var limit: Limit,
    @SerializedName("service_fees") var serviceFees: List<ServiceFee>?
) : BaseResponse() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(creditLimit)
        // The limit is written inline with no presence flag, because the property cannot be null.
        limit.writeToParcel(parcel, flags)
        serviceFees?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (fee in it) fee.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<LimitSalaryResponse> by LimitSalaryResponseCreator()
}
