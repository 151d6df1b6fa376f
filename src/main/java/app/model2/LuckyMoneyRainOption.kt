/*
 * Holds two nullable Gson-mapped values, a total amount and a package quantity, with no Parcel
 * support.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class LuckyMoneyRainOption(
    @SerializedName("total_amount")
    var totalAmount: Long? = null,
    @SerializedName("package_quantity")
    var packageQuantity: Long? = null
) {
    override fun toString(): String {
        return "LuckyMoneyRainOption(totalAmount=${totalAmount}, packageQuantity=${packageQuantity})"
    }
}
