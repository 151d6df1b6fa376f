/*
 * Carries the fields of a payment request as mutable nullable properties, which Gson serializes
 * under the snake_case keys in the SerializedName annotations. Every field defaults to null except
 * returnType, which starts as "url", so callers set only the fields they need.
 */
package app.bank

import com.google.gson.annotations.SerializedName

class PaymentRequest(
        @SerializedName("account_name") var accountName: String? = null,
        @SerializedName("amount") var amount: String? = null,
        @SerializedName("account_number") var accountNumber: String? = null,
        @SerializedName("account_date") var accountDate: String? = null,
        @SerializedName("account_cvv") var accountCvv: String? = null,
        @SerializedName("account_expire_date") var accountExpireDate: String? = null,
        @SerializedName("invoice_id") var invoiceId: String? = null,
        @SerializedName("order_id") var orderId: String? = null,
        @SerializedName("merchant_id") var merchantId: String? = null,
        @SerializedName("terminal_id") var terminalId: String? = null,
        @SerializedName("merchant_secret") var merchantSecret: String? = null,
        @SerializedName("token") var token: String? = null,
        @SerializedName("return_type") var returnType: String? = "url",
        @SerializedName("id_pi_type") var piType: Int? = null,
        @SerializedName("signature") var signature: String? = null
)
