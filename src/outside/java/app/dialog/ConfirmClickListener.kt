/*
 * Click handler for DocumentExpiryDialog's buttons: kind 0 casts the dialog's listener, if set, to
 * b_2 and calls f() before dismissing; any other kind only dismisses.
 */
package app.dialog

import android.support.v4.media.b_2
import android.view.View

internal class ConfirmClickListener(
    private val owner: DocumentExpiryDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val dialog = owner
                dialog.listener?.also { dispatcher ->
                    (dispatcher as b_2).f()
                }
                owner.dismiss()
            }

            else -> {
                val dialog = owner
                dialog.dismiss()
            }
        }
    }
}
