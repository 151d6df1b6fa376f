/*
 * Holds the three fields of a link confirmation body, which Gson writes under their annotated JSON
 * names.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data  class ConfirmLinkVpbRequest(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("id_pi")
    val idPi: String? = null,
    @SerializedName("authen_id")
    val authenId: String? = null
)
