/*
 * Touch listener that, when the custom number keyboard is showing, hides it and the optional
 * companion view and detaches its input connection; the option decides whether the touch is
 * consumed.
 */
package app.base

import android.view.MotionEvent
import android.view.View
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard
import com.renlaria.foxpay.feature.base.BaseFragment
import app.util.ViewUtils

class KeyboardHideListener(private val myKeyboard: MyNumberKeyboard, private val recyclerView: View?, private val container: BaseFragment, private val option: Int) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (myKeyboard.visibility == View.VISIBLE) {
            ViewUtils.hide(myKeyboard)
            recyclerView?.let {
                ViewUtils.hide(it)
            }
            // Clearing the connection stops keys going into the field that was bound.
            myKeyboard.setInputConnection(null)
        }
        // Options 1 and 2 let the touch pass on to the view
        return when (option) {
            // Any other option returns true, consuming the touch.
            1, 2 -> false
            else -> true
        }
    }
}
