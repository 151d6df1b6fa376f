/*
 * Holds one row of bill history that Gson reads from JSON, exposed read-only through getters.
 * Defaults make every field non-null when its key is absent. However, Gson sets fields by
 * reflection, so an explicit JSON null can still put null into a String field.
 */
package app.payment.model

import com.google.gson.annotations.SerializedName

data class BillHistoryResponse(
    @SerializedName("amount")
    private var amount: Long = 0,
    @SerializedName("desc")
    private var desc: String = "",
    @SerializedName("icon")
    private var icon: String = "",
    @SerializedName("paid")
    private var paid: Boolean = false,
    @SerializedName("cycle")
    private var cycle: String = "",
    @SerializedName("pay_date")
    private var pay_date: String = ""
) {
    fun getAmount(): Long = amount

    fun getCycle(): String = cycle

    fun getDesc(): String = desc

    fun getIcon(): String = icon

    fun isPaid(): Boolean = paid

    /**
     * The JSON key pay_date is stored in a field of the same name and is exposed here as
     * getPayDate.
     */
    fun getPayDate(): String = pay_date
}
