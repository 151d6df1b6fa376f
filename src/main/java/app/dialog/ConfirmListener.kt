/*
 * Lambda-compatible two-button callback.
 */
package app.dialog

/**
 * The host of a document-status dialog (DocumentExpiryDialog, DocumentStatusDialog): told which
 * button closed it. Skipping does what updating does unless the host says otherwise.
 */
fun interface ConfirmListener {
    fun onConfirm()

    /**
     * A lambda supplies only onConfirm, so skipping runs it too; override this method to handle
     * skipping separately.
     */
    fun onCancel() = onConfirm()
}
