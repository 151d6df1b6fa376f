/*
 * Reacts to LiveData updates for the cash-in screen; the constructor's type code picks which class
 * the value is cast to and how the fragment is driven. Code 0 handles a transaction request, code
 * 1 a transaction result, code 2 a server reply after PIN or OTP entry, and any other code a
 * check-info response carrying the fee. The branches share state through the fragment: the request
 * stored by code 0 supplies the transaction id for codes 1 and 2, and the info stored by the last
 * branch is saved with the transfer. A null value is ignored in every branch.
 */
package app.transactionresult

import android.os.Bundle
import androidx.lifecycle.Observer
import app.model2.TransactionInfo
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.base.WebViewActivity
import com.renlaria.foxpay.feature.cashIn.ui.CashInFragment
import java.util.Locale

/**
 * The type code must match what the observed LiveData emits, because each branch casts with as: a
 * value of another class throws ClassCastException, while null passes the cast.
 */
class CashInObserver(private val fragment: CashInFragment, private val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val result = value as TransactionRequest?
                val request: TransactionRequest = result ?: return
                // A null or empty errorCode counts as success, and the request is kept on the
                // fragment before the transaction screen opens.
                if (request.errorCode.isNullOrEmpty()) {
                    fragment.transRequest = request
                    fragment.trackEvent("cashin_authenticate")
                    fragment.openTransactionScreen(request, 1, fragment.binding.btnCashInContinue)
                    // wallet is the CheckInfoResponse stored by the last branch, so the saved fee
                    // comes from the most recent fee check.
                    fragment.sharedPreferences.saveTransferInfo(TransactionInfo(amount = fragment.moneyValue, foxFeeOld = fragment.wallet, bankLinkOld = fragment.selectedBank))
                } else {
                    // On any error the button becomes pressable again.
                    fragment.binding.btnCashInContinue.isEnabled = true
                    // When handleLimitError returns true, the empty block means nothing below
                    // runs; otherwise the code is matched exactly.
                    if (fragment.handleLimitError(request)) {} else
                    when {
                        // Both soft OTP codes lead to the same retry dialog, while pin_required
                        // shows the activation dialog instead.
                        request.errorCode == "soft_otp_required_advanced" -> {
                            fragment.showRetryLanteTixDialog()
                        }
                        request.errorCode == "pin_required" -> {
                            fragment.showActiveLanteTixDialog()
                        }
                        request.errorCode == "soft_otp_required_basic" -> {
                            fragment.showRetryLanteTixDialog()
                        }
                        else -> {
                            // Unmatched codes go to a snackbar together with the code itself.
                            fragment.visibleBaseActivity?.showSnackBar(request.errorMessage, request.errorCode)
                        }
                    }
                }
            }
            1 -> {
                val response = value as TransResultResponse?
                if (null != response) {
                    // The id prefers transactionId and falls back to idTransaction; it is null
                    // while no successful request has been stored.
                    fragment.handleTransactionResult(response, 1, fragment.binding.btnCashInContinue,
                        fragment.transRequest?.let { it.transactionId ?: it.idTransaction })
                }
            }
            2 -> {
                val result = value as String?
                val data = result ?: return
                fragment.visibleBaseActivity?.setPinLoading(false)
                // A JSON object response containing "error" is parsed as a failure; any other text is
                // treated as page content for the web view.
                if (data.trimStart().startsWith("{") && data.contains("error")) {
                    val response = fragment.visibleBaseActivity?.gson?.fromJson(data, TransResultResponse::class.java)
                    response?.let {
                        // Codes are lowercased with the default locale, so INCORRECT_OTP matches
                        // as well as incorrect_otp.
                        if (response.errorCode?.lowercase(Locale.getDefault()) == "incorrect_password" || response.errorCode?.lowercase(Locale.getDefault()) == "incorrect_otp") {
                            // The counter rises on every wrong PIN or OTP, whether or not the
                            // dialog is showing.
                            fragment.index = fragment.index +1
                            val isDialog = fragment.visibleBaseActivity?.isDialogShowing()
                            if (isDialog == true) {
                                // After the fifth wrong attempt the transaction result is sent instead
                                if(fragment.index < 5) {
                                    fragment.visibleBaseActivity?.showPinError(response.errorMessage)
                                } else {
                                    fragment.sendTransaction(response, response.errorMessage)
                                }
                            } else {
                                // With no dialog open, payment authentication restarts from the
                                // stored request before the message is shown.
                                fragment.startPaymentAuth(false, fragment.transRequest, fragment.binding.btnCashInContinue)
                                fragment.visibleBaseActivity?.showSnackBar(response.errorMessage, null)
                            }
                        } else {
                            fragment.sendTransaction(response, response.errorMessage)
                        }
                    }
                } else {
                    // Text that is not a JSON error is handed over as page content; the button
                    // stays disabled while the web view activity takes over and this activity
                    // finishes.
                    fragment.binding.btnCashInContinue.isEnabled = false
                    val bundle = Bundle()
                    bundle.putString("KEY_BUNDLE_DATA", data)
                    bundle.putString("KEY_BUNDLE_SCREEN", fragment.getString(R.string.btn_cash_in))
                    bundle.putString("KEY_BUNDLE_DATA_KYC", fragment.transRequest?.transactionId)
                    fragment.visibleBaseActivity?.openActivityForResult(WebViewActivity::class.java, bundle, 1017)
                     fragment.visibleBaseActivity?.finish()
                }
            }
            else -> {
                val result = value as CheckInfoResponse?
                val info = result ?: return
                if (info.errorCode.isNullOrEmpty()) {
                    fragment.wallet = info
                    BaseFragment.setButtonEnabled(true, fragment.binding.btnCashInContinue)
                    fragment.uiSelectBankLink.bindTransactionFee(info)
                } else {
                    // Kiểm tra lỗi Payer hoặc Payee limit để cho button enable luôn
                    val isLimitError = info.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt") == true ||
                            info.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt") == true

                    // Only limit errors keep the button enabled: a code such as
                    // LIMIT_PAYER_AMNT_DAILY lowercases to a string containing limit_payer_amnt,
                    // so it passes.
                    BaseFragment.setButtonEnabled(isLimitError, fragment.binding.btnCashInContinue)

                    fragment.visibleBaseActivity?.showSnackBar(info.errorMessage, info.errorCode)
                }

            }
        }
    }
}
