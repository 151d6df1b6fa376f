/*
 * One listener class serves the buttons of NetworkErrorDialog, and each instance is built with its
 * own action number. Because the dialog's listener may be null, a non-zero action with no listener
 * set just closes the dialog.
 */
package app.dialog

import android.view.View

/**
 * Action 0 only dismisses; any other value calls the listener first and then dismisses.
 */
class NetworkErrorClickListener(private val dialog: NetworkErrorDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                // The listener runs before dismiss, so the callback still sees the dialog showing.
                dialog.listener?.onDialogClick(dialog)
                dialog.dismiss()
            }
        }
    }
}
