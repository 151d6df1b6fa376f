/*
 * Gson-parsed company result whose list field has no fixed type; toString prints both fields under
 * the label Company.
 */
package app.loan

import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class CompanyResponse(
    @SerializedName("list")
    val list: Any? = null,
    @SerializedName("empty")
    val empty: Boolean? = null
) : BaseResponse() {
    override fun toString(): String {
        return "Company(list=$list, empty=$empty)"
    }
}
