/*
 * Handles touches on the cash-out screen by hiding the number keyboard and its suggestion list
 * whenever the keyboard is visible.
 */
package app.transaction.action

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.feature.cashout.ui.CashOutFragment

class CashOutTouchListener(
    private val fragment: CashOutFragment,
    private val kind: Int
) : View.OnTouchListener {
    override fun onTouch(
        view: View,
        event: MotionEvent
    ): Boolean {
        when (kind) {
            0 -> {
                if (fragment.binding.myNumberKeyboard.visibility == View.VISIBLE) {
                    fragment.hideNumberKeyboard(fragment.binding.myNumberKeyboard, fragment.binding.rcvSuggestion)
                }
                // Kind 0 returns false, so the touched view still handles the event; every other
                // kind returns true and consumes it.
                return false
            }
            else -> {}
        }
        if (fragment.binding.myNumberKeyboard.visibility == View.VISIBLE) {
            fragment.hideNumberKeyboard(fragment.binding.myNumberKeyboard, fragment.binding.rcvSuggestion)
        }
        return true
    }
}
