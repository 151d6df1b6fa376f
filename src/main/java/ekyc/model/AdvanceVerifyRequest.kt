/*
 * Carries an OTP, a transaction id and an active id as a Gson request body, with equality and
 * hashing based on the values of those three fields.
 */
package ekyc.model

import com.google.gson.annotations.SerializedName

class AdvanceVerifyRequest {
    @SerializedName("otp")
    private var otp: String? = null
    @SerializedName("transaction_id")
    private var transactionId: String? = null
    @SerializedName("active_id")
    private var activeId: String? = null

    /**
     * Leaves all three fields null for the setters to fill.
     */
    constructor()

    constructor(otp: String?, transactionId: String?, activeId: String?) {
        this.otp = otp
        this.transactionId = transactionId
        this.activeId = activeId
    }

    /**
     * Sets active id
     *
     * @param activeId the active id to set
     */
    fun setActiveId(activeId: String?) {
        this.activeId = activeId
    }

    fun setOtp(otp: String?) {
        this.otp = otp
    }

    fun setTransactionId(transactionId: String?) {
        this.transactionId = transactionId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdvanceVerifyRequest) return false

        if (otp != other.otp) return false
        if (transactionId != other.transactionId) return false
        if (activeId != other.activeId) return false

        return true
    }

    /**
     * Example: with only otp set and its hashCode h, the result is 961h, because each later null
     * field multiplies by 31 and then adds 0.
     */
    override fun hashCode(): Int {
        var result = otp?.hashCode() ?: 0
        result = 31 * result + (transactionId?.hashCode() ?: 0)
        result = 31 * result + (activeId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdvanceVerifyRequest(otp=$otp, transactionId=$transactionId, activeId=$activeId)"
    }
}
