/*
 * Carries a single idPi value for Gson to serialize as a body.
 */
package app.transaction

import com.google.gson.annotations.SerializedName

class IdPiRequest(
    @SerializedName("idPi")
    var idPi: String = ""
)
