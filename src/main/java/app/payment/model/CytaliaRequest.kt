/*
 * Request body for a Cytalia payment call, serialized by Gson under the SerializedName keys. It
 * carries the payer's phone and account name, service and contract identifiers, an amount and
 * creation time, a package name, a foxpay type code, a verification token, a customer value and a
 * return URL. All fields are nullable vars defaulting to null.
 */
package app.payment.model

import com.google.gson.annotations.SerializedName

data class CytaliaRequest(
        @SerializedName("phone")
        var phone: String? = null,
        @SerializedName("account_name")
        var accountName: String? = null,
        @SerializedName("service_id")
        var serviceId: String? = null,
        @SerializedName("contract")
        var contract: String? = null,
        @SerializedName("amount")
        var amount: Long? = null,
        @SerializedName("created_at")
        var createdAt: Long? = null,
        @SerializedName("package_name")
        var packageName: String? = null,
        @SerializedName("foxpay_type")
        var foxpayType: Int? = null,
        @SerializedName("token_verify")
        var tokenVerify: String? = null,
        @SerializedName("customer")
        var customer: String? = null,
        @SerializedName("return_url")
        var returnUrl: String? = null
) {
    /**
     * Prints every field in declaration order under its property name rather than its JSON key.
     */
    override fun toString(): String {
        return "CytaliaRequest(" +
                "phone=$phone, " +
                "accountName=$accountName, " +
                "serviceId=$serviceId, " +
                "contract=$contract, " +
                "amount=$amount, " +
                "createdAt=$createdAt, " +
                "packageName=$packageName, " +
                "foxpayType=$foxpayType, " +
                "tokenVerify=$tokenVerify, " +
                "customer=$customer, " +
                "returnUrl=$returnUrl" +
                ")"
    }
}
