package salary

import com.google.gson.annotations.SerializedName

/** A salary advance asked for: the amount, in dong. */
data class SalaryRequest(
    @SerializedName("advance_amount")
    val advanceAmount: Long? = null
)
