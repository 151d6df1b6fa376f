/*
 * Request body holding only the optional id_pi_type number for JSON.
 */
package app.bank

import com.google.gson.annotations.SerializedName

class PiTypeRequest(
    @SerializedName("id_pi_type")
    private val idPiType: Int? = null
)
