/*
 * Routes a tap on a MessageDialog2 control either to the dialog's callbacks or to dismiss,
 * according to the action code the dialog assigned when attaching it.
 */
package app.dialog

import android.view.View

// The action code tells which control of the dialog this listener is attached to
class DialogClickListener2(
    val dialog: MessageDialog2, val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // A set cancelListener takes over completely: the dialog is then not dismissed
                // here, and only the callback runs.
                val listener = dialog.cancelListener
                if (listener != null) {
                    listener.onDialogClick(dialog)
                } else {
                    dialog.dismiss()
                }
            }

            1 -> {
                dialog.listener?.onDialogClick(dialog)
            }

            2 -> {
                dialog.dismiss()
            }

            3 -> {
                val listener = dialog.listener
                listener?.onDialogClick(dialog)
            }

            else -> {
                // Code 4, which the confirm button uses, and any unlisted code land here.
                if (dialog.closeListenerOnTouch) {
                    dialog.listener?.onDialogClick(dialog)
                } else {
                    dialog.dismiss()
                }
            }
        }
    }
}
