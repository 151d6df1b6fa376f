package app.bank

import com.google.gson.annotations.SerializedName as b_2

/**
 * Response envelope; every field is nullable and defaults to null when absent.
 */
data class PaymentGatewayResponse(
    @field:b_2("reference")
    val reference: String? = null,

    @field:b_2("result")
    val result: PaymentGatewayResult? = null
)
