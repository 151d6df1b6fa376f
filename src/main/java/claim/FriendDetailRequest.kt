package claim

import com.google.gson.annotations.SerializedName

/**
 * The body of the claim endpoints (a request for money between friends): the claim it names, or,
 * to create one, the friend asked (phone and user id), the amount and the message.
 */
data class FriendDetailRequest(
    @SerializedName("claim_id")
    val claimId: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("friend_user_id")
    val friendUserId: String? = null,
    @SerializedName("amount")
    val amount: Long? = null,
    @SerializedName("description")
    val description: String? = null
)
