package app.model2

import com.google.gson.annotations.SerializedName as b_2

/**
 * Plain JSON model, not Parcelable; both fields stay null when absent.
 */
data class LuckyMoneyRainOption(
    @b_2("total_amount")
    var totalAmount: Long? = null,
    @b_2("package_quantity")
    var packageQuantity: Long? = null
) {
    override fun toString(): String {
        return "LuckyMoneyRainOption(totalAmount=${totalAmount}, packageQuantity=${packageQuantity})"
    }
}
