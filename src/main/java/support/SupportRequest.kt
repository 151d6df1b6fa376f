package support

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Support request body; attachments are sent as a list of strings under list_attach.
 */
data class SupportRequest(@JsonKey("order_code") var orderCode: String? = null,
                          @JsonKey("transaction_id") var transactionId: String? = null,
                          @JsonKey("content") var content: String? = null,
                          @JsonKey("type") var type: Int? = null,
                          @JsonKey("status") var status: Int? = null,
                          @JsonKey("list_attach") var listAttach: ArrayList<String>? = null)
