package app.transaction

import com.google.gson.annotations.SerializedName as b_2

/**
 * "authen_id" maps to authenId through b_2; the value defaults to null.
 */
data class AuthVpbResponse(

    @b_2("authen_id")
    val authenId: String? = null,
)
