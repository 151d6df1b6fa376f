/*
 * A click listener for a CardExamDialog that dismisses the dialog in every mode, since both
 * branches do the same thing.
 */
package app.dialog

import android.view.View

class DialogDismissClickListener(
    val dismissDialog: CardExamDialog,
    val mode: Int
    ) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(mode) {

            0 -> {
                dismissDialog.dismiss()
            }

            else-> {
                dismissDialog.dismiss()
            }
        }
    }
}
