/*
 * Gson fills these properties from the check_chip answer by their SerializedName keys. All are
 * nullable, so a key the answer lacks stays null.
 */
package com.fpt.fci.ekycfull.domain

import com.google.gson.annotations.SerializedName

/**
 * Answer of check_chip: whether the data read from the card's chip is genuine (its signature and
 * hashes checked by the service), with the data the service read back.
 */
class VerifyIdCardResponse(
    @SerializedName("errorCode")
    var errorCode: String? = null,

    @SerializedName("errorMessage")
    var errorMessage: String? = null,

    @SerializedName("valid")
    var isValid: Boolean? = null,

    @SerializedName("data")
    var data: Map<String, String>? = null
) {
    /**
     * Every property appears, the data map in full.
     */
    override fun toString(): String =
        "VerifyIdCardResponse(errorCode=$errorCode, errorMessage=$errorMessage, valid=$isValid, data=$data)"
}
