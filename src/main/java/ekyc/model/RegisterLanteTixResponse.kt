/*
 * Models a response with nine flat fields plus an optional nested response of the same type, read
 * from the soft_otp key. An instance comes from Gson, from the ten-argument constructor, or from
 * CREATOR when read back out of a Parcel, and callers read it only through the getters. The
 * nullable Boolean and the nested response each get an int presence flag in the parcel, so the
 * stream length varies with which values are present. Because the nested response uses this same
 * class, both writing and reading recurse at the same point.
 */
package ekyc.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Response holding soft OTP registration data. It may nest another RegisterLanteTixResponse in
 * lanteTix, and it is parcelled field by field with a layout that CREATOR must mirror exactly.
 */
class RegisterLanteTixResponse : BaseResponse {
    @SerializedName("challenge")
    private var challenge: String? = null
    @SerializedName("customer_name")
    private var customerName: String? = null
    @SerializedName("is_need_verify")
    private var isNeedVerify: Boolean? = null
    @SerializedName("nonce")
    private var nonce: String? = null
    @SerializedName("shared_secret")
    private var sharedSecret: String? = null
    @SerializedName("transaction_id")
    private var transactionId: String? = null
    @SerializedName("activation_code")
    private var activationCode: String? = null
    @SerializedName("logo_url")
    private var logoUrl: String? = null
    @SerializedName("soft_otp")
    private var lanteTix: RegisterLanteTixResponse? = null
    /**
     * The default is an empty string rather than null. The no-arg constructor also passes an empty
     * string, so an empty instance has counter set to "" while every other field is null.
     */
    @SerializedName("counter")
    private var counter: String? = ""

    constructor() : this(null, null, null, null, null, null, null, null, null, "")

    /**
     * Calls super() before assigning, so BaseResponse's no-arg constructor runs first; the
     * parameters are in the order CREATOR reads the parcel.
     */
    constructor(
        challenge: String?,
        customerName: String?,
        isNeedVerify: Boolean?,
        nonce: String?,
        sharedSecret: String?,
        transactionId: String?,
        activationCode: String?,
        logoUrl: String?,
        lanteTix: RegisterLanteTixResponse?,
        counter: String?
    ) : super() {
        this.challenge = challenge
        this.customerName = customerName
        this.isNeedVerify = isNeedVerify
        this.nonce = nonce
        this.sharedSecret = sharedSecret
        this.transactionId = transactionId
        this.activationCode = activationCode
        this.logoUrl = logoUrl
        this.lanteTix = lanteTix
        this.counter = counter
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(challenge)
        dest.writeString(customerName)
        // nullable Boolean: presence flag followed by the value
        val needVerify = isNeedVerify
        // The three states take one or two ints: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if (needVerify == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (needVerify) 1 else 0)
        }
        dest.writeString(nonce)
        dest.writeString(sharedSecret)
        dest.writeString(transactionId)
        dest.writeString(activationCode)
        dest.writeString(logoUrl)
        // A present nested response writes its whole layout, including its own flags and counter,
        // right after the 1 flag; null writes only the 0 flag.
        if (lanteTix == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lanteTix!!.writeToParcel(dest, flags)
        }
        // counter comes last, after any nested lanteTix, so the reader reaches it only once the
        // whole nested block has been read.
        dest.writeString(counter)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegisterLanteTixResponse) return false

        if (challenge != other.challenge) return false
        if (customerName != other.customerName) return false
        if (isNeedVerify != other.isNeedVerify) return false
        if (nonce != other.nonce) return false
        if (sharedSecret != other.sharedSecret) return false
        if (transactionId != other.transactionId) return false
        if (activationCode != other.activationCode) return false
        if (logoUrl != other.logoUrl) return false
        // lanteTix is compared with its own equals, so nested responses are compared recursively.
        if (lanteTix != other.lanteTix) return false
        if (counter != other.counter) return false

        return true
    }

    /**
     * The nested lanteTix adds its own full hash. Because an empty string hashes to 0, a counter
     * of "" hashes the same as a null one, although equals tells them apart.
     */
    override fun hashCode(): Int {
        var result = challenge?.hashCode() ?: 0
        result = 31 * result + (customerName?.hashCode() ?: 0)
        result = 31 * result + (isNeedVerify?.hashCode() ?: 0)
        result = 31 * result + (nonce?.hashCode() ?: 0)
        result = 31 * result + (sharedSecret?.hashCode() ?: 0)
        result = 31 * result + (transactionId?.hashCode() ?: 0)
        result = 31 * result + (activationCode?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + (lanteTix?.hashCode() ?: 0)
        result = 31 * result + (counter?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RegisterLanteTixResponse(challenge=$challenge, customerName=$customerName, isNeedVerify=$isNeedVerify, nonce=$nonce, sharedSecret=$sharedSecret, transactionId=$transactionId, activationCode=$activationCode, logoUrl=$logoUrl, lanteTix=$lanteTix, counter=$counter)"
    }

    fun getActivationCode(): String? {
        return activationCode
    }

    fun getChallenge(): String? {
        return challenge
    }

    fun getCounter(): String? {
        return counter
    }

    fun getCustomerName(): String? {
        return customerName
    }

    /**
     * Returns the raw nullable value, so callers must handle null apart from false.
     */
    fun getIsNeedVerify(): Boolean? {
        return isNeedVerify
    }

    fun getLogoUrl(): String? {
        return logoUrl
    }

    fun getNonce(): String? {
        return nonce
    }

    fun getSharedSecret(): String? {
        return sharedSecret
    }

    /**
     * Returns the nested response as stored; it is null when the JSON key was absent or the parcel
     * flag was 0.
     */
    fun getLanteTix(): RegisterLanteTixResponse? {
        return lanteTix
    }

    fun getTransactionId(): String? {
        return transactionId
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RegisterLanteTixResponse> = object : Parcelable.Creator<RegisterLanteTixResponse> {
            // Arguments are evaluated left to right, so each read follows the write order. For the
            // nested slot, the recursive call reads from the same Parcel position and consumes the
            // inner block before the next argument is read.
            override fun createFromParcel(`in`: Parcel): RegisterLanteTixResponse {
                return RegisterLanteTixResponse(
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else createFromParcel(`in`),
                    `in`.readString()
                )
            }

            // Parcel uses this to build arrays of this type; every slot starts as null.
            override fun newArray(size: Int): Array<RegisterLanteTixResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
