package app.dialog

/**
 * The host of the remove sheet (DlRemoveLinkedBank: the KYC step, a saved bill, an automatic
 * payment, a linked bank): told when the user taps the remove row, to confirm and remove what it
 * shows. The sheet closes itself.
 */
fun interface RemoveLinkedBankCallback {
    fun onRemoveLinked()
}
