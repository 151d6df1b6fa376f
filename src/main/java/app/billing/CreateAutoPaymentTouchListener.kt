/*
 * Shows the fragment's number keyboard on every touch and returns true, which consumes the event
 * so the view's own touch handling does not run.
 */
package app.billing

import android.view.MotionEvent
import android.view.View
import app.util.ViewUtils
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment

internal class CreateAutoPaymentTouchListener(private val fragment: CreateAutoPaymentFragment, private val caseId: Int) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        ViewUtils.show(fragment.binding.myNumberKeyboard)
        return true
    }
}
