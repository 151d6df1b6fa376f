/*
 * Gson model pairing an optional partner_type code with nullable product entries.
 */
package order.model

import com.google.gson.annotations.SerializedName

data class GetProductRequest(
    @SerializedName("partner_type")
    var partnerType: Int? = null,
    @SerializedName("products")
    var products: List<Product?>? = null
)
