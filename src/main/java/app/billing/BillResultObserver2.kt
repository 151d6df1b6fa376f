/*
 * Turns each payment-flow response for BillResultNotPaidFragment into screen changes, and step
 * picks which response type an instance expects. Step 0 handles the transaction request, step 1
 * the fee check and step 2 the transaction result. Any other step handles the final result and
 * returns it through openCytalia. The steps share state through the fragment: savedBankCode is set
 * in step 0 and reused in step 2, and idInvoice is set in step 2 and read in the final step.
 */
package app.billing

import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import app.payment.model.CytaliaResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import app.transaction.TransactionResultResponse
import app.util2.AppState
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidFragment
import java.util.Locale

// Observes the payment flow responses of BillResultNotPaidFragment; [step] selects the response type.
class BillResultObserver2(val fragment: BillResultNotPaidFragment, val step: Int) : Observer<Any?> {
    /**
     * A null value does nothing in any step, because each cast result is used only through a safe
     * call. A value of another type than the step expects throws ClassCastException.
     */
    override fun onChanged(t: Any?) {
        when (step) {
            0 -> (t as TransactionRequest?)?.run {
                if (errorCode.isNullOrEmpty()) {
                    // The bank code of the chosen money source goes on the payment's result.
                    fragment.savedBankCode = fragment.uiSelectBankLink.currentBankLink?.bankCode
                    fragment.openTransactionScreen(this, 6, fragment.binding.btnOK)
                    // The auto-pay choice and the bill mark are applied before the two saves
                    // below, so both saved copies carry them.
                    fragment.transactionInfo?.autoPay = fragment.binding.cbAutoPay.isChecked
                    fragment.transactionInfo?.markBill()
                    // Saved under both keys, for the screen the payment comes back to (a gateway
                    // page included).
                    fragment.sharedPreferences.saveTransactionInfo(fragment.transactionInfo)
                    fragment.sharedPreferences.saveTransferInfo(fragment.transactionInfo)
                    fragment.trackEvent("billpayment_authenticate")
                    // This event is sent in addition to the authenticate event, only while the
                    // auto-pay switch is on.
                    if (fragment.binding.cbAutoPay.isChecked) {
                        fragment.trackEvent("autopay_add_bill")
                    }
                } else {
                    // A shortfall returns early, so it skips the limit handling and the dialog or
                    // snackbar choice below.
                    if (errorCode == "not_enough_money") {
                        fragment.notEnoughMoney = true
                        fragment.showNotEnoughMoney()
                        BaseFragment.setButtonEnabled(true, fragment.binding.btnOK)
                        return
                    }
                    (fragment.binding.btnOK).isEnabled = true
                    // When handleLimitError returns true, nothing more is shown. Otherwise the
                    // error code picks a PIN or soft-OTP dialog, or falls back to a snackbar with
                    // the server message.
                    if (fragment.handleLimitError(this))
                        return

                    when (errorCode) {
                        "pin_required" -> fragment.showActiveLanteTixDialog()
                        "soft_otp_required_basic", "soft_otp_required_advanced" -> fragment.showRetryLanteTixDialog()
                        else -> fragment.visibleBaseActivity?.showSnackBar(message, errorCode)
                    }
                }
            }
            1 -> (t as CheckInfoResponse?)?.also {
                if (it.errorCode.isNullOrEmpty()) {
                    fragment.checkInfo = it
                    fragment.uiSelectBankLink.bindTransactionFee(it)
                    BaseFragment.setButtonEnabled(true, fragment.binding.btnOK)
                } else {
                    // A shortfall or a payee or payer amount limit leaves OK enabled. The limit
                    // match ignores case, so an error code such as LIMIT_PAYER_AMNT_DAY,
                    // lowercased, contains limit_payer_amnt and matches. Any other error shows its
                    // message and disables OK.
                    if (it.errorCode == "not_enough_money") {
                        fragment.notEnoughMoney = true
                        BaseFragment.setButtonEnabled(true, fragment.binding.btnOK)
                    } else if (it.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt") == true || it.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt") == true)
                        BaseFragment.setButtonEnabled(true, fragment.binding.btnOK)
                    else {
                        fragment.baseActivity?.showSnackBar(it.message, it.errorCode)
                        BaseFragment.setButtonEnabled(false, fragment.binding.btnOK)
                    }
                }
            }
            2 -> (t as TransResultResponse?)?.also {
                // While a Cytalia request is pending, a successful result with an invoiceId is not
                // finished here: the id is stored and promotions are fetched for it. Errors close
                // the PIN entry, show the message and re-enable OK.
                if (AppState.cytaliaRequest != null) {
                    if (it.errorCode.isNullOrEmpty()) {
                        if (it.invoiceId.isNullOrEmpty()) {
                            it.bankCode = fragment.savedBankCode
                            fragment.handleTransactionResult(it, 6, fragment.binding.btnOK, fragment.savedBankCode)
                        } else {
                            fragment.idInvoice = it.invoiceId.orEmpty()
                            fragment.walletViewModel.value.fetchPromotions(it.invoiceId, null)
                        }
                    } else {
                        fragment.visibleBaseActivity?.apply {
                            dismissPin()
                            showSnackBar(it.message, null)
                            (fragment.binding.btnOK).isEnabled = true
                        }
                    }
                } else {
                    // With no pending Cytalia request, errorCode is not checked here, and the
                    // result goes straight to handleTransactionResult with the bank code saved in
                    // step 0.
                    it.bankCode = fragment.savedBankCode
                    fragment.handleTransactionResult(it, 6, fragment.binding.btnOK, fragment.savedBankCode)
                }
            }
            else -> (t as TransactionResultResponse?)?.run {
                val cytaliaResponse = CytaliaResponse()
                // An empty message counts as success: the result fields are copied, using the
                // idInvoice stored in step 2. Receiver fields are copied only when a receiver is
                // present. A non-empty message gives status -1 with that message.
                if (message.isNullOrEmpty()) {
                    cytaliaResponse.apply {
                        amount = this@run.amount
                        status = this@run.status
                        message = this@run.statusName
                        paidAt = this@run.createdAt
                        idInvoice = fragment.idInvoice
                        this@run.receiver?.let {
                            contract = it.name
                            accountName = it.accountName
                            signature = it.signature
                        }
                    }
                } else {
                    cytaliaResponse.status = -1
                    cytaliaResponse.message = message
                }
                // The pending request is cleared first, so any later step 2 result takes the
                // non-Cytalia path.
                AppState.cytaliaRequest = null
                fragment.baseActivity?.dismissPin()
                fragment.visibleBaseActivity?.openCytalia(cytaliaResponse)
                fragment.baseActivity?.finish()
            }
        }
    }
}
