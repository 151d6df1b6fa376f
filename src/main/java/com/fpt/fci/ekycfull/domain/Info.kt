/*
 * Image quality flags from JSON; boxed nullable types leave absent keys null, distinct from false
 * or zero.
 */
package com.fpt.fci.ekycfull.domain

import com.google.gson.annotations.SerializedName

class Info {
    @SerializedName("blur")
    var blur: Boolean? = null
        private set

    @SerializedName("brightness")
    var brightness: Float? = null
        private set

    @SerializedName("detection")
    var detection: Boolean? = null
        private set
}
