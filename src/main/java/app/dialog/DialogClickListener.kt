/*
 * Routes a message-dialog button click by kind, either to one of the owner's callbacks or to
 * dismissing the owner.
 */
package app.dialog

import android.view.View

class DialogClickListener(
    val owner: MessageDialog,
    val kind: Int,
) : View.OnClickListener {

    /**
     * Called when a message-dialog button is clicked.
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        when(this.kind) {
            0 -> {
                // Kind 0 prefers secondCallback and falls back to closing the dialog when it is
                // unset.
                if(this.owner.secondCallback != null) {
                    this.owner.secondCallback?.onDialogClick(this.owner)
                } else {
                    this.owner.dismiss()
                }
            }
            1 -> {
                // Kinds 1 and 3 do not dismiss; with no callback set, the click does nothing and
                // the dialog stays open.
                this.owner.callback?.onDialogClick(this.owner)
            }
            2 -> {
                this.owner.dismiss()
            }
            3 -> {
                this.owner.callback?.onDialogClick(this.owner)
            }
            else -> {
                // Any other kind calls the callback only when showIcon is true and otherwise just
                // closes the dialog.
                if(this.owner.showIcon) {
                    this.owner.callback?.onDialogClick(this.owner)
                } else {
                    this.owner.dismiss()
                }
            }
        }
    }
}
