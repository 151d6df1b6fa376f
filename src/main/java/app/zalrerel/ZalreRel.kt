/*
 * Carries two optional transaction descriptions that Gson reads from JSON keys, and flattens them
 * into a Parcel as a Parcelable. writeToParcel writes both strings, and ZalreRelCreator, exposed
 * as CREATOR, reads them back in the same order.
 */
package app.zalrerel

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class ZalreRel(
    @SerializedName("charge_trans_description")
    val chargeTransDescription: String? = null,
    @SerializedName("free_trans_description")
    val zalreRelDescription: String? = null
) : BaseResponse() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // Order must match ZalreRelCreator.createFromParcel; swapping these lines swaps the
            // two descriptions.
            writeString(chargeTransDescription)
            writeString(zalreRelDescription)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZalreRel> = ZalreRelCreator()
    }
}
