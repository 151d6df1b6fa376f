package app.history

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName as b_2

import app.base.BaseResponse

@Parcelize
data class RefundResponse(
    @b_2("original_order_code")  var originalOrderCode: String? = null,
    @b_2("type") var type: Int? = null,
    @b_2("created_at") var createdAt: String? = null,
    @b_2("original_transaction_id") var originalTransactionId: String? = null,
) : BaseResponse()
