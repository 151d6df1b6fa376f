/*
 * Reacts to payment results observed by a PaymentQrType1Fragment by updating the fragment's views
 * and the shared AppState. The caseIndex, fixed at construction, picks which payload type
 * onChanged casts to and which handler runs: 0 and 3 take a CheckInfoResponse, 1 and 4 a
 * ScanQrResponse, 2 a TransResultResponse, and any other index a TransactionResultResponse. Most
 * handlers enable or disable binding.btnSend, show errors through baseActivity, or move on through
 * fragment methods. AppState.pendingTransaction links case 2 and the fallback branch, since both
 * can clear it and pass a Gson JSON copy of the response to openApp2App.
 */
package app.payment2

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import app.model2.TransactionInfo
import app.qrscan.ScanQrResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import app.transaction.TransactionResultResponse
import app.util2.AppState
import app.voucher.viewmodel.VoucherViewModel
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentQrType1Fragment
import com.google.gson.Gson
import java.util.Locale

// caseIndex selects which of the fragment's observed results this instance handles
class PaymentQrObserver(
    private val targetFragment: PaymentQrType1Fragment,
    private val caseIndex: Int
) : Observer<Any?> {
    /**
     * The cast is not checked against caseIndex, so a value of another type throws
     * ClassCastException. A null value makes cases 0 to 4 do nothing.
     */
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            // Branch order matters: an empty errorCode wins first, then the exact code
            // "not_enough_money", then the case-insensitive substring checks, then the generic
            // error path.
            0 -> {
                (value as CheckInfoResponse?)?.let { response ->
                    when {
                        // On success the response is stored as paymentState and sending is
                        // re-enabled. An open confirmSheet then refreshes its amounts from the
                        // response.
                        response.errorCode.isNullOrEmpty() -> {
                            // Xử lý logic khi mã lỗi rỗng
                            (targetFragment.paymentState) = response

                            BaseFragment.setButtonEnabled(true, targetFragment.binding.btnSend)
                            targetFragment.confirmSheet?.updateAmounts(response)
                        }
                        // This match is exact and case-sensitive, so "NOT_ENOUGH_MONEY" passes
                        // over it, fails both substring checks and ends in the generic branch.
                        response.errorCode == "not_enough_money" ->{
                            targetFragment.openTransactionResult()
                            BaseFragment.setButtonEnabled(true, targetFragment.binding.btnSend)
                        }

                        // The code is lowercased before the substring test, so a code such as
                        // "ERR_LIMIT_PAYEE_AMNT" lands here. Both limit branches only re-enable
                        // the button and show no message.
                        response.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt") == true ->{
                            BaseFragment.setButtonEnabled(true, targetFragment.binding.btnSend)
                        }
                        response.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt") == true ->{
                            BaseFragment.setButtonEnabled(true, targetFragment.binding.btnSend)
                        }
                        else -> {
                            // Any other code shows the server message, clears walletInfo and calls
                            // showFailedState on the sheet when one exists, then re-enables the
                            // button.
                            targetFragment.baseActivity?.showSnackBar(response.message, response.errorCode)
                            targetFragment.walletInfo = null
                            targetFragment.confirmSheet?.showFailedState()
                            BaseFragment.setButtonEnabled(true, targetFragment.binding.btnSend)
                        }
                    }
                }
            }
            // u() on the confirm sheet runs before errorCode is checked, so it is called for both
            // success and failure.
            1 -> {
                (value as ScanQrResponse?)?.let { toPay ->
                    targetFragment.confirmSheet?.u()
                    if (toPay.errorCode.isNullOrEmpty()) {
                        // relatedTransactionData now refers to the same object as toPay, so the
                        // customerCode set on the next line is visible through it too.
                        targetFragment.relatedTransactionData = toPay
                        toPay.customerCode = targetFragment.transactionData?.customerCode

                        // All request fields come from the scan response except objectType, which
                        // is taken from transactionData and is null when that is absent.
                        val request = TransactionRequest(
                            authenticationMethod = toPay.authenticationMethod,
                            invoiceId = toPay.invoiceId,
                            objectType = targetFragment.transactionData?.type,
                            orderToken = toPay.url,
                            otpChallenge = toPay.otpChallenge,
                            otpExpireTime = toPay.otpExpireTime
                        )
                        // The value 6 and the send button are passed here, and case 2 passes the
                        // same pair to handleTransactionResult.
                        targetFragment.openTransactionScreen(request, 6, targetFragment.binding.btnSend)

                        // Keep payment data
                        targetFragment.sharedPreferences.saveTransactionInfo(
                            TransactionInfo(
                                isFromQrCode = true,
                                reqId = targetFragment.transactionData
                            )
                        )
                    } else {
                        // Every error re-enables the button at once, before the code-specific
                        // handling below runs.
                        targetFragment.binding.btnSend.isEnabled = true

                        // The errorCode is matched exactly here. For "not_enough_money", the
                        // fragment's qrCodeData is also kept in AppState.pendingQrCode after the
                        // result screen opens.
                        when (toPay.errorCode) {
                            "not_enough_money" -> {
                                targetFragment.openTransactionResult()
                                AppState.pendingQrCode = targetFragment.qrCodeData
                                BaseFragment.setButtonEnabled(true, targetFragment.binding.btnSend)
                            }
                            else -> {
                                // The PIN, soft-OTP and generic snackbar cases are tried only when
                                // handleLimitError returns false.
                                val handled = targetFragment.handleLimitError(toPay)
                                if (!handled) {
                                    // Hiển thị lỗi chung hoặc xử lý các trường hợp khác
                                    when (toPay.errorCode) {
                                        "pin_required" -> {
                                            targetFragment.confirmSheet?.u()
                                            targetFragment.showActiveLanteTixDialog()
                                        }
                                        "soft_otp_required_advanced", "soft_otp_required_basic" -> {
                                            targetFragment.confirmSheet?.u()
                                            targetFragment.showRetryLanteTixDialog()
                                        }
                                        else -> {
                                            targetFragment.baseActivity?.showSnackBar(toPay.message, toPay.errorCode)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // With a pending transaction, invoiceId decides between finishing through openApp2App
            // and fetching promotions. Without one, callbackUrl decides whether the result is
            // handled now or 3000 ms later.
            2 -> {
                (value as TransResultResponse?)?.let { response ->
                    if (AppState.pendingTransaction != null) {
                        // A null or empty invoiceId ends the pending transaction: it is cleared,
                        // dismissPin is called and the full response goes to openApp2App as JSON.
                        if (response.invoiceId.isNullOrEmpty()) {
                            AppState.pendingTransaction = null
                            targetFragment.baseActivity?.dismissPin()
                            val toJson = Gson().toJson(response)
                            targetFragment.requireBaseActivity().openApp2App(toJson)
                        } else {
                            // The cast throws ClassCastException unless requestViewModel is a
                            // VoucherViewModel. On this path pendingTransaction stays set.
                            val viewModel = targetFragment.requestViewModel as VoucherViewModel
                            viewModel.fetchPromotions(response.invoiceId, null)
                        }
                    } else if (response.callbackUrl.isNullOrEmpty()) {
                        // requestCode is assigned before handleTransactionResult, which receives
                        // it as its last argument. paymentQr is set on the response object itself.
                        targetFragment.requestCode = response.invoiceId
                        response.paymentQr = true
                        targetFragment.handleTransactionResult(response, 6, targetFragment.binding.btnSend, targetFragment.requestCode)
                    } else {
                        // When a callbackUrl is present the same handling runs 3000 ms later on
                        // the main thread; it is skipped if the fragment has left the screen by
                        // then.
                        Handler(Looper.getMainLooper()).postDelayed({
                            // This check runs when the Runnable executes, not when it is posted,
                            // so binding is only read while the fragment is added and has a view.
                            if (!targetFragment.isAdded || targetFragment.view == null) return@postDelayed
                            targetFragment.requestCode = response.invoiceId
                            response.paymentQr = true
                            targetFragment.handleTransactionResult(
                                response,
                                6,
                                targetFragment.binding.btnSend,
                                targetFragment.requestCode
                            )
                        }, 3000L)
                    }
                }
            }
            // On success, orderId is filled from response.reference and relatedTransactionData is
            // cleared. If transactionData is null, nothing changes, including the button.
            3 -> {
                (value as CheckInfoResponse?)?.let { response ->
                    when {
                        response.errorCode.isNullOrEmpty() -> {
                            targetFragment.transactionData?.let {
                                targetFragment.relatedTransactionData = null
                                it.orderId = response.reference
                                targetFragment.binding.btnSend.isEnabled = true
                            }
                        }
                        else -> {
                            // On failure, sending is disabled and only the message is shown, with
                            // null passed in place of the error code.
                            targetFragment.binding.btnSend.isEnabled = false
                            targetFragment.baseActivity?.showSnackBar(response.message, null)
                        }
                    }
                }
            }
            // Only a success is acted on. A response carrying an errorCode is ignored, with no
            // message and no button change.
            4 -> {
                (value as ScanQrResponse?)?.let { response ->
                    when {
                        response.errorCode.isNullOrEmpty() -> {
                            // walletSource and transactionData are both replaced before bindData
                            // is called, so that call sees the new values.
                            AppState.walletSource = response.walletSource
                            targetFragment.transactionData = response
                            targetFragment.bindData()
                        }
                    }
                }
            }
            else -> {
                // Any caseIndex outside 0 to 4 lands here, for example 5 or -1. Unlike the other
                // cases, a null value is not skipped, so pendingTransaction is still cleared and
                // the later calls still run.
                val response = value as TransactionResultResponse?
                AppState.pendingTransaction = null
                targetFragment.baseActivity?.dismissPin()
                val toJson = Gson().toJson(response)
                targetFragment.baseActivity?.openApp2App(toJson)
            }
        }
    }
}
