/*
 * Reacts to the web-in-app payment fragment's server responses. In most branches a null or empty
 * errorCode counts as success and moves the flow forward, while an error dismisses the confirm
 * dialog or shows a snackbar. The branches share state on the fragment instead of passing it
 * along. Fees stored in transactionListener by branches 3 and 8 are copied into the payment
 * request and mRequestVexe. The invoice id kept in pendingMessage is reused when results arrive,
 * and transactionData from branch 7 supplies the description in branch 9. A null value is ignored
 * by every branch except 0, whose cast needs a non-null PurchasedCardModel.
 */
package app.payment.ui

import androidx.lifecycle.Observer
import app.booking.OrderMoveekResponse
import app.card.PurchasedCardModel
import app.card.ValidateWebInAppResponse
import app.model2.TransactionInfo
import app.qrscan.ScanQrResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import app.util.ViewUtils
import app.util2.AppState
import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment
import java.util.Locale
import payment.viewmodel.PaymentViewModel

// One observer class serves several LiveData streams of the fragment; caseId selects which.
class WebInAppObserver(
    private val fragment: WebInAppFragment,
    private val caseId: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (caseId) {
            0 -> {
                val response = value as PurchasedCardModel
                if (response.errorCode.isNullOrEmpty()) {
                    // On success the page at url is loaded, with transfer true only when
                    // bundleData is set; a null url skips loading, but urlPolicy is still stored
                    // below.
                    response.url?.let { url ->
                        fragment.loadWebPage(
                            view = fragment.binding.webView,
                            transfer = fragment.bundleData != null,
                            urlWeb = url
                        )
                    }
                    fragment.paymentData = response.urlPolicy
                } else {
                    fragment.baseActivity?.showSnackBar(response.errorMessage, response.errorCode)
                }
            }
            1 -> {
                val result = value as TransResultResponse?
                if (result != null) {
                    // A non-null invoiceId replaces the remembered one, and the remembered value
                    // is then written back. A result without an invoice id therefore still carries
                    // the last known one: null arriving after "A1" becomes "A1".
                    result.invoiceId?.let { fragment.pendingMessage = it }
                    result.invoiceId = fragment.pendingMessage
                    fragment.handleTransactionResult(result, 6, null, fragment.pendingMessage)
                }
            }
            2 -> {
                val response = value as ValidateWebInAppResponse?
                if (response != null) {
                    if (response.errorCode.isNullOrEmpty()) {
                        fragment.pendingInfo = response
                        fragment.sendPaymentRequest()
                    } else {
                        // On error the flow is reset: the confirm dialog is closed, progress is
                        // hidden and only the message is shown, without the code.
                        fragment.confirmDialog?.dismiss()
                        ViewUtils.hide(fragment.binding.progressBar)
                        fragment.baseActivity?.showSnackBar(response.errorMessage, null)
                    }
                }
            }
            3 -> {
                val checkInfo = value as CheckInfoResponse?
                if (checkInfo != null) {
                    if (checkInfo.errorCode.isNullOrEmpty()) {
                        // The check result becomes transactionListener; its cashinFeeAmount and
                        // paymentFeeAmount are later copied into the payment request (branch 4)
                        // and mRequestVexe (branch 9).
                        fragment.transactionListener = checkInfo
                        fragment.confirmDialog?.updateAmounts(checkInfo)
                    } else {
                        fragment.confirmDialog?.dismiss()
                        ViewUtils.hide(fragment.binding.progressBar)
                        fragment.baseActivity?.showSnackBar(checkInfo.errorMessage, checkInfo.errorCode)
                    }
                }
            }
            4 -> {
                val transaction = value as TransactionRequest?
                if (transaction != null) {
                    if (transaction.errorCode.isNullOrEmpty()) {
                        // Nothing is sent when paymentRequest is null. Otherwise the order
                        // identifiers come from this response and the fees from the last check
                        // result, and the fees are null if no check result has arrived yet.
                        fragment.paymentRequest?.let { request ->
                            request.merchantCode = transaction.merchantCode
                            request.terminalCode = transaction.terminalCode
                            request.orderId = transaction.orderId
                            request.cashinFeeAmount = fragment.transactionListener?.cashinFeeAmount
                            request.paymentFeeAmount = fragment.transactionListener?.paymentFeeAmount
                            (fragment.cashInViewModel2.value as PaymentViewModel).requestPaymentMethod(request)
                        }
                    } else {
                        fragment.confirmDialog?.dismiss()
                        ViewUtils.hide(fragment.binding.progressBar)
                        fragment.requireBaseActivity().showSnackBar(transaction.errorMessage, null)
                    }
                }
            }
            5 -> {
                val transaction = value as TransactionRequest?
                if (transaction != null) {
                    if (transaction.errorCode.isNullOrEmpty()) {
                        fragment.confirmDialog?.dismiss()
                        // The invoice id is remembered so that branch 6 can pass it along with the
                        // final result.
                        fragment.pendingMessage = transaction.invoiceId
                        fragment.openTransactionScreen(transaction, 13, null)
                        // The same amount, fees and validate request are saved twice, through two
                        // separate TransactionInfo objects: once as transfer info and once as
                        // transaction info.
                        fragment.sharedPreferences.saveTransferInfo(
                            TransactionInfo(
                                amount = fragment.orderResponse?.totalAmount,
                                foxFeeOld = fragment.transactionListener,
                                webInAppRequest = fragment.validateRequest
                            )
                        )
                        fragment.sharedPreferences.saveTransactionInfo(
                            TransactionInfo(
                                amount = fragment.orderResponse?.totalAmount,
                                foxFeeOld = fragment.transactionListener,
                                webInAppRequest = fragment.validateRequest
                            )
                        )
                    } else if (!fragment.handleLimitError(transaction)) {
                        // Reached only when handleLimitError returns false. The OTP and PIN codes
                        // swap the confirm dialog for their own dialog, while not_enough_money
                        // finishes the screen without dismissing it.
                        when (transaction.errorCode) {
                            "soft_otp_required_advanced",
                            "soft_otp_required_basic" -> {
                                fragment.confirmDialog?.dismiss()
                                fragment.showRetryLanteTixDialog()
                            }
                            "pin_required" -> {
                                fragment.confirmDialog?.dismiss()
                                fragment.showActiveLanteTixDialog()
                            }
                            "not_enough_money" -> {
                                fragment.finishWithResult()
                            }
                            else -> {
                                fragment.baseActivity?.showSnackBar(transaction.errorMessage, transaction.errorCode)
                            }
                        }
                    }
                }
            }
            6 -> {
                val result = value as TransResultResponse?
                if (result != null) {
                    fragment.confirmDialog?.dismiss()
                    // Uses the invoice id that branch 5 saved in pendingMessage.
                    fragment.handleTransactionResult(result, 13, null, fragment.pendingMessage)
                }
            }
            7 -> {
                val info = value as TransactionInfo?
                if (info != null) {
                    if (info.errorCode.isNullOrEmpty()) {
                        fragment.transactionData = info
                        // The info is kept, then the confirm sheet opens with the global
                        // AppState.data and the current action.
                        fragment.showConfirmTransactionSheet(AppState.data, true, fragment.action)
                    } else {
                        fragment.baseActivity?.showSnackBar(info.errorMessage, null)
                    }
                }
            }
            8 -> {
                val checkInfo = value as CheckInfoResponse?
                if (checkInfo != null) {
                    // For screenType 211 the web page is told "validateDone" before the error code
                    // is checked, so it is sent on success and failure alike.
                    if (fragment.screenType == 211) {
                        val callbackData = OrderMoveekResponse(null, "validateDone")
                        WebInAppFragment.sendCallbackToWeb(fragment.binding.webView, callbackData)
                    }
                    if (checkInfo.errorCode.isNullOrEmpty()) {
                        fragment.transactionListener = checkInfo
                        fragment.confirmDialog?.updateAmounts(checkInfo)
                    } else if (checkInfo.errorCode == "not_enough_money") {
                        fragment.finishWithResult()
                    } else if (checkInfo.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt") != true &&
                        checkInfo.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt") != true
                    ) {
                        // Limit errors are matched case-insensitively as substrings, so a code
                        // such as LIMIT_PAYER_AMNT_DAILY passes no branch and leaves the dialog
                        // and action as they are. Any other error shows the message, clears action
                        // and dismisses the dialog.
                        fragment.baseActivity?.showSnackBar(checkInfo.errorMessage, null)
                        fragment.action = null
                        fragment.confirmDialog?.dismiss()
                    }
                }
            }
            9 -> {
                val transaction = value as TransactionRequest?
                if (transaction != null) {
                    if (transaction.errorCode.isNullOrEmpty()) {
                        // mRequestVexe is filled from this response, from transactionData (set by
                        // branch 7) and from the stored fees, then submitted.
                        fragment.cachedData = transaction.partnerOrderId
                        fragment.mRequestVexe.orderId = transaction.orderId
                        fragment.mRequestVexe.description = fragment.transactionData?.contract
                        fragment.mRequestVexe.cashinFeeAmount =
                            fragment.transactionListener?.cashinFeeAmount
                        fragment.mRequestVexe.paymentFeeAmount =
                            fragment.transactionListener?.paymentFeeAmount
                        val promotion = fragment.action
                        val voucherId = promotion?.voucherId?.toString()
                        // A promotion code is set only for a non-empty id other than "-1" or
                        // "null". For example, voucherId 42 gives "42", while -1 or a missing
                        // action leaves promotionCode unchanged.
                        if (!voucherId.isNullOrEmpty() && voucherId != "-1" && voucherId != "null") {
                            fragment.mRequestVexe.promotionCode = voucherId
                        }
                        fragment.requestViewModel.submitPayment(fragment.mRequestVexe)
                    } else {
                        fragment.confirmDialog?.dismiss()
                        fragment.baseActivity?.showSnackBar(transaction.errorMessage, null)
                    }
                }
            }
            else -> {
                // Every caseId outside 0 to 9 lands here and treats the value as a ScanQrResponse.
                val scanResponse = value as ScanQrResponse?
                if (scanResponse != null) {
                    if (scanResponse.errorCode.isNullOrEmpty()) {
                        fragment.orderInfo = scanResponse
                        // On success the page is told "confirmDone", and the transaction screen
                        // opens with a request built only from the scan's authentication, invoice,
                        // url and OTP fields.
                        val callbackData = OrderMoveekResponse(null, "confirmDone")
                        WebInAppFragment.sendCallbackToWeb(fragment.binding.webView, callbackData)
                        fragment.openTransactionScreen(
                            TransactionRequest(
                                authenticationMethod = scanResponse.authenticationMethod,
                                invoiceId = scanResponse.invoiceId,
                                url = scanResponse.url,
                                otpChallenge = scanResponse.otpChallenge,
                                otpExpireTime = scanResponse.otpExpireTime
                            ),
                            6,
                            null
                        )
                    } else if (scanResponse.errorCode == "not_enough_money") {
                        fragment.finishWithResult()
                    } else {
                        fragment.baseActivity?.showSnackBar(scanResponse.errorMessage, null)
                    }
                }
            }
        }
    }
}
