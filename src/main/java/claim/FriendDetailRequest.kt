package claim

import com.google.gson.annotations.SerializedName

/** The body that names one claim (a request for money between friends) to the claim endpoints. */
data class FriendDetailRequest(
    @SerializedName("claim_id")
    val claimId: String? = null
)
