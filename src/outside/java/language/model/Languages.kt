package language.model

import serialization.SerializedName

data class Languages(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("isChecked") var isCheck: Boolean? = false
)
