/*
 * Gson model holding the fields of one gateway transaction result: amount and card, token,
 * merchant and terminal details, the result text and code, a signature and a version. Every
 * property is nullable and defaults to null, so a key missing from the JSON stays null rather than
 * failing. The annotations on the backing fields map the snake_case JSON keys, such as "_csrf" or
 * "result_code", to the camelCase properties.
 */
package app.bank

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor for Gson to
 * use; amount and resultCode are the only Int fields.
 */
data class PaymentGatewayResult(
    @field:SerializedName("amount")
    val amount: Int? = null,

    @field:SerializedName("brand_card")
    val brandCard: String? = null,

    @field:SerializedName("_csrf")
    val csrf: String? = null,

    @field:SerializedName("currency")
    val currency: String? = null,

    @field:SerializedName("issuer_place")
    val issuerPlace: String? = null,

    @field:SerializedName("merchant_id")
    val merchantId: String? = null,

    @field:SerializedName("message")
    val message: String? = null,

    @field:SerializedName("order_id")
    val orderId: String? = null,

    @field:SerializedName("payment_method")
    val paymentMethod: String? = null,

    @field:SerializedName("result")
    val result: String? = null,

    @field:SerializedName("result_code")
    val resultCode: Int? = null,

    @field:SerializedName("signature")
    val signature: String? = null,

    @field:SerializedName("terminal_id")
    val terminalId: String? = null,

    @field:SerializedName("token")
    val token: String? = null,

    @field:SerializedName("token_brand")
    val tokenBrand: String? = null,

    @field:SerializedName("token_number")
    val tokenNumber: String? = null,

    @field:SerializedName("token_schema")
    val tokenSchema: String? = null,

    @field:SerializedName("transaction_id")
    val transactionId: String? = null,

    @field:SerializedName("version")
    val version: String? = null
)
