/*
 * Sets the fragment's auto-pay checkbox from a dialog button and then dismisses the dialog. Action
 * codes 0 and 1 tick the box, and any other code clears it. A null dialog is simply not dismissed.
 */
package app.billing

import android.app.Dialog
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidFragment
import callback.DialogCallback

class BillResultDialogCallback(private val fragment: BillResultNotPaidFragment, private val action: Int) :
   DialogCallback {
   override fun onDialogClick(dialog: Dialog?) {
      when (action) {
         0 -> {
            fragment.binding.cbAutoPay.isChecked = true
            dialog?.dismiss()
         }
         1 -> {
            fragment.binding.cbAutoPay.isChecked = true
            dialog?.dismiss()
         }
         else -> {
            fragment.binding.cbAutoPay.isChecked = false
            dialog?.dismiss()
         }
      }
   }
}
