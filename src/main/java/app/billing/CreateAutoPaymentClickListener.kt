/*
 * Handles clicks on the automatic payment screen by handing the fragment's number keyboard and the
 * input field read from its money view to the fragment's bindNumberKeyboard.
 */
package app.billing

import android.view.View
import com.renlaria.foxpay.common.money.EdittextMoneyView
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment

internal class CreateAutoPaymentClickListener(private val fragment: CreateAutoPaymentFragment, private val caseId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Read at click time, so the field comes from the binding current then.
        val _edittextAutoPayAmount = fragment.binding.vInputMoney.d
        fragment.bindNumberKeyboard(fragment.binding.myNumberKeyboard, _edittextAutoPayAmount)
    }
}
