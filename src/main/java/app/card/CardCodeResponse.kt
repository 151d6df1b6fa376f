/*
 * Gson model of a card code with its products. isSelected backs Activatable and, being a
 * constructor property, also takes part in equals and hashCode.
 */
package app.card

import app.cardform.Activatable
import com.google.gson.annotations.SerializedName

data class CardCodeResponse(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("products")
    val products: List<ProductResponse>? = null,
    private var isSelected: Boolean
) : Activatable {
    override fun setActive(value: Boolean) {
        isSelected = value
    }

    override fun isActive(): Boolean = isSelected
}
