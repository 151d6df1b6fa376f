package app.history

import android.text.SpannableString

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both content and spannableContent are bound to the same "content" key, so they share one source.
 */
class ContentItem(
    @b_2("title") val title: String? = null,
    @b_2("content") val content: String? = null,
    @b_2("is_clickable") val isClickable: Boolean? = null,
    @b_2("content") val spannableContent: SpannableString? = null,
    @b_2("type_data") val typeData: Int? = null,
)
