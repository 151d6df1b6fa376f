/*
 * One labelled OCR field with its score, filled by Gson.
 */
package com.fpt.fci.ekycfull.domain

import com.google.gson.annotations.SerializedName

class FrontDTO {
    @SerializedName("key")
    var key: String? = null
        private set

    @SerializedName("locale")
    var locale: String? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    /**
     * Unlike the other fields, value has a public setter so callers can replace it.
     */
    @SerializedName("value")
    var value: String? = null

    @SerializedName("score")
    var score: String? = null
        private set
}
