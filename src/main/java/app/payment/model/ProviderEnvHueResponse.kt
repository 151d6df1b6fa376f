/*
 * Carries the client, merchant, terminal, avatar, recent-contract and service-code values that
 * Gson fills from the snake_case JSON keys named in each @SerializedName. Through BaseResponse it
 * also takes part in Android parceling: writeToParcel flattens the seven fields in a fixed order,
 * and ProviderEnvHueResponseCreator, exposed as CREATOR, rebuilds instances from that stream.
 */
package app.payment.model

import android.os.Parcel
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ProviderEnvHueResponse(
        @SerializedName("client_id")
        var clientId: String? = null,

        @SerializedName("merchant_id")
        var merchantId: String? = null,

        @SerializedName("merchant_short_name")
        var merchantShortName: String? = null,

        @SerializedName("terminal_id")
        var terminalId: String? = null,

        @SerializedName("profile_user_avatar")
        var profileUserAvatar: String? = null,

        @SerializedName("recent_contract")
        var recentContract: ArrayList<String>? = null,

        @SerializedName("service_code")
        var serviceCode: String? = null
) : BaseResponse() {


    /**
     * Two instances are equal when all seven fields match, and null equals only null.
     * recentContract uses list equality, so the same strings in the same order count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProviderEnvHueResponse) return false

        if (clientId != other.clientId) return false
        if (merchantId != other.merchantId) return false
        if (merchantShortName != other.merchantShortName) return false
        if (terminalId != other.terminalId) return false
        if (profileUserAvatar != other.profileUserAvatar) return false
        if (recentContract != other.recentContract) return false
        if (serviceCode != other.serviceCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0. A field added to equals must also be folded in here, or equal
        // objects could hash differently.
        var result = clientId?.hashCode() ?: 0
        result = 31 * result + (merchantId?.hashCode() ?: 0)
        result = 31 * result + (merchantShortName?.hashCode() ?: 0)
        result = 31 * result + (terminalId?.hashCode() ?: 0)
        result = 31 * result + (profileUserAvatar?.hashCode() ?: 0)
        result = 31 * result + (recentContract?.hashCode() ?: 0)
        result = 31 * result + (serviceCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProviderEnvHueResponse(clientId=$clientId, merchantId=$merchantId, merchantShortName=$merchantShortName, terminalId=$terminalId, profileUserAvatar=$profileUserAvatar, recentContract=$recentContract, serviceCode=$serviceCode)"
    }

    /**
     * This order is the wire format, so the creator must read the fields in exactly this sequence;
     * reorder both together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(clientId)
            writeString(merchantId)
            writeString(merchantShortName)
            writeString(terminalId)
            writeString(profileUserAvatar)
            writeStringList(recentContract)
            writeString(serviceCode)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ProviderEnvHueResponseCreator()
    }
}
