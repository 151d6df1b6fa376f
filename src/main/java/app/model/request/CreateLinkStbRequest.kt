/*
 * Holds the account details of a link-creation body, which Gson writes under the annotated
 * snake_case names.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data  class CreateLinkStbRequest(
    @SerializedName("id_pi_type")
    val idPiType: Int? = null,
    @SerializedName("account_date")
    val accountDate: String? = null,
    @SerializedName("account_number")
    val accountNumber: String? = null,
    @SerializedName("account_name")
    val accountName: String? = null,
    @SerializedName("account_expire_date")
    var accountExpireDate: String? = "",
    @SerializedName("account_cvv")
    var accountCVV: String? = "",
    @SerializedName("return_type")
    var returnType: String? = "url"
)
