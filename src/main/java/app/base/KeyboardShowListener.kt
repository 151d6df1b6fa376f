/*
 * Touch listener that, when the number keyboard is gone and a money field exists, shows the
 * keyboard and the optional list, binds the keyboard to the money field, hides the system soft
 * keyboard and moves focus to the money field.
 */
package app.base

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard
import com.renlaria.foxpay.common.money.EdittextMoneyView
import com.renlaria.foxpay.feature.base.BaseFragment
import app.util.ViewUtils

class KeyboardShowListener(private val myKeyboard: MyNumberKeyboard, private val recyclerView: RecyclerView?, private val container: BaseFragment, private val moneyView: EdittextMoneyView?, private val editText: AppCompatEditText?, private val option: Int) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Without a money view there is no field for the number keyboard, so nothing is bound.
        if (moneyView != null && myKeyboard.visibility == View.GONE) {
            ViewUtils.show(myKeyboard)
            recyclerView?.let {
                ViewUtils.show(it)
            }
            // EdittextMoneyView is an EditText, so it can be bound directly.
            val text: EditText = moneyView
            container.bindNumberKeyboard(myKeyboard, text)
            container.getBaseActivity()?.let {
                // Hiding the soft keyboard leaves only the number keyboard on screen.
                ViewUtils.hideSoftKeyboard(it)
            }
            text.requestFocus()
            // Focus moves from the other field to the money field, so typing targets the bound
            // field.
            editText?.clearFocus()
        }
        // Both branches return true, so every touch is consumed.
        return when (option) {
            0 -> true
            else -> true
        }
    }
}
