/*
 * Handles DocumentStatusDialog clicks: index 0 first calls f() on the listener cast to b_2, and
 * every other index only dismisses.
 */
package app.dialog

import android.view.View
import android.support.v4.media.b_2

class DismissClickListener(val value: DocumentStatusDialog, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                // A null listener skips the callback, but the dialog is still dismissed.
                val listener = value.listener
                if (listener != null) {
                    (listener as b_2).f()
                }
                value.dismiss()
            }
            else -> {
                value.dismiss()
            }
        }
    }
}
