package model

import app.base.BaseResponse
import app.transaction.TransResultResponse
import com.google.gson.annotations.SerializedName

/**
 * A finished transaction as the result screen loads it: its kind and status, the amounts, the
 * counterpart, the receivers of a multiple transfer (lstData), the group it was sent to, and the
 * service details of a payment or a bought card.
 */
class TransactionResponse(
    @SerializedName("type") var type: Int? = null,
    @SerializedName("sub_type") var subType: String? = null,
    @SerializedName("type_name") var typeName: String? = null,
    @SerializedName("status") var status: Int? = null,
    @SerializedName("reason") var reason: String? = null,
    @SerializedName("order_code") var orderCode: String? = null,
    @SerializedName("contract") var contract: String? = null,
    @SerializedName("receiver") var receiver: String? = null,
    @SerializedName("avatar") var avatar: String? = null,
    @SerializedName("partner_type") var partnerType: Int? = null,
    @SerializedName("amount") var amount: Long? = null,
    @SerializedName("total_amount") var totalAmount: Long? = null,
    @SerializedName("transaction_time") var transactionTime: String? = null,
    @SerializedName("data") var lstData: ArrayList<TransResultResponse>? = null,
    @SerializedName("group_id") var groupId: Int? = null,
    @SerializedName("group_name") var groupName: String? = null,
    @SerializedName("group_avatar") var groupAvatar: String? = null,
    @SerializedName("loan_id") var loanId: String? = null,
    @SerializedName("detail") var detail: TransactionDetail? = null,
    @SerializedName("card_detail") var cardDetail: TransactionDetail? = null,
    @SerializedName("service_info") var serviceInfo: TransactionServiceInfo? = null
) : BaseResponse()
