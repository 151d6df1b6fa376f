/*
 * Holds the three fields of a cash-in confirmation body, written by Gson under the annotated
 * names.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data  class ConfirmCashInVpbRequest(
    @SerializedName("authen_id")
    val authenId: String? = null,
    @SerializedName("id_txn")
    val idTxn: String? = null,
    @SerializedName("bank_code")
    val bankCode: String? = null
)
