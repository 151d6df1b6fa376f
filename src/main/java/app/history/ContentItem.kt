package app.history

import android.text.SpannableString

import com.google.gson.annotations.SerializedName

/**
 * One row of a transaction's details: a title and its value. A clickable row shows spannable (an
 * underlined value) in place of content; isCopy marks a value the user may copy.
 */
class ContentItem(
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("is_clickable") val clickable: Boolean? = null,
    @Transient val spannable: SpannableString? = null,
    @SerializedName("type_data") val typeData: Int? = null,
    @SerializedName("is_copy") val isCopy: Boolean? = null,
) {
    val spannableContent: SpannableString?
        get() = spannable
}
