/*
 * Routes the FPT Play payment fragment's responses through one Observer class, where branch picks
 * the handler. 0 handles the product, 1 the fee check, 2 the payment request, 3 the created
 * transaction, and any other value the final result. The handlers share state through fragment
 * fields. checkInfoResponse stored by branch 1 supplies the fees used in branches 2 and 3.
 * cachedOrderId stored by branch 3 is passed on by the last branch. So the fee check must finish
 * before those fees are non-null.
 */
package app.payment.ui

import androidx.lifecycle.Observer
import app.model2.TransactionInfo
import order.model.GetProductResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import com.renlaria.foxpay.feature.fptplay.ui.FptPlayPaymentFragment

// Shared observer for the fragment's results; branch selects which response is handled.
class FptPlayPaymentObserver(
    val fragment: FptPlayPaymentFragment,
    val branch: Int,
) : Observer<Any?> {
    /**
     * A null value returns early because of ?: return. A value of another type would fail the cast
     * with a ClassCastException.
     */
    override fun onChanged(data: Any?) {
        when (branch) {
            0 -> {
                val event = data as GetProductResponse? ?: return
                // An empty error code is treated as success; any error code means the product
                // call failed and only the message is shown.
                if (event.errorCode.isNullOrEmpty()) {
                    fragment.order = event
                    fragment.submitPayment()
                } else {
                    fragment.requireBaseActivity().showSnackBar(event.message, null)
                }
            }
            1 -> {
                val event = data as CheckInfoResponse? ?: return
                if (event.errorCode.isNullOrEmpty()) {
                    fragment.checkInfoResponse = event
                    fragment.confirmBottomSheet?.updateAmounts(event)
                    fragment.isProcessing = false
                } else if (event.errorCode == "not_enough_money") {
                    fragment.isProcessing = true
                } else {
                    fragment.confirmBottomSheet?.dismiss()
                    fragment.baseActivity?.showSnackBar(event.message, event.errorCode)
                }
            }
            2 -> {
                val event = data as TransactionRequest? ?: return
                if (event.errorCode.isNullOrEmpty()) {
                    // The request is reused. The order id is filled in, products are cleared, and
                    // both fees are copied from the stored fee check, which are null if branch 1
                    // never stored one.
                    fragment.paymentRequest?.apply {
                        orderId = event.orderId
                        products = null
                        cashinFeeAmount = fragment.checkInfoResponse?.cashinFeeAmount
                        paymentFeeAmount = fragment.checkInfoResponse?.paymentFeeAmount
                    }
                    // createPayment is called only when a payment request exists, so a null
                    // paymentRequest silently stops the flow.
                    fragment.paymentRequest?.let { fragment.viewModel.createPayment(it) }
                } else if (!fragment.handleLimitError(event)) {
                    if (event.errorCode == "not_enough_money") {
                        fragment.showNotEnoughMoney()
                    } else {
                        fragment.baseActivity?.showSnackBar(event.message, null)
                    }
                }
            }
            3 -> {
                val event = data as TransactionRequest? ?: return
                if (event.errorCode.isNullOrEmpty()) {
                    // The invoice id is kept so that the final-result branch can hand it to
                    // handleTransactionResult.
                    fragment.cachedOrderId = event.invoiceId
                    fragment.openTransactionScreen(event, 13, null)

                    // The same TransactionInfo is saved under both transfer and transaction keys,
                    // with isFptPlay marking its origin.
                    fragment.sharedPreferences.saveTransferInfo(
                        TransactionInfo(amount = fragment.orderResponse?.totalAmount,
                            foxFeeOld = fragment.checkInfoResponse,
                            isFptPlay = true))

                    fragment.sharedPreferences.saveTransactionInfo(
                        TransactionInfo(amount = fragment.orderResponse?.totalAmount,
                            foxFeeOld = fragment.checkInfoResponse,
                            isFptPlay = true))

                } else if (!fragment.handleLimitError(event)) {
                    when (event.errorCode) {
                        "soft_otp_required_advanced", "soft_otp_required_basic" -> {
                            fragment.confirmBottomSheet?.dismiss()
                            fragment.showRetryLanteTixDialog()
                        }
                        "pin_required" -> {
                            fragment.confirmBottomSheet?.dismiss()
                            fragment.showActiveLanteTixDialog()
                        }
                        "not_enough_money" -> {
                            fragment.showNotEnoughMoney()
                        }
                        else -> {
                            fragment.baseActivity?.showSnackBar(event.message, event.errorCode)
                        }
                    }
                }
            }
            else -> {
                // Every branch value other than 0 to 3 lands here and is treated as the
                // transaction result.
                val event = data as TransResultResponse? ?: return
                fragment.confirmBottomSheet?.dismiss()
                fragment.handleTransactionResult(event, 13, null,
                    fragment.cachedOrderId)
            }
        }
    }
}
