/*
 * Click handler for KycActionDialog's two buttons, chosen by kind, that picks which callback fires
 * from the dialog's showExtraInfo and useCardImage flags and then always dismisses.
 */
package app.dialog

import android.view.View

internal class EmailSubmitClickListener(
    private val owner: KycActionDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val dialog = owner
                // With extra info shown, the typed e-mail (empty if none) goes to onEmailSubmit;
                // otherwise only the card-image layout notifies listener.
                if (dialog.showExtraInfo) {
                    val callback = dialog.onClickListener
                    if (callback != null) {
                        val email = (dialog.binding.chairText as android.widget.EditText).text?.toString().orEmpty()
                        // The host links the partner bank account with the e-mail through its own
                        // view model.
                        callback.onEmailSubmit(email)
                    }
                } else if (dialog.useCardImage) {
                    dialog.listener?.onDialogClick(dialog)
                }
                owner.dismiss()
            }
            else -> {
                val dialog = owner
                // The second button notifies listener only when the card image is not used.
                if (!dialog.useCardImage) {
                    dialog.listener?.onDialogClick(dialog)
                }
                owner.dismiss()
            }
        }
    }
}
