/*
 * Gson model of a language choice; the JSON key isChecked maps to isCheck, which defaults to
 * false.
 */
package language.model

import com.google.gson.annotations.SerializedName

data class Languages(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("isChecked") var isCheck: Boolean? = false
)
