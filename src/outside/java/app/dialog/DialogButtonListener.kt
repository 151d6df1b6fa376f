package app.dialog

import android.view.View

/**
 * action 0 runs onConfirm, then dismisses; 1 only dismisses; any other value opens an InfoDialog
 * and leaves this dialog open.
 */
class DialogButtonListener(val dialog: ConfirmDialog, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dialog.listener?.onConfirm(dialog)
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            else -> {
                InfoDialog(
                    dialog.mContext
                ).show()
            }
        }
    }
}
