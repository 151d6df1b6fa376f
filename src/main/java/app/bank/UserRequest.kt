/*
 * Gson request model for a user profile that maps snake_case JSON keys to Kotlin properties. Every
 * field is optional, so a partial payload still deserializes. The search text and the
 * current-address getter both turn nulls into empty strings.
 */
package app.bank

import com.google.gson.annotations.SerializedName

data class UserRequest(
    @SerializedName("image_avatar") var imageAvatar: String? = null,
    @SerializedName("image_portrait") var imagePortrait: String? = null,
    @SerializedName("image_national_front") var imageNationalFront: String? = null,
    @SerializedName("image_national_back") var imageNationalBack: String? = null,
    @SerializedName("fullname") var fullname: String? = null,
    @SerializedName("career") var career: String? = null,
    @SerializedName("birthday") var birthday: String? = null,
    @SerializedName("national_id") var nationalId: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("address_city") var addressCity: String? = null,
    @SerializedName("address_district") var addressDistrict: String? = null,
    @SerializedName("gender") var gender: String? = null,
    @SerializedName("id_pi") var idPi: String? = null,
    @SerializedName("token") var token: String? = null,

    @SerializedName("career_id") val careerId: Int? = 0,
    @SerializedName("current_address") private val currentAddress: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("job_position_id") val jobPositionId: Int? = 0,
    @SerializedName("job_position") var jobPosition: String? = null
) {
    /**
     * The parts are joined with no separator, so career "Dev" and email "x@y", with the other two
     * null, give "Devx@y".
     */
    val searchText: String
        get() = "${career.orEmpty()}${currentAddress.orEmpty()}${email.orEmpty()}${jobPosition.orEmpty()}"

    fun getCurrentAddress(): String {
        return currentAddress.orEmpty()
    }
}
