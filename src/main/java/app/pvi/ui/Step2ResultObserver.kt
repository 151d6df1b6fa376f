/*
 * Reacts to three result streams of Step2PviOtoFragment, and index fixes the cast: 0 expects a
 * CheckInfoResponse, 1 a TransactionRequest and any other value a TransResultResponse; a null
 * value is ignored. The check branch caches the response and refreshes the confirm sheet. The
 * request branch opens the transaction screen or routes the errorCode to a dialog or snackbar, and
 * the result branch passes the outcome to handleTransactionResult. selectedLabel, written by the
 * request branch, supplies the invoice id in the result branch.
 */
package app.pvi.ui

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import app.transaction.CheckInfoResponse
import app.transaction.TransactionRequest
import app.transaction.TransResultResponse
import app.util2.AppState
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.pvi.ui.Step2PviOtoFragment
import java.util.Locale

class Step2ResultObserver(
    val fragment: Step2PviOtoFragment,
    val index: Int
) : Observer<Any?> {

    // index selects which result stream of the fragment this observer handles
    override fun onChanged(value: Any?) {
        when (index) {
            // Every path in this branch, success or error, ends with btnContinue enabled.
            0 -> {
                val res = value as CheckInfoResponse? ?: return
                if (res.errorCode.isNullOrEmpty()) {
                    fragment.cachedViewModel = res
                    BaseFragment.setButtonEnabled(true, fragment.binding.btnContinue)
                    fragment.confirmTransactionSheet?.updateAmounts(res)
                } else {
                    if (res.errorCode == "not_enough_money") {
                        // isConfirmed is false only while showBalanceNotEnough runs and true
                        // afterwards, whatever it held before.
                        fragment.isConfirmed = false
                        fragment.baseActivity?.showBalanceNotEnough(null)
                        fragment.isConfirmed = true
                        BaseFragment.setButtonEnabled(true, fragment.binding.btnContinue)
                    } else {
                        // Matching lowercases with the default locale and looks for a substring,
                        // so "ERR_LIMIT_PAYEE_AMNT" matches as well as "limit_payee_amnt".
                        val limitPayeeAmnt = res.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt") == true
                        val limitPayerAmnt = res.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt") == true
                        // Limit errors only re-enable the button; other errors also clear
                        // transactionInfo and put the sheet into its failed state.
                        if (limitPayeeAmnt || limitPayerAmnt) {
                            BaseFragment.setButtonEnabled(true, fragment.binding.btnContinue)
                        } else {
                            fragment.baseActivity?.showSnackBar(res.message, res.errorCode)
                            fragment.transactionInfo = null
                            fragment.confirmTransactionSheet?.showFailedState()
                            BaseFragment.setButtonEnabled(true, fragment.binding.btnContinue)
                        }
                    }
                }
            }

            1 -> {
                val res = value as TransactionRequest? ?: return
                // The sheet is dismissed before errorCode is checked, so it closes on success and
                // on every error.
                fragment.confirmTransactionSheet?.dismiss()
                if (res.errorCode.isNullOrEmpty()) {
                    // Kept because the result branch falls back to selectedLabel when a result has
                    // no invoiceId.
                    fragment.selectedLabel = res.invoiceId
                    fragment.openTransactionScreen(res, 6, fragment.binding.btnContinue)
                    // The saved transaction and transfer are cleared only after a successful request.
                    fragment.sharedPreferences.saveTransactionInfo(null)
                    fragment.sharedPreferences.saveTransferInfo(null)
                    fragment.trackEvent("billpayment_authenticate")
                } else {
                    if (res.errorCode == "not_enough_money") {
                        fragment.isConfirmed = false
                        fragment.baseActivity?.showBalanceNotEnough(null)
                        fragment.isConfirmed = true
                        BaseFragment.setButtonEnabled(true, fragment.binding.btnContinue)
                    } else {
                        fragment.binding.btnContinue.isEnabled = true
                        // A true return stops here, after the button is already re-enabled, with
                        // no dialog or snackbar.
                        if (fragment.handleLimitError(res)) return

                        when (res.errorCode) {
                            "pin_required" -> {
                                fragment.confirmTransactionSheet?.dismiss()
                                fragment.showActiveLanteTixDialog()
                            }

                            "soft_otp_required_basic",
                            "soft_otp_required_advanced" -> {
                                fragment.confirmTransactionSheet?.dismiss()
                                fragment.showRetryLanteTixDialog()
                            }

                            else -> fragment.baseActivity?.showSnackBar(res.message, res.errorCode)
                        }
                    }
                }
            }

            else -> {
                val res = value as TransResultResponse? ?: return
                // With AppState.screen set, an error is handled only through visibleBaseActivity;
                // when that is null, the PIN is not dismissed and the button is not re-enabled.
                if (AppState.screen != null) {
                    if (res.errorCode.isNullOrEmpty()) {
                        if (res.invoiceId.isNullOrEmpty()) {
                            // For example, a successful result with an empty invoiceId takes the
                            // selectedLabel saved by the request branch.
                            res.invoiceId = fragment.selectedLabel
                        }
                        fragment.handleTransactionResult(res, 6, fragment.binding.btnContinue, res.invoiceId)
                    } else {
                        fragment.visibleBaseActivity?.apply {
                            dismissPin()
                            showSnackBar(res.message, null)
                            fragment.binding.btnContinue.isEnabled = true
                        }
                    }
                } else {
                    // With no screen, errorCode is not checked and invoiceId is always replaced by
                    // selectedLabel, even if the result carried its own.
                    res.invoiceId = fragment.selectedLabel
                    fragment.handleTransactionResult(res, 6, fragment.binding.btnContinue, fragment.selectedLabel)
                }
            }
        }
    }

}
