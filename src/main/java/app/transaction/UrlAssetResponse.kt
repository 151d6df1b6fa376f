/*
 * Gson maps the icons array to IconAsset entries, each pairing a service code with two icon
 * addresses.
 */
package app.transaction

import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The service icons read from an asset address: each service code with the address of its icon
 * for the light and the dark theme.
 */
class UrlAssetResponse(
    @SerializedName("icons")
    val icons: ArrayList<IconAsset>? = null
) : BaseResponse() {

    /**
     * Every field is nullable, so a missing key leaves null.
     */
    class IconAsset(
        @SerializedName("code")
        val code: String? = null,
        @SerializedName("icon_light")
        val iconLight: String? = null,
        @SerializedName("icon_dark")
        val iconDark: String? = null
    )
}
