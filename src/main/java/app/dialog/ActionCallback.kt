package app.dialog

/**
 * The host of the password dialog (PasswordInputDialog): told when the user taps continue; it
 * reads the password from the dialog and closes it.
 */
fun interface ActionCallback {
    fun callback()
}
