/*
 * Holds the access token and id_pi that Gson writes into a pre-confirmation body.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data  class PreConfirmLinkVpbRequest(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("id_pi")
    val idPi: String? = null
)
