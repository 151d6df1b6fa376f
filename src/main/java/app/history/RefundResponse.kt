/*
 * Adds refund fields, parsed by Gson, to those of BaseResponse, and @Parcelize lets the object be
 * written into a Parcel.
 */
package app.history

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

import app.base.BaseResponse

@Parcelize
data class RefundResponse(
    @SerializedName("original_order_code")  var originalOrderCode: String? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("created_at") var createdAt: String? = null,
    @SerializedName("original_transaction_id") var originalTransactionId: String? = null,
) : BaseResponse()
