/*
 * Carries a refund policy link and a list of refund rules from JSON; TicketCancelCreator reads
 * back exactly the layout writeToParcel produces.
 */
package app.ticket.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class TicketCancel(
    @SerializedName("refund_policy_url")
    var refundPolicyUrl: String? = null,
    @SerializedName("refund_rules")
    var refundRules: ArrayList<InfoCancelResponse>? = null
) : BaseResponse(), Parcelable {

    /**
     * Each rule writes itself inline rather than through writeParcelable, so no class name
     * precedes it and the reader must build each one with InfoCancelResponse.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(refundPolicyUrl)
        val refundRules = refundRules
        if (refundRules == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(refundRules.size)
            for (rule in refundRules) {
                rule.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketCancel> = TicketCancelCreator()
    }
}
