package app.dialog

import android.view.View

/**
 * action 0 tells the listener the user accepts, then dismisses; 1 only dismisses; any other value
 * opens the privacy policy and leaves this dialog open.
 */
class DialogButtonListener(val dialog: AcceptContactPermissionDialog, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dialog.listener?.onDialogClick(dialog)
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            else -> {
                PolicyDialog(
                    dialog.mContext
                ).show()
            }
        }
    }
}
