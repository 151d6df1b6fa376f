package support

import app.base.BaseResponse
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Response model for one FAQ question; every field is nullable and defaults to null when absent.
 */
data class FaqDetailQuestion(
        @JsonKey("id") val id: Int? = null,
        @JsonKey("question") val question: String? = null,
        @JsonKey("link") val link: String? = null,
        @JsonKey("answer") val answer: String? = null,
        @JsonKey("theme") val theme: String? = null) : BaseResponse()
