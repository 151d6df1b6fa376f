/*
 * Request body that Gson sends as JSON to create an automatic payment. Each SerializedName gives
 * the key on the wire, and every field is a nullable var defaulting to null, so callers fill in
 * only what a given request needs.
 */
package app.payment.model

import com.google.gson.annotations.SerializedName

data class CreateAutoPaymentRequest(
        @SerializedName("contract")
        var contract: String? = null,
        @SerializedName("id")
        var requestId: String? = null,
        @SerializedName("service_id")
        var serviceId: String? = null,
        @SerializedName("auto_pay_day")
        var autoPayDay: Int? = null,
        @SerializedName("amount_threshold")
        var amountThreshold: Long? = null,
        @SerializedName("apply_voucher")
        var applyVoucher: Boolean? = null,
        @SerializedName("credential")
        var password: String? = null,
        @SerializedName("full_name")
        var fullName: String? = null,
        @SerializedName("continue_create")
        var continueCreate: Boolean? = null
) {
    /**
     * These labels follow neither the property names nor the JSON keys: autoPayDay prints as
     * autoPayDate and amountThreshold as budgetAutoPay, so search logs by these labels.
     */
    override fun toString(): String {
        return "CreateAutoPaymentRequest(" +
                "contract=$contract, " +
                "id=$requestId, " +
                "serviceId=$serviceId, " +
                "autoPayDate=$autoPayDay, " +
                "budgetAutoPay=$amountThreshold, " +
                "isApplyVoucher=$applyVoucher, " +
                "password=$password, " +
                "fullName=$fullName, " +
                "continueCreate=$continueCreate" +
                ")"
    }
}
