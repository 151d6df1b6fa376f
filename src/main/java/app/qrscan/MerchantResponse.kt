/*
 * Holds merchant details read by Gson through the snake_case keys in the annotations, and is
 * Parcelable so it can travel in a Bundle. Every field is nullable and defaults to null, so a key
 * missing from the JSON stays null.
 */
package app.qrscan

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only iconDark and iconLight are var, so only they can be replaced after parsing.
 */
@Parcelize
data class MerchantResponse(
    @SerializedName("business_name") val businessName: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("merchant_name") val merchantName: String? = null,
    @SerializedName("merchant_description") val merchantDescription: String? = null,
    @SerializedName("merchant_type") val merchantType: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("detail") val detail: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("icon_dark") var iconDark: String? = null,
    @SerializedName("icon_light") var iconLight: String? = null,
    @SerializedName("url") val url: String? = null,
) : Parcelable
