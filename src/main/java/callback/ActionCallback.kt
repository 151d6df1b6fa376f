/*
 * One DialogCallback serves several dialogs whose only button closes them; kind lets the callers
 * tell them apart.
 */
package callback

import android.app.Dialog

/**
 * The button of a dialog that only closes it: the retry of a refused password (kind 0), the face
 * guide's confirmation (9), the ignore of the TPBank loan checks (13, 14), the notice after a
 * sign-in elsewhere (15). The kind tells the callers apart; each closes the dialog it came from.
 */
class ActionCallback(val kind: Int) : DialogCallback {
    override fun onDialogClick(dialog: Dialog?) {
        // A null dialog is ignored.
        dialog?.dismiss()
    }
}
