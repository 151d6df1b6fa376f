package order.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Backticks keep the property name data, matching its wire key.
 */
data class ExtendData(
    @b_2("data")
    val `data`: String? = null
)
