package app.auth.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * Request body fields. Each property is serialized under the key in its annotation, and every
 * field defaults to null.
 */
data class UserRequest(
    @b_2("username")
    private var username: String? = null,
    @b_2("id")
    private var id: String? = null,
    @b_2("code")
    private var code: String? = null,
    @b_2("identity_card")
    private var identityCard: String? = null,
    @b_2("country_code")
    private var countryCode: String? = null,
    @b_2("check_linked")
    private var checkLinked: Boolean? = null
)
