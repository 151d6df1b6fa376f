/*
 * Holds the optional fields of an auth request, each mapped by Gson's SerializedName to a
 * snake_case JSON key; every field is private, null by default and set only through the
 * constructor.
 */
package app.auth.request

import com.google.gson.annotations.SerializedName

data class UserRequest(
    @SerializedName("username")
    private var username: String? = null,
    @SerializedName("id")
    private var id: String? = null,
    @SerializedName("code")
    private var code: String? = null,
    @SerializedName("identity_card")
    private var identityCard: String? = null,
    @SerializedName("country_code")
    private var countryCode: String? = null,
    @SerializedName("check_linked")
    private var checkLinked: Boolean? = null
)
