/*
 * Carries one consent flag, defaulting to true, that Gson writes under its JSON key; equality,
 * hashing and toString rest on that flag alone.
 */
package app.bank

import com.google.gson.annotations.SerializedName

class UserDataKycRequest(
    @SerializedName("is_personal_data_usage_permitted")
    private val isPersonalDataUsagePermitted: Boolean = true
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserDataKycRequest) return false

        if (isPersonalDataUsagePermitted != other.isPersonalDataUsagePermitted) return false

        return true
    }

    override fun hashCode(): Int {
        // true hashes to 1 and false to 0, matching equals.
        return if (isPersonalDataUsagePermitted) 1 else 0
    }

    override fun toString(): String {
        return "UserDataKycRequest(" +
                "description=$isPersonalDataUsagePermitted" +
                ")"
    }
}
