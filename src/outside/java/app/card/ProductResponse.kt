package app.card

import app.cardform.Activatable
import com.google.gson.annotations.SerializedName as b_2

/**
 * Selection lives in isSelected; id defaults to an empty string and amount to 0.
 */
data class ProductResponse(
    @b_2("id")
    val id: String = "",
    @b_2("amount")
    val amount: Long = 0,
    @b_2("id_policy")
    val idPolicy: Long? = null,
    private var isSelected: Boolean
) : Activatable {
    /**
     * Changes the held object in place, so every list sharing it sees the new state.
     */
    override fun setActive(value: Boolean) {
        isSelected = value
    }

    override fun isActive(): Boolean = isSelected
}
