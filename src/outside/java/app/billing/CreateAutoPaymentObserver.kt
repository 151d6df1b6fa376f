/*
 * Receives observed values for the automatic payment screen, with caseId choosing how each value
 * is cast and used. Case 0 stores the limit threshold from a limit response; cases 1 to 3 pass a
 * bill item to selectBillItem with index 0, 1 or 2; any other case makes an automatic payment
 * response the selected one, marks it checked and calls onPaymentReady. A response carrying an
 * error code shows its message in a snackbar instead.
 */
package app.billing

import androidx.lifecycle.Observer
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment
import app.payment.model.AutoPaymentResponse
import app.payment.model.BillItemResponse
import app.payment.model.LimitAutoPayResponse

internal class CreateAutoPaymentObserver(private val fragment: CreateAutoPaymentFragment, private val caseId: Int) : Observer<Any?> {


    override fun onChanged(response: Any?) {
        // The last branch ignores a null value; case 0 casts to a non-null type.
        when (caseId) {
            0 -> {
                (response as LimitAutoPayResponse).let { response ->
                    if (response.errorCode?.isEmpty() != false) {
                        // A null or empty error code counts as success; a missing threshold is
                        // stored as 0.
                        fragment.limitAmountThreshold = response.limitAmountThreshold ?: 0L
                    } else {
                        fragment.requireBaseActivity().showSnackBar(response.message, null)
                    }
                }
            }
            1 -> {
                // Each bill item cast throws if the value is not a BillItemResponse.
                fragment.selectBillItem(response as BillItemResponse, 0)
            }
            2 -> {
                fragment.selectBillItem(response as BillItemResponse, 1)
            }
            3 -> {
                fragment.selectBillItem(response as BillItemResponse, 2)
            }
            else -> {
                (response as AutoPaymentResponse?)?.let { response ->
                    if (response.errorCode?.isEmpty() != false) {
                        // Stored and checked before onPaymentReady runs, so that call can read the
                        // new selection.
                        fragment.selectedAutoPayment = response
                        response.setChecked(true)
                        fragment.onPaymentReady()
                    } else {
                        fragment.requireBaseActivity().showSnackBar(response.message, null)
                    }
                }
            }
        }
    }
}
