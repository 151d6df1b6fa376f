/*
 * Gson model of a gateway reply: a reference string plus a nested result object, both nullable.
 */
package app.bank

import com.google.gson.annotations.SerializedName

data class PaymentGatewayResponse(
    @field:SerializedName("reference")
    val reference: String? = null,

    @field:SerializedName("result")
    val result: PaymentGatewayResult? = null
)
