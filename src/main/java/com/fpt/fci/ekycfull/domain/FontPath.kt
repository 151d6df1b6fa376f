/*
 * Font file paths per weight, filled by Gson reflection; private setters keep them read-only to
 * other code.
 */
package com.fpt.fci.ekycfull.domain

import com.google.gson.annotations.SerializedName

class FontPath {

    @SerializedName("bold")
    var bold: String? = null
        private set

    @SerializedName("medium")
    var medium: String? = null
        private set

    @SerializedName("regular")
    var regular: String? = null
        private set
}
