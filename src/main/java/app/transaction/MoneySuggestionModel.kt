package app.transaction

/**
 * One suggested amount under a money field: the text shown on the chip (for example "200.000")
 * and the amount in dong it fills in.
 */
data class MoneySuggestionModel(
    var moneyDisplay: String? = null,
    var moneyValue: Long? = null
)
