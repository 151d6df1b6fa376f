/*
 * A fun interface whose one method takes no arguments, so a lambda fits it.
 */
package app.dialog

/**
 * The host of a KYC guide dialog (CameraGuideDialog, NfcUnsupportedDialog): told when the user
 * confirms the guide, just before it closes.
 */
fun interface GuideItemClickListener {
    fun onConfirm()
}
