/*
 * A fun interface, so each button's listener can be a lambda without arguments.
 */
package app.dialog

/**
 * The host of the personal-data policy dialog (DataPolicyDialog, the home screen): one listener for
 * the agree button, one for opening the policy text.
 */
fun interface ItemClickListener {
    fun onActionTriggered()
}
