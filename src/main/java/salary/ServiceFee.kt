/*
 * Holds an amount range and its fee as three non-null longs that default to 0, parceled in field
 * order for ServiceFeeCreator to read back.
 */
package salary

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServiceFee(
    @SerializedName("amount_from")
    var amountFrom: Long = 0,
    @SerializedName("amount_to")
    var amountTo: Long = 0,
    @SerializedName("amount_fee")
    var amountFee: Long = 0
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceFee> = ServiceFeeCreator()
    }


    override fun describeContents(): Int = 0

    /**
     * No null flags are needed because all three fields are non-null longs.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(amountFrom)
        out.writeLong(amountTo)
        out.writeLong(amountFee)
    }
}
