/*
 * A dialog button handler that sets the not-paid bill screen's auto-pay switch according to the
 * case it was built with.
 */
package app.billing

import android.app.Dialog
import androidx.appcompat.widget.SwitchCompat
import callback.DialogCallback
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidAdditionalFragment

/**
 * Holds the fragment to reach its binding, which must still exist when the dialog button is
 * pressed.
 */
internal class BillResultAdditionalDialogCallback(private val fragment: BillResultNotPaidAdditionalFragment, private val caseId: Int) : DialogCallback {

    override fun onDialogClick(dialog: Dialog?) {
        when (caseId) {

            // Case 0 turns the switch on and any other case turns it off; both then dismiss the
            // dialog.
            0 -> {
                fragment.binding.swAutoPay.isChecked = true
                dialog?.dismiss()
            }
            else -> {
                fragment.binding.swAutoPay.isChecked = false
                dialog?.dismiss()
            }
        }
    }
}
