/*
 * Lambda-compatible two-button callback.
 */
package app.dialog

/**
 * The host of the locked-account countdown (DlShowTimeCountDown): told which of its two buttons
 * closed it. The call button is the positive one; the other button does the same unless the host
 * says otherwise.
 */
fun interface ButtonDialogClickListener {
    fun onPositiveClick()

    /**
     * A lambda supplies only onPositiveClick, so both buttons run it; an object implementation can
     * override this method to tell the buttons apart.
     */
    fun onNegativeClick() = onPositiveClick()
}
