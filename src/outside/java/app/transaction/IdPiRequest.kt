package app.transaction

import com.google.gson.annotations.SerializedName as b_2

/**
 * The key "idPi" is camelCase, unlike the snake_case id_pi used in BankResponse.
 */
class IdPiRequest(
    @b_2("idPi")
    var idPi: String = ""
)
