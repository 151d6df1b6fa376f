/*
 * Sends the results of a QR payment flow back into PaymentQRPayooFragment: each instance is built
 * with a kind and casts every LiveData value to the response type for that kind. Check-info
 * responses store the promotion and re-enable the secondary button. Scan responses open the
 * transaction screen and save a QR TransactionInfo. Transaction requests fill the fragment's
 * paymentRequest and submit it through payooViewModel, and trans-result responses hand off to
 * another app, schedule a delayed UiTask or call handleTransactionResult. The observer keeps no
 * state of its own and writes into fields of the fragment and AppState, so later kinds read what
 * earlier kinds stored, such as promotion and transactionInfo, which the transaction-request
 * branch reads.
 */
package app.payment2

import android.os.Handler
import android.os.Looper
import android.widget.Button
import androidx.lifecycle.Observer
import app.fragment.viewmodel.UiTask
import app.model2.TransactionInfo
import app.payment.VnPayQrItem
import app.payment.model.QrInfo
import app.qrscan.ScanQrResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import app.transaction.TransactionResultResponse
import app.util2.AppState
import app.voucher.viewmodel.VoucherViewModel
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentQRPayooFragment
import com.google.gson.Gson
import java.util.Locale

/**
 * One observer class serves several LiveData streams of the Payoo QR payment; kind picks which
 * response type the value is cast to. (PaymentQrObserver is its counterpart for the type-1 QR
 * screen; the two names differed only in case, which clashes on case-insensitive file systems.)
 */
