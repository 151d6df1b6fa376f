package ekyc.model2

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each property carries its JSON key in a b_2 annotation; the key, not the Kotlin name, is what
 * gets serialized.
 */
class KycInfo(
    @b_2("bank_code")
    var bankCode: String? = null,

    @b_2("error_code")
    private var errorCode: String? = null,

    @b_2("url_selfie_left")
    private var urlSelfieLeft: String? = null,

    @b_2("url_selfie_right")
    private var urlSelfieRight: String? = null,

    @b_2("url_selfie_top")
    private var urlSelfieTop: String? = null,

    @b_2("url_selfie_bot")
    private var urlSelfieBot: String? = null,

    @b_2("url_selfie_front1")
    var urlSelfieFront1: String? = null,

    @b_2("url_selfie_front2")
    private var urlSelfieFront2: String? = null,

    @b_2("url_selfie_front3")
    private var urlSelfieFront3: String? = null,

    @b_2("email")
    private var email: String? = null,
) {

    /**
     * Fixes the bank code to a constant, whatever was passed in.
     */
    fun setPartnerBankCode() {
        bankCode = "tpbank";
    }

    /**
     * Overwrites any earlier error code.
     */
    fun setErrorInvalidImage() {
        errorCode = "national_image_invalid"
    }
}
