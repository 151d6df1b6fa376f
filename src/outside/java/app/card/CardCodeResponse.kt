package app.card

import app.cardform.Activatable
import com.google.gson.annotations.SerializedName as b_2

/**
 * isSelected has no default and no serialized name, so it is local selection state only.
 */
data class CardCodeResponse(
    @b_2("id")
    val id: Int = 0,
    @b_2("name")
    val name: String? = null,
    @b_2("icon")
    val icon: String? = null,
    @b_2("products")
    val products: List<ProductResponse>? = null,
    private var isSelected: Boolean
) : Activatable {
    /**
     * Lets a selection list mark one card code active without copying the object.
     */
    override fun setActive(value: Boolean) {
        isSelected = value
    }

    override fun isActive(): Boolean = isSelected
}
