/*
 * Click listener for AcceptLocationDialog's buttons. Each instance is fixed to one dialog and one
 * type at construction, so the type a button is given decides whether tapping it confirms.
 */
package app.dialog

import android.view.View

/**
 * Click handling for [AcceptLocationDialog]: confirms and dismisses, or only dismisses
 * */
class AcceptLocationClickListener(val dialog: AcceptLocationDialog, val type: Int) :
    View.OnClickListener {
    /**
     * A type of 0 confirms then dismisses; any other value only dismisses, without calling the
     * listener.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // The listener runs while the dialog is still showing.
                dialog.listener?.onDialogClick(dialog)
                // With no listener set, a type-0 tap only dismisses, the same as any other type.
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }

}
