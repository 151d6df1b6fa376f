/*
 * Gson model of a product's id, amount and policy id, with a private selection flag exposed only
 * through Activatable.
 */
package app.card

import app.cardform.Activatable
import com.google.gson.annotations.SerializedName

data class ProductResponse(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("amount")
    val amount: Long = 0,
    @SerializedName("id_policy")
    val idPolicy: Long? = null,
    private var isSelected: Boolean
) : Activatable {
    override fun setActive(value: Boolean) {
        isSelected = value
    }

    override fun isActive(): Boolean = isSelected
}
