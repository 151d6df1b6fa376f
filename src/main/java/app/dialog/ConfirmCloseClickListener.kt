/*
 * A click listener for a PromotionDialog: mode 0 first reports the click to the dialog's callback,
 * if one is set, and then dismisses; any other mode only dismisses.
 */
package app.dialog

import android.view.View

class ConfirmCloseClickListener(
    val confirmDialog: PromotionDialog,
    val mode: Int
    ) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(mode) {

            0 -> {
                confirmDialog.callback?.onDialogClick(confirmDialog)
                confirmDialog.dismiss()
            }

            else-> {
                confirmDialog.dismiss()
            }
        }
    }
}
