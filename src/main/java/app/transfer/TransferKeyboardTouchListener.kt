/*
 * Hides the fragment's number keyboard and its suggestion list when a touch reaches a view this
 * listener is attached to, if that keyboard is showing.
 */
package app.transfer

import android.view.MotionEvent
import android.view.View
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment
import android.view.View.OnTouchListener

class TransferKeyboardTouchListener(private val fragment: InputTransferFragment, private val type: Int) : OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Every type value, including any outside 0 to 2, runs the same visibility check and hide
        // call, so type does not change what happens.
        when (type) {
            0 -> {
                // This runs for every MotionEvent, including moves and releases as well as the
                // first press, so the visibility check stops a repeat hide call while the keyboard
                // is not VISIBLE.
                if (fragment.binding.myNumberKeyboard.visibility == View.VISIBLE) {
                    fragment.hideNumberKeyboard(fragment.binding.myNumberKeyboard, fragment.binding.rcvSuggestion)
                }
            }
            1 -> {
                if (fragment.binding.myNumberKeyboard.visibility == View.VISIBLE) {
                    fragment.hideNumberKeyboard(fragment.binding.myNumberKeyboard, fragment.binding.rcvSuggestion)
                }
            }
            2 -> {
                if (fragment.binding.myNumberKeyboard.visibility == View.VISIBLE) {
                    fragment.hideNumberKeyboard(fragment.binding.myNumberKeyboard, fragment.binding.rcvSuggestion)
                }
            }
            else -> {
                if (fragment.binding.myNumberKeyboard.visibility == View.VISIBLE) {
                    fragment.hideNumberKeyboard(fragment.binding.myNumberKeyboard, fragment.binding.rcvSuggestion)
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the touched view still gets and handles
        // it as usual.
        return false
    }
}
