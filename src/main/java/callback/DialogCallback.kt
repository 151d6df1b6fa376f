/*
 * This is a single-method interface, so a Kotlin lambda can stand for it.
 */
package callback

import android.app.Dialog

/**
 * What a dialog's button does; the dialog passes itself so the action can dismiss it.
 */
fun interface DialogCallback {
    fun onDialogClick(dialog: Dialog?)
}
