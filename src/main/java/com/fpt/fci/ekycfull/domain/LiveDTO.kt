/*
 * Gson-mapped liveness check response that nests the LiveNess and FaceMatch results alongside
 * media URLs and a session completion flag.
 */
package com.fpt.fci.ekycfull.domain

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from some JSON keys, so keep each SerializedName when renaming.
 */
class LiveDTO(
    @SerializedName("code")
    val code: String? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("liveness")
    val liveNess: LiveNess? = null,

    @SerializedName("face_match")
    val faceMatch: FaceMatch? = null,

    @SerializedName("public_url")
    val publicUrl: String? = null,

    @SerializedName("video_face_url")
    val videoFaceUrl: String? = null,

    @SerializedName("is_complete_session")
    val isSessionComplete: Boolean? = null,

    @SerializedName("compared_face_url")
    val comparedFaceUrl: String? = null
)
