package com.fpt.fci.ekycfull.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The chip's files as read, each Base64-encoded, so the server can check them against the
 * document security object (SOD).
 */
class RawData(
    @SerializedName("com")
    var com: String? = null,

    @SerializedName("dg1")
    var dg1: String? = null,

    @SerializedName("dg2")
    var dg2: String? = null,

    @SerializedName("dg13")
    var dg13: String? = null,

    @SerializedName("dg14")
    var dg14: String? = null,

    @SerializedName("dg15")
    var dg15: String? = null,

    @SerializedName("sod")
    var sod: String? = null
)
