/*
 * Holds an error code and message read from JSON by Gson.
 */
package com.fpt.fci.ekycfull.domain

import com.google.gson.annotations.SerializedName

/**
 * Both fields default to null, so a missing key stays null.
 */
class QRCode(
    @field:SerializedName("errorCode")
    var errorCode: String? = null,

    @field:SerializedName("errorMessage")
    var errorMessage: String? = null,
)
