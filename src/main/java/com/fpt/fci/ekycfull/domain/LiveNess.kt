/*
 * Gson-mapped liveness verdict; flags and probabilities arrive as nullable strings, so callers
 * must parse them.
 */
package com.fpt.fci.ekycfull.domain

import com.google.gson.annotations.SerializedName

/**
 * prob holds the value of the spoof_prob key, and absent keys stay null via the defaults.
 */
class LiveNess(
    @SerializedName("code")
    val code: String? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("is_live")
    val isLive: String? = null,

    @SerializedName("spoof_prob")
    val prob: String? = null,

    @SerializedName("need_to_review")
    val needToReview: String? = null,

    @SerializedName("is_deepfake")
    val isDeepfake: String? = null,

    @SerializedName("deepfake_prob")
    val deepfakeProb: String? = null,

    @SerializedName("warning")
    val warning: String? = null,

    @SerializedName("error_frame_url")
    val errorFrameUrl: String? = null
)
