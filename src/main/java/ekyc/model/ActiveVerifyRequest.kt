/*
 * Holds the fields of an activation verification request under the Gson keys given by
 * @SerializedName, and passes it between Android components as a Parcelable. A caller either fills
 * all six values through the full constructor, or starts empty and uses setActiveCode and the two
 * fixed-value setters. writeToParcel and CREATOR must stay in step: five strings in declaration
 * order, then a flag and value for timeResend, so any new field goes into both at the same
 * position.
 */
package ekyc.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ActiveVerifyRequest : Parcelable {
    @SerializedName("active_code")
    private var activeCode: String? = null
    /**
     * activeId is the one field readable and writable from outside; timeResend is readable, but
     * its setter is private.
     */
    @SerializedName("active_id")var activeId: String? = null
    @SerializedName("otp_type")
    private var otpType: String? = null
    @SerializedName("username")
    private var userName: String? = null
    @SerializedName("customer_type")
    private var customerType: String? = null
    @SerializedName("time_resend")var timeResend: Long? = null
        private set

    fun setActiveCode(activeCode: String?) {
        this.activeCode = activeCode
    }

    /**
     * Overwrites any otpType given to the constructor with the fixed SMART_OTP_ADVANCE value.
     */
    fun setSmartOtpAdvanceType() {
        this.otpType = "SMART_OTP_ADVANCE"
    }

    constructor()
    constructor(activeCode: String?, activeId: String?, otpType: String?, userName: String?, customerType: String?, timeResend: Long?) {
        this.activeCode = activeCode
        this.activeId = activeId
        this.otpType = otpType
        this.userName = userName
        this.customerType = customerType
        this.timeResend = timeResend
    }

    fun setCustomerTypeIndividual() {
        this.customerType = "INDIVIDUAL"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActiveVerifyRequest) return false

        if (activeCode != other.activeCode) return false
        if (activeId != other.activeId) return false
        if (otpType != other.otpType) return false
        if (userName != other.userName) return false
        if (customerType != other.customerType) return false
        if (timeResend != other.timeResend) return false

        return true
    }

    /**
     * Folds the same six fields that equals compares, with multiplier 31 and null as 0, so equal
     * objects hash alike; an instance with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = activeCode?.hashCode() ?: 0
        result = 31 * result + (activeId?.hashCode() ?: 0)
        result = 31 * result + (otpType?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (customerType?.hashCode() ?: 0)
        result = 31 * result + (timeResend?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActiveVerifyRequest(activeCode=$activeCode, activeId=$activeId, otpType=$otpType, userName=$userName, customerType=$customerType, timeResend=$timeResend)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(activeCode)
        dest.writeString(activeId)
        dest.writeString(otpType)
        dest.writeString(userName)
        dest.writeString(customerType)
        // nullable Long: presence flag followed by the value
        val resend = timeResend
        // Example: timeResend = 30 writes int 1 then long 30, while null writes only int 0, which
        // CREATOR turns back into null without reading a long.
        if (resend == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(resend)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActiveVerifyRequest> = object : Parcelable.Creator<ActiveVerifyRequest> {
            override fun createFromParcel(source: Parcel): ActiveVerifyRequest {
                // Kotlin evaluates these arguments left to right, so the reads follow the write
                // order and land in the constructor's matching parameters.
                return ActiveVerifyRequest(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readLong()
                )
            }

            override fun newArray(size: Int): Array<ActiveVerifyRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
