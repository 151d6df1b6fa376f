/*
 * Carries an optional balance read from the JSON key "balance", and writes it to a Parcel for
 * BalanceResponseCreator to rebuild.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class BalanceResponse(@SerializedName("balance")
                           private val balance: Long? = null) : BaseResponse(), Parcelable {
    fun getBalance(): Long? {
        return balance
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null balance is written as a lone 0. A value such as 500 becomes 1, then the long 500,
        // which matches the reader's flag check.
        if (balance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(balance)
        }
    }

    companion object {
        @JvmField
        val CREATOR = BalanceResponseCreator()
    }
}
