package app.transaction

import com.google.gson.annotations.SerializedName

/**
 * "authen_id" maps to authenId through SerializedName; the value defaults to null.
 */
data class AuthVpbResponse(

    @SerializedName("authen_id")
    val authenId: String? = null,
)
