package order.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are mutable and nullable, so a request can be filled in after it is built.
 */
data class GetProductRequest(
    @b_2("partner_type")
    var partnerType: Int? = null,
    @b_2("products")
    var products: List<Product?>? = null
)
