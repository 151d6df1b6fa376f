/*
 * Reacts to LiveData emissions on the cash-out screen by updating the fragment's state and UI, and
 * the constructor's kind chooses which branch runs. Kind 0 handles the transaction request, kind 1
 * handles the transaction result, and any other kind handles the fee and limit check. The branches
 * share state through the fragment: the check stores selectedAccount, which the request branch
 * then saves, and the request branch stores transRequest, whose id the result branch reads. So the
 * check response should arrive before the request, and the request should arrive before the
 * result.
 */
package app.transaction.action

import androidx.lifecycle.Observer
import app.model2.TransactionInfo
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.cashout.ui.CashOutFragment
import java.util.Locale

/**
 * CashOutObserver - LiveData observer for CashOutFragment.
 *
 * The kind selects what is observed:
 * - 0: the transaction request
 * - 1: the transaction result
 * - any other: the fee / limit check
 */
class CashOutObserver(
    private val fragment: CashOutFragment,
    private val kind: Int
) : Observer<Any?> {
    /**
     * Every branch casts with as? and returns early, so null or a value of another type changes
     * nothing.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val response = value as? TransactionRequest ?: return
                if (response.errorCode.isNullOrEmpty()) {
                    // Kept on the fragment so the result branch can later read its transaction id.
                    fragment.transRequest = response
                    val bankLinked = fragment.binding.btnCashInContinue
                    fragment.openTransactionScreen(response, 2, bankLinked)

                    // Save transaction info
                    fragment.sharedPreferences.saveTransactionInfo(
                        TransactionInfo(
                            amount = fragment.getMoneyValue(),
                            foxFeeOld = fragment.selectedAccount,
                            bankLinkOld = fragment.uiSelectBankLink.currentBankLink
                        )
                    )
                    fragment.trackEvent("cashout_authenticate")
                } else {
                    val bankLinked = fragment.binding.btnCashInContinue
                    // Any failed request re-enables the continue button so the user can try again.
                    bankLinked.isEnabled = true
                    // Limit errors get the first chance; the error code is matched to a dialog or
                    // snackbar only when handleLimitError returns false.
                    if (!fragment.handleLimitError(response)) {
                        when (response.errorCode) {
                            "pin_required" -> fragment.showActiveLanteTixDialog()
                            "soft_otp_required_advanced", "soft_otp_required_basic" -> fragment.showRetryLanteTixDialog()
                            "not_enough_money" -> fragment.requireBaseActivity().showSnackBar(response.errorMessage, null)
                            else -> fragment.getBaseActivity()?.showNotificationDialog(response.errorMessage)
                        }
                    }
                }
            }
            1 -> {
                val response = value as? TransResultResponse ?: return
                // Prefers transactionId and falls back to idTransaction; it is null when no
                // request has been stored.
                val transactionId = fragment.transRequest?.transactionId ?: fragment.transRequest?.idTransaction
                fragment.handleTransactionResult(
                    response,
                    2,
                    fragment.binding.btnCashInContinue,
                    transactionId
                )
            }
            else -> {
                val response = value as? CheckInfoResponse ?: return
                val errorCode = response.errorCode
                if (errorCode.isNullOrEmpty()) {
                    // Success
                    fragment.selectedAccount = response
                    BaseFragment.setButtonEnabled(true, fragment.binding.btnCashInContinue)
                    fragment.uiSelectBankLink.bindTransactionFee(response)
                } else {
                    // Codes are lowercased before matching, so an upper-case code such as
                    // LIMIT_PAYER_AMNT also counts as a limit error.
                    val hasLimitError = errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt") == true ||
                        errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt") == true
                    // Limit errors leave the continue button enabled and any other error disables
                    // it; both cases show the snackbar.
                    if (!hasLimitError) {
                        BaseFragment.setButtonEnabled(false, fragment.binding.btnCashInContinue)
                    } else {
                        BaseFragment.setButtonEnabled(true, fragment.binding.btnCashInContinue)
                    }
                    fragment.getBaseActivity()?.showSnackBar(response.errorMessage, response.errorCode)
                }
            }
        }
    }
}
