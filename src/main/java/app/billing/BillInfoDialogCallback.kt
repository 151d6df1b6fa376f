/*
 * Handles the confirm click of an auto-pay dialog on the bill screen: action 0 turns auto-pay on,
 * 1 turns it off, and any other value cancels it. The on and off paths set the fragment's switch,
 * send the request through the fragment's view model, then reattach the fragment's stored
 * listener. Every path dismisses the dialog when one was passed.
 */
package app.billing

import android.app.Dialog
import com.renlaria.foxpay.feature.payment.ui.BillInfoFragment
import app.model2.TransactionInfo
import callback.DialogCallback

/**
 * Dialog confirmation for the bill screen; [action] picks the request that is sent.
 */
class BillInfoDialogCallback(
    val fragment: BillInfoFragment,
    val action: Int
) : DialogCallback {

    override fun onDialogClick(dialog: Dialog?) {
        fun enableAutoPay() {
            // Detaching first keeps this programmatic isChecked change away from the fragment's
            // listener, which is put back after the request is sent.
            fragment.binding.swAutoPay.setOnCheckedChangeListener(null)
            fragment.binding.swAutoPay.isChecked = true

            val viewModel = fragment.viewModel
            val request = TransactionInfo(
                contract = fragment.billData?.getContract(),
                serviceId = fragment.billData?.getServiceId()
            )
            // The result is delivered through autoPayResult; the switch is set before the request
            // finishes.
            viewModel.enableAutoPay(request)

            fragment.checkedChangeListener?.let {
                fragment.binding.swAutoPay.setOnCheckedChangeListener(it)
            }
            dialog?.dismiss()
        }

        fun disableAutoPay() {
            fragment.binding.swAutoPay.setOnCheckedChangeListener(null)
            fragment.binding.swAutoPay.isChecked = false

            val viewModel = fragment.viewModel
            // Unlike enabling, only the contract is sent here, and serviceId is left unset.
            val request = TransactionInfo(
                contract = fragment.billData?.getContract()
            )
            viewModel.disableAutoPay(request)

            fragment.checkedChangeListener?.let {
                fragment.binding.swAutoPay.setOnCheckedChangeListener(it)
            }
            dialog?.dismiss()
        }

        fun cancelAutoPay() {
            val viewModel = fragment.viewModel
            val contract = fragment.billData?.getContract()
            viewModel.cancelAutoPay(contract)
            dialog?.dismiss()
        }

        when (action) {
            0 -> enableAutoPay()
            1 -> disableAutoPay()
            else -> cancelAutoPay()
        }
    }
}
