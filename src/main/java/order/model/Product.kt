/*
 * Gson order item pairing a policy id and quantity with its OrderInfo details.
 */
package order.model

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("id_policy") var idPolicy : Long? = null,
    @SerializedName("order_info") var orderInfo : OrderInfo? = null,
    @SerializedName("quantity") var quantity : Int? = null
)
