package com.fpt.fci.ekycfull.domain

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields default to null, so a no-argument instance is valid.
 */
class QRCode(
    @field:b_2("errorCode")
    var errorCode: String? = null,

    @field:b_2("errorMessage")
    var errorMessage: String? = null,
)
