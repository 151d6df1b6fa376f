package app.transaction

import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The answer to a VPBank link request: the pending link's id and the bank's page where the holder
 * confirms it.
 */
class CreateLinkVPBResponse(
    @SerializedName("id_pi")
    val idPi: String? = null,
    @SerializedName("url_pi")
    val urlPi: String? = null
) : BaseResponse()
