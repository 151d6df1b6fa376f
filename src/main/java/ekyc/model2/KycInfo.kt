/*
 * Carries KYC details for Gson: a bank code, an error code, selfie image URLs and an email. Most
 * properties are private, so only bankCode and urlSelfieFront1 can be read in code. The rest are
 * filled or read through serialization, and the two methods below set fixed values.
 */
package ekyc.model2

import com.google.gson.annotations.SerializedName

/**
 * Each property carries its JSON key in a SerializedName annotation; the key, not the Kotlin name, is what
 * gets serialized.
 */
class KycInfo(
    @SerializedName("bank_code")
    var bankCode: String? = null,

    @SerializedName("error_code")
    private var errorCode: String? = null,

    @SerializedName("url_selfie_left")
    private var urlSelfieLeft: String? = null,

    @SerializedName("url_selfie_right")
    private var urlSelfieRight: String? = null,

    @SerializedName("url_selfie_top")
    private var urlSelfieTop: String? = null,

    @SerializedName("url_selfie_bot")
    private var urlSelfieBot: String? = null,

    @SerializedName("url_selfie_front1")
    var urlSelfieFront1: String? = null,

    @SerializedName("url_selfie_front2")
    private var urlSelfieFront2: String? = null,

    @SerializedName("url_selfie_front3")
    private var urlSelfieFront3: String? = null,

    @SerializedName("email")
    private var email: String? = null,
) {

    /**
     * Replaces whatever bankCode held with a fixed code.
     */
    fun setPartnerBankCode() {
        bankCode = "tpbank";
    }

    fun setErrorInvalidImage() {
        errorCode = "national_image_invalid"
    }
}