internal class PaymentQrPayooObserver(
    private val fragment: PaymentQRPayooFragment,
    private val kind: Int
) : Observer<Any?> {
    /**
     * kind is fixed at construction, so every value this instance sees goes through the same
     * branch and cast; a value of another type throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            KIND_CHECK_INFO -> {
                // A null value is ignored, so the button stays in whatever state it had.
                val r = value as CheckInfoResponse? ?: return
                // Null or empty errorCode means success; the promotion is stored for the later
                // payment request.
                if (r.errorCode.isNullOrEmpty()) {
                    fragment.promotion = r
                    // The secondary view is cast to Button in every path; check-info re-enables it
                    // on success, on insufficient funds and on both error paths, so a non-null
                    // response never leaves it disabled.
                    BaseFragment.setButtonEnabled(true, fragment.binding.secondaryView as Button)
                    fragment.confirmSheet?.updateAmounts(r)
                } else if (r.errorCode == "not_enough_money") {
                    // This match is exact and case-sensitive, unlike the limit check below, and it
                    // leaves promotion and transactionInfo unchanged.
                    fragment.openPaymentDetail()
                    BaseFragment.setButtonEnabled(true, fragment.binding.secondaryView as Button)
                } else {
                    // Matching is case-insensitive and by substring, so any code containing a
                    // limit marker counts as handled.
                    val handled = r.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt") == true ||
                        r.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt") == true
                    if (!handled) {
                        fragment.confirmSheet?.u()
                        fragment.baseActivity?.showSnackBar(
                            r.message, r.errorCode
                        )
                        // Clearing transactionInfo drops the chosen voucher, so the next request
                        // sends no promotion code.
                        fragment.transactionInfo = null
                        BaseFragment.setButtonEnabled(true, fragment.binding.secondaryView as Button)
                        return
                    }
                    // limit errors: no snackbar, only the button is re-enabled
                    BaseFragment.setButtonEnabled(true, fragment.binding.secondaryView as Button)
                }
            }

            KIND_SCAN_QR -> {
                // A null value returns before u() is called, so nothing on the fragment changes.
                val s = value as ScanQrResponse? ?: return
                // The confirm sheet is updated before branching, so it runs on success and on
                // every error.
                fragment.confirmSheet?.u()
                if (s.errorCode.isNullOrEmpty()) {
                    // pendingQrData holds this response until the transaction-request branch sets
                    // it back to null.
                    fragment.pendingQrData = s
                    // The customer code comes from the scanned QR data, not from the response.
                    s.customerCode = fragment.qrData?.customerCode
                    // Every field comes from the scan response except soleStoreCode, which takes
                    // the scanned QR's type; a null qrData leaves that field null.
                    val req = TransactionRequest(
                        invoiceId = s.invoiceId,
                        authenticationMethod = s.authenticationMethod,
                        soleStoreCode = fragment.qrData?.type,
                        callbackUrl = s.url,
                        otpChallenge = s.otpChallenge,
                        otpExpireTime = s.otpExpireTime,
                    )
                    // Type 6 is the same value handed to UiTask and handleTransactionResult for
                    // this flow.
                    fragment.openTransactionScreen(
                        transactionRequest = req,
                        type = 6,
                        btn = fragment.binding.secondaryView as Button
                    )
                    // Saved after the transaction screen opens; qr = true marks the stored info as
                    // a QR payment.
                    fragment.sharedPreferences.saveTransactionInfo(
                        TransactionInfo(
                            qr = true,
                            qrData = fragment.qrData
                        )
                    )
                } else {
                    (fragment.binding.secondaryView as Button).isEnabled = true
                    // Insufficient funds opens payment detail instead of a snackbar; limit errors
                    // go to handleLimitError first.
                    if (s.errorCode == "not_enough_money") {
                        fragment.openPaymentDetail()
                        BaseFragment.setButtonEnabled(true, fragment.binding.secondaryView as Button)
                    } else if (!fragment.handleLimitError(s)) {
                        // This is reached only when handleLimitError returns false, so limit codes
                        // it accepts get neither a snackbar nor a dialog.
                        when (s.errorCode) {
                            "soft_otp_required_basic", "soft_otp_required_advanced" -> {
                                // u() was already called before the branching, so both OTP codes
                                // and pin_required call it twice.
                                fragment.confirmSheet?.u()
                                fragment.showRetryLanteTixDialog()
                            }

                            "pin_required" -> {
                                fragment.confirmSheet?.u()
                                fragment.showActiveLanteTixDialog()
                            }

                            else -> {
                                // Every other code shows its message and code in a snackbar; the
                                // button was already enabled above.
                                fragment.baseActivity?.showSnackBar(s.message, s.errorCode)
                            }
                        }
                    }
                }
            }

            KIND_TRANS_RESULT_2 -> {
                val r = value as TransResultResponse? ?: return

                // A non-null bankType means a bank flow is in progress; it is cleared before
                // handing off to the other app.
                if (AppState.bankType != null) {
                    // While bankType is set, an empty invoiceId hands off by serialising the
                    // response with Gson and passing it to openApp2App; a present invoiceId
                    // instead fetches promotions for it, with null as the second argument.
                    if (r.invoiceId.isNullOrEmpty()) {
                        AppState.bankType = null
                        fragment.baseActivity?.dismissPin()
                        fragment.requireBaseActivity()
                            .openApp2App(Gson().toJson(r))
                    } else {
                        (fragment.walletViewModel.value as VoucherViewModel).fetchPromotions(r.invoiceId, null)
                    }
                } else if (!r.callbackUrl.isNullOrEmpty()) {
                    // Delays the callback task by 3000 ms on the main thread rather than running
                    // it immediately.
                    Handler(Looper.getMainLooper()).postDelayed(
                        UiTask(6, fragment, r), 3000L
                    )
                } else {
                    // typeBank holds the invoiceId here and is passed back into
                    // handleTransactionResult.
                    fragment.typeBank = r.invoiceId
                    // paymentQr is set to true on the response itself before it is passed on.
                    r.paymentQr = true
                    fragment.handleTransactionResult(
                        r, 6, fragment.binding.secondaryView as Button, fragment.typeBank
                    )
                }
            }

            KIND_TRANSACTION_REQUEST -> {
                val req = value as TransactionRequest? ?: return
                if (req.errorCode.isNullOrEmpty()) {
                    fragment.transactionRequest = req
                    // Payment is submitted only when qrData exists; the saving steps below run
                    // either way.
                    fragment.qrData?.let {
                        // Clearing pendingQrData here ends the hold that the scan branch set.
                        fragment.pendingQrData = null
                        // The QR data's orderId takes req.reference, while paymentRequest.orderId
                        // below takes req.orderId, so the two come from different request fields.
                        it.orderId = req.reference
                        fragment.paymentRequest.amount = fragment.amount
                        // Both fees come from the promotion stored by the check-info branch; with
                        // no promotion both are set to null.
                        fragment.paymentRequest.cashinFeeAmount = fragment.promotion?.cashinFeeAmount
                        fragment.paymentRequest.paymentFeeAmount = fragment.promotion?.paymentFeeAmount
                        fragment.paymentRequest.orderId = req.orderId
                        // When transactionInfo is null, this step is skipped and promotionCode is
                        // not written here.
                        fragment.transactionInfo?.let { info ->
                            fragment.paymentRequest.promotionCode = info.voucherId.toString()
                        }
                        // note may be null, while note2 falls back to the QR description.
                        val note = fragment.returnEntity?.items?.get(0)?.note
                        val note2 = fragment.returnEntity?.items?.get(0)?.note ?: fragment.qrData?.description
                        // Each value prefers the first returnEntity item and falls back to qrData
                        // only when that value is null.
                        val qrValue = fragment.returnEntity?.items?.get(0)?.qrInfor ?: fragment.qrData?.qr
                        val items = ArrayList<VnPayQrItem>()
                        // Exactly one item is sent, with id "1".
                        items.add(VnPayQrItem(id = "1", qr = qrValue, additionalData = note2))
                        // url takes the item's note with no fallback, and terminalCode comes from
                        // the request rather than from qrData.
                        val qrInfo = QrInfo(
                            url = note,
                            merchantName = fragment.qrData?.merchantName,
                            orderCode = fragment.qrData?.orderCode,
                            terminalCode = req.terminalCode,
                            terminalName = fragment.qrData?.terminalName,
                            items = items
                        )
                        fragment.paymentRequest.qrInfo = qrInfo
                        // Every paymentRequest field above must be set before this call, because
                        // the request is submitted as it stands at this point.
                        fragment.payooViewModel.submitPayment(fragment.paymentRequest)
                        (fragment.binding.secondaryView as Button).isEnabled = true
                    }
                    // These writes run even when qrData is null. Note that AppState.billViewModel
                    // receives fragment.qrData, while AppState.qrData receives
                    // fragment.paymentData.
                    fragment.sharedPreferences.saveVnpayResponse(fragment.returnEntity)
                    AppState.billViewModel = fragment.qrData
                    AppState.paymentData = fragment.bundleData
                    AppState.qrData = fragment.paymentData
                } else {
                    (fragment.binding.secondaryView as Button).isEnabled = false
                    fragment.baseActivity?.showSnackBar(req.message, null)
                }
            }

            else -> {
                // Any kind other than 0 to 3 is treated as TransactionResultResponse; unlike the
                // other branches a null value is not skipped, so the unchecked cast throws on
                // null.
                val s = value as TransactionResultResponse
                // Success clears bankType, the flag tested in the trans-result branch, then passes
                // the Gson-serialised response to openApp2App.
                if (s.errorCode.isNullOrEmpty()) {
                    AppState.bankType = null
                    fragment.baseActivity?.dismissPin()
                    fragment.baseActivity?.openApp2App(Gson().toJson(s))
                } else {
                    (fragment.binding.secondaryView as Button).isEnabled = false
                    fragment.baseActivity?.showSnackBar(s.message, null)
                }
            }
        }
    }

    companion object {
        /**
         * Values 0 to 3 pick the named branches; any other kind falls through to the
         * TransactionResultResponse branch.
         */
        const val KIND_CHECK_INFO = 0
        const val KIND_SCAN_QR = 1
        const val KIND_TRANS_RESULT_2 = 2
        const val KIND_TRANSACTION_REQUEST = 3
    }
}
