/*
 * Body of a support request, mapped to JSON by Gson under the serialized names; type and status
 * are plain integers, and listAttach is a list of strings.
 */
package support

import com.google.gson.annotations.SerializedName

data class SupportRequest(@SerializedName("order_code") var orderCode: String? = null,
                          @SerializedName("transaction_id") var transactionId: String? = null,
                          @SerializedName("content") var content: String? = null,
                          @SerializedName("type") var type: Int? = null,
                          @SerializedName("status") var status: Int? = null,
                          @SerializedName("list_attach") var listAttach: ArrayList<String>? = null)
