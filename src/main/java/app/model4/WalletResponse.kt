/*
 * Holds three optional amounts from the JSON keys balance, amount_limit_day and
 * balance_unavailable. Each is written to a Parcel as an int presence flag, followed by a long
 * when present. It implements Parcelable directly, and its describeContents of 0 marks no special
 * objects such as file descriptors.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class WalletResponse(
    @SerializedName("balance")
    val balance: Long? = null,
    @SerializedName("amount_limit_day")
    val amountLimitDay: Long? = null,
    @SerializedName("balance_unavailable")
    private val balanceUnavailable: Long? = null,
) : Parcelable {
    /**
     * A null amount takes one int 0. A present one takes an int 1 and then a long, so a zero
     * balance is written as 1 then 0L and stays distinct from null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (balance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(balance)
        }
        if (amountLimitDay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(amountLimitDay)
        }
        if (balanceUnavailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(balanceUnavailable)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WalletResponse) return false

        if (balance != other.balance) return false
        if (amountLimitDay != other.amountLimitDay) return false
        if (balanceUnavailable != other.balanceUnavailable) return false

        return true
    }

    /**
     * With balance = 5 and the others null, the result goes 5, then 155, then 4805.
     */
    override fun hashCode(): Int {
        var result = balance?.hashCode() ?: 0
        result = 31 * result + (amountLimitDay?.hashCode() ?: 0)
        result = 31 * result + (balanceUnavailable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // amountLimitDay is printed under the label transactionLimit.
        return "WalletResponse(balance=$balance, transactionLimit=$amountLimitDay, balanceUnavailable=$balanceUnavailable)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletResponse> = WalletResponseCreator()
    }
}
