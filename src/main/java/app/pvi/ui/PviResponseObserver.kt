/*
 * Routes each bill-payment answer to the BillPviFragment: product lookup, amount check,
 * transaction creation, confirmation and the final payment result. Every branch treats a null or
 * empty errorCode as success, stores the response or its transaction id on the fragment and hands
 * it on. Errors go to balance, PIN or soft OTP dialogs, or to a snackbar. The result branch reads
 * the transId stored earlier by a create or confirm answer.
 */
package app.pvi.ui

import android.widget.Button
import androidx.lifecycle.Observer
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import app.util2.AppState
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.pvi.ui.BillPviFragment
import order.model.GetProductResponse

/**
 * Handles one LiveData per instance: 0 product info, 1 check info, 2 transaction creation, 3
 * transaction confirm (the bill-payment create and confirm answers), any other the payment
 * result; null values are ignored.
 */
class PviResponseObserver(
    private val fragment: BillPviFragment,
    private val type: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val t = value as GetProductResponse?
                if (t != null) {
                    if (t.errorCode.isNullOrEmpty()) {
                        fragment.infoProductResponse = t
                        fragment.showProductInfo()
                    } else {
                        // not_enough_money is checked before handleCommonError. keyboardControl is
                        // off only around the balance dialog call, and then the send button is
                        // enabled again through BaseFragment.setButtonEnabled.
                        if (t.errorCode == "not_enough_money") {
                            fragment.keyboardControl = false
                            fragment.baseActivity?.showBalanceNotEnough(null)
                            fragment.keyboardControl = true
                            BaseFragment.setButtonEnabled(true, fragment.binding.btnSend as Button)
                        } else {
                            (fragment.binding.btnSend as Button).isEnabled = true
                            // If handleCommonError returns true, nothing more happens here.
                            // Otherwise pin_required and the two soft OTP codes close the bottom
                            // sheet and open the matching input, and any other code goes to the
                            // snackbar with its errorCode.
                            if (!fragment.handleCommonError(t)) when (t.errorCode) {
                                "pin_required" -> {
                                    fragment.bottomSheetFragment?.dismiss()
                                    fragment.showPinInput()
                                }
                                "soft_otp_required_advanced", "soft_otp_required_basic" -> {
                                    fragment.bottomSheetFragment?.dismiss()
                                    fragment.showLanteTixInput()
                                }
                                else -> {
                                    fragment.baseActivity?.showSnackBar(
                                        message = t.message,
                                        errorCode = t.errorCode,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                val t = value as CheckInfoResponse?
                if (t != null) {
                    if (t.errorCode.isNullOrEmpty()) {
                        fragment.checkInfoResponse = t
                        // Only the bottom sheet's amounts are refreshed. With no bottom sheet, the
                        // stored response is the only effect.
                        fragment.bottomSheetFragment?.updateAmounts(t)
                    } else {
                        fragment.baseActivity?.showSnackBar(
                            message = t.message,
                            errorCode = t.errorCode,
                        )
                    }
                }
            }
            2 -> {
                val t = value as TransactionRequest?
                if (t != null) {
                    if (t.errorCode.isNullOrEmpty()) {
                        // The created transaction goes on to the PIN or soft OTP step; its id is
                        // kept for the result.
                        fragment.transId = t.transactionId
                        fragment.openTransactionScreen(t, 13, fragment.binding.btnSend)
                    } else if (!fragment.handleCommonError(t)) {
                        if (t.errorCode == "not_enough_money") {
                            fragment.keyboardControl = false
                            fragment.baseActivity?.showBalanceNotEnough(null)
                            fragment.keyboardControl = true
                        } else {
                            // Errors other than not_enough_money pass a null errorCode, so only
                            // the message is given to the snackbar.
                            fragment.baseActivity?.showSnackBar(
                                message = t.message,
                                errorCode = null,
                            )
                        }
                    }
                }
            }
            3 -> {
                val t = value as TransResultResponse?
                if (t != null) {
                    // On success, transId comes from the response before handleTransactionResult,
                    // and transaction is cleared afterwards. Errors skip handleCommonError and go
                    // straight to the PIN, soft OTP or snackbar cases.
                    if (t.errorCode.isNullOrEmpty()) {
                        fragment.transId = t.transId
                        fragment.handleTransactionResult(t, 13, fragment.binding.btnSend, null)
                        fragment.transaction = null
                    } else when (t.errorCode) {
                        "pin_required" -> {
                            fragment.bottomSheetFragment?.dismiss()
                            fragment.showPinInput()
                        }
                        "soft_otp_required_advanced", "soft_otp_required_basic" -> {
                            fragment.bottomSheetFragment?.dismiss()
                            fragment.showLanteTixInput()
                        }
                        else -> {
                            fragment.baseActivity?.showSnackBar(
                                message = t.message,
                                errorCode = t.errorCode,
                            )
                        }
                    }
                }
            }
            else -> {
                val t = value as TransResultResponse?
                if (t != null) {
                    // With no current user, the result is passed on with 5 instead of 6 and the
                    // bottom sheet is closed.
                    if (AppState.currentUser != null) {
                        if (t.errorCode.isNullOrEmpty()) {
                            // isPaying is cleared before the result is handled.
                            fragment.isPaying = false
                            // The response carries the fragment's transId, since
                            // handleTransactionResult is given both.
                            t.transId = fragment.transId
                            fragment.handleTransactionResult(t, 6, fragment.binding.btnSend as Button, fragment.transId)
                        } else {
                            // Errors are only reported when a visible base activity exists.
                            // Without one, progress is not hidden and the send button is not
                            // enabled again.
                            val activity = fragment.visibleBaseActivity
                            if (activity != null) {
                                activity.hideProgress()
                                activity.showSnackBar(
                                    message = t.message,
                                    errorCode = null,
                                )
                                (fragment.binding.btnSend as Button).isEnabled = true
                            }
                        }
                    } else {
                        // This path does no errorCode check, so a failed result is handed on too.
                        fragment.handleTransactionResult(t, 5, fragment.binding.btnSend as Button, fragment.transId)
                        fragment.bottomSheetFragment?.dismiss()
                    }
                }
            }
        }
    }
}
