/*
 * Gson model of one ordered product; quantity, amount and policy id default to 0 rather than null.
 */
package order.model

import com.google.gson.annotations.SerializedName

data class OrderProduct(
    @SerializedName("product_id") val productId: String? = null,
    @SerializedName("quantity") val quantity: Int = 0,
    @SerializedName("amount") private val amount: Long = 0,
    @SerializedName("id_policy") val idPolicy: Long = 0)
