/*
 * Routes a DataPolicyDialog button click by action code: 0 triggers onItemClickListener and then
 * dismisses, and any other code triggers onOpenPolicy and leaves the dialog open.
 */
package app.dialog

import android.view.View

class ActionButtonListener(val dialog: DataPolicyDialog, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {

                dialog.onItemClickListener.onActionTriggered()
                dialog.dismiss()
            }
            else -> {
                dialog.onOpenPolicy.onActionTriggered()
            }
        }
    }
}
