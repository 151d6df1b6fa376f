/*
 * A fun interface, so a lambda taking the e-mail String can serve as the host's handler.
 */
package app.dialog

/**
 * The host of the e-mail form of the KYC dialog (KycActionDialog with showExtraInfo): given the
 * typed e-mail when the user confirms, to open the partner bank account with it.
 */
fun interface EmailSubmitListener {
    fun onEmailSubmit(email: String)
}
