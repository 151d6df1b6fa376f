package app.billing

import android.widget.Button
import app.bill.AdditionalFilterCallback
import app.bill.ResponseListener
import app.payment.model.AdditionalBill
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidAdditionalFragment

internal class BillResultObserver(private val fragment: BillResultNotPaidAdditionalFragment) : AdditionalFilterCallback, ResponseListener {

    override fun handleResponse(response: AdditionalBill, isChecked: Boolean) {
        // A checked item adds its amount and an unchecked one subtracts it; a null amount counts
        // as 0.
        fragment.totalAmount = if (isChecked) fragment.totalAmount + (response.amount ?: 0L) else fragment.totalAmount - (response.amount ?: 0L)
        // With fixed fields the rows are single-select, so the total is the chosen row's amount;
        // set before the button check, so the button follows the total shown.
        if (fragment.hasFixedFields) {
            fragment.totalAmount = response.amount ?: 0L
        }
        // The primary button is enabled only while the running total is above zero.
        if (fragment.totalAmount > 0) {
            BaseFragment.setButtonEnabled(true, fragment.binding.btnOK)
        } else {
            BaseFragment.setButtonEnabled(false, fragment.binding.btnOK)
        }
        fragment.updateTotalMoney()
    }
}
