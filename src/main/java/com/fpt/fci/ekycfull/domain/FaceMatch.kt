/*
 * Gson-mapped face match result; every field is a nullable string, so isMatch and similarity need
 * parsing before use.
 */
package com.fpt.fci.ekycfull.domain

import com.google.gson.annotations.SerializedName

class FaceMatch(
    @SerializedName("code")
    val code: String? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("isMatch")
    val isMatch: String? = null,

    @SerializedName("similarity")
    val similarity: String? = null,

    @SerializedName("warning")
    val warning: String? = null
)
