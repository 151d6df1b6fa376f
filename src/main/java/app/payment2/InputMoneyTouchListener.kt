/*
 * Touch handler that, by its constructor mode, either binds the fragment's number keyboard to its
 * money field or hides that keyboard, never consuming the touch.
 */
package app.payment2

import android.view.MotionEvent
import android.view.View
import com.renlaria.foxpay.common.money.EdittextMoneyView
import com.renlaria.foxpay.feature.scanqr.ui.InputMoneyPayooFragment

class InputMoneyTouchListener(
    private val fragment: InputMoneyPayooFragment,
    private val type: Int
) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return when (type) {
            // Modes 0 and 1 bind the keyboard; any other value hides it.
            0, 1 -> {
                fragment.bindNumberKeyboard(
                    fragment.binding.myNumberKeyboard,
                    fragment.binding.vInputMoney.edtMoney
                )
                // Returning false leaves the event unconsumed, so the view still gets it.
                false
            }
            else -> {
                // Hiding is skipped when the keyboard isn't visible.
                if (fragment.binding.myNumberKeyboard.visibility == View.VISIBLE) {
                    fragment.hideNumberKeyboard(fragment.binding.myNumberKeyboard, null)
                }
                false
            }
        }
    }
}
