package app.bank

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is optional with a null default, so a payload missing any key still maps to an
 * instance. Amount and result code are Int, so a non-integer value in those keys will not fit
 * these fields.
 */
data class PaymentGatewayResult(
    @field:b_2("amount")
    val amount: Int? = null,

    @field:b_2("brand_card")
    val brandCard: String? = null,

    @field:b_2("_csrf")
    val csrf: String? = null,

    @field:b_2("currency")
    val currency: String? = null,

    @field:b_2("issuer_place")
    val issuerPlace: String? = null,

    @field:b_2("merchant_id")
    val merchantId: String? = null,

    @field:b_2("message")
    val message: String? = null,

    @field:b_2("order_id")
    val orderId: String? = null,

    @field:b_2("payment_method")
    val paymentMethod: String? = null,

    @field:b_2("result")
    val result: String? = null,

    @field:b_2("result_code")
    val resultCode: Int? = null,

    @field:b_2("signature")
    val signature: String? = null,

    @field:b_2("terminal_id")
    val terminalId: String? = null,

    @field:b_2("token")
    val token: String? = null,

    @field:b_2("token_brand")
    val tokenBrand: String? = null,

    @field:b_2("token_number")
    val tokenNumber: String? = null,

    @field:b_2("token_schema")
    val tokenSchema: String? = null,

    @field:b_2("transaction_id")
    val transactionId: String? = null,

    @field:b_2("version")
    val version: String? = null
)
