package app.model3

import com.google.gson.annotations.SerializedName

/**
 * One transaction between the user and a friend or a group, shown as a chat bubble: its text, when
 * it happened, who made it and for how much, and the buttons it offers.
 */
class TransactionsItem(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("desc")
    var desc: String? = null,
    @SerializedName("created_at_str")
    var createdAtStr: String? = null,
    @SerializedName("data")
    var data: TransactionData? = null,
    @SerializedName("actions")
    var actions: ArrayList<ActionsButton>? = null,
) {
    /** The actor and amount of the transaction. */
    class TransactionData(
        @SerializedName("actor_user_id")
        var actorUserId: String? = null,
        @SerializedName("amount")
        var amount: Long? = null,
        @SerializedName("transaction_id")
        var transactionId: String? = null,
    )
}
