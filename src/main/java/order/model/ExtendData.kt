/*
 * Carries one optional string, mapped to the JSON key data.
 */
package order.model

import com.google.gson.annotations.SerializedName

data class ExtendData(
    @SerializedName("data")
    val `data`: String? = null
)
