/*
 * One FAQ question with its answer, link and theme, filled by Gson from the serialized names;
 * every field is nullable and defaults to null.
 */
package support

import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class FaqDetailQuestion(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("question") val question: String? = null,
        @SerializedName("link") val link: String? = null,
        @SerializedName("answer") val answer: String? = null,
        @SerializedName("theme") val theme: String? = null) : BaseResponse()
