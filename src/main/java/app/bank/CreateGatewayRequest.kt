package app.bank

import com.google.gson.annotations.SerializedName

/**
 * Asks the bill service to open a bank gateway payment for an invoice; the answer
 * (PaymentUrlResponse) holds the gateway page to open.
 */
class CreateGatewayRequest(
        @SerializedName("invoice_id") var invoiceId: String? = null,
        @SerializedName("amount") var amount: Long? = null,
        @SerializedName("id_pi_type") var piType: Int? = null,
        @SerializedName("bank_code") var bankCode: String? = null,
        @SerializedName("return_type") var returnType: String? = "url"
)
