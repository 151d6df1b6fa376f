/*
 * Request body carrying the advance amount, discount and process fee as nullable longs, each
 * defaulting to zero.
 */
package salary

import com.google.gson.annotations.SerializedName

data class CreateSalaryRequest(
    @SerializedName("advance_amount")
    var advanceAmount: Long? = 0L,
    @SerializedName("discount_amount")
    var discountAmount: Long? = 0L,
    @SerializedName("process_fee")
    var processFee: Long? = 0L
)
