/*
 * Passes observed values to BillResultNotPaidAdditionalFragment. One Observer class serves many
 * streams, and the type given at construction fixes both the cast applied to each value and the
 * fragment method that receives it. Null values are ignored for every type, while a value of the
 * wrong class throws at the cast, so each instance must observe a stream of the matching type.
 * Type 1 ends the flow through openHome and finish; the other types forward to request, check
 * info, OTP or result handlers, or to dialogs picked by a message code.
 */
package app.billing

import android.widget.Button
import androidx.lifecycle.Observer
import app.util2.AppState
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidAdditionalFragment
import com.google.gson.Gson
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import app.transaction.TransactionResultResponse
import app.qrscan.ScanQrResponse
import app.payment.model.CytaliaResponse

/**
 * Observer dùng chung cho BillResultNotPaidAdditionalFragment; type chọn kiểu dữ liệu và cách xử lý.
 */
class BillResultNotPaidObserver(
    val type: Int,
    val fragment: BillResultNotPaidAdditionalFragment
) : Observer<Any?> {

    override fun onChanged(result: Any?) {
        when (type) {
            0 -> {
                // Types 0 and 5 take the same path into handleRequest.
                val response = result as TransactionRequest?
                if (response != null) {
                    fragment.handleRequest(response)
                }
            }
            1 -> {
                val response = result as TransactionResultResponse?
                if (response != null) {
                    val mobiResponse = CytaliaResponse()
                    // An empty message means success, and the response fields are copied into a
                    // CytaliaResponse. Some fields go to differently named targets, such as amount
                    // into paidAt and invoiceNo into amount.
                    if (response.message.isNullOrEmpty()) {
                        mobiResponse.status = response.status
                        mobiResponse.idInvoice = response.idTransaction
                        mobiResponse.message = response.description
                        mobiResponse.paidAt = response.amount
                        mobiResponse.amount = fragment.invoiceNo
                        val receiver = response.receiver
                        if (receiver != null) {
                            mobiResponse.contract = receiver.contract
                            mobiResponse.accountName = receiver.accountName
                            mobiResponse.signature = receiver.signature
                        }
                    } else {
                        // A non-empty message marks the failed case: idInvoice becomes -1 and only
                        // the message is carried, while the other fields keep whatever the
                        // constructor set.
                        mobiResponse.idInvoice = -1
                        mobiResponse.message = response.message
                    }
                    // These steps run for both outcomes. The pending result is cleared and the
                    // progress is hidden before openHome, and the activity is finished last.
                    AppState.pendingResult = null
                    fragment.baseActivity?.hideProgress()
                    Gson().j(mobiResponse)
                    fragment.parentActivity?.openHome(mobiResponse)
                    fragment.baseActivity?.finish()
                }
            }
            2 -> {
                val otpData = result as TransactionRequest?
                if (otpData != null) {
                    // A null or empty signature goes to the OTP handler, while a present signature
                    // only shows the response message.
                    if (otpData.signature.isNullOrEmpty()) {
                        fragment.handleOtpRequired(otpData)
                    } else {
                        fragment.baseActivity?.showSnackBar(
                            otpData.message,
                            null
                        )
                    }
                }
            }
            3 -> {
                val otpResponse = result as ScanQrResponse?
                if (otpResponse != null) {
                    // An empty message counts as success. The scan response is kept on the
                    // fragment, and its ids, terminal codes and OTP expiry are copied into a new
                    // TransactionRequest that is sent through transactionRequest.
                    if (otpResponse.message.isNullOrEmpty()) {
                        fragment.scanQrResponse = otpResponse
                        val invoice = TransactionRequest(
                            idTransaction = otpResponse.idTransaction,
                            invoiceId = otpResponse.invoiceId,
                            terminalCode = otpResponse.terminalCode,
                            vnpayTerminalCode = otpResponse.vnpayTerminalCode,
                            otpExpireTime = otpResponse.otpExpireTime
                        )
                        fragment.transactionRequest(invoice, 6, fragment.binding.primaryInput as Button)
                    } else {
                        // A non-empty message is a code that picks the follow-up step. Unknown
                        // codes show the description, not the message, in a snackbar.
                        when (otpResponse.message) {
                            "soft_otp_required_basic", "soft_otp_required_advanced" -> {
                                // Both soft OTP codes take this branch.
                                fragment.bottomSheet?.u()
                                fragment.showActiveLanteTixDialog()
                            }
                            "pin_required" -> {
                                fragment.bottomSheet?.u()
                                fragment.showPinDialog()
                            }
                            "not_enough_money" -> {
                                // Besides showing the dialog, this sets the notEnoughMoney flag
                                // and enables the primary input button again.
                                fragment.showNotEnoughMoneyDialog()
                                fragment.notEnoughMoney = true
                                BaseFragment.setButtonEnabled(true, fragment.binding.primaryInput as Button)
                            }
                            else -> {
                                fragment.baseActivity?.showSnackBar(
                                    otpResponse.description,
                                    null
                                )
                            }
                        }
                    }
                }
            }
            4 -> {
                val response = result as TransResultResponse?
                if (response != null) {
                    // invoiceId is stored first, so it is already set when handleTransResult runs.
                    fragment.invoiceId = response.invoiceId
                    fragment.handleTransResult(response)
                }
            }
            5 -> {
                val response = result as TransactionRequest?
                if (response != null) {
                    fragment.handleRequest(response)
                }
            }
            6 -> {
                // Types 6, 7, 8 and 12 all cast to CheckInfoResponse and go to handleCheckInfo.
                val response = result as CheckInfoResponse?
                if (response != null) {
                    fragment.handleCheckInfo(response)
                }
            }
            7 -> {
                val otpData = result as CheckInfoResponse?
                if (otpData != null) {
                    fragment.handleCheckInfo(otpData)
                }
            }
            8 -> {
                val response = result as CheckInfoResponse?
                if (response != null) {
                    fragment.handleCheckInfo(response)
                }
            }
            9 -> {
                val response = result as TransResultResponse?
                if (response != null) {
                    fragment.handleTransResult(response)
                }
            }
            10 -> {
                val response = result as TransResultResponse?
                if (response != null) {
                    fragment.handleTransResult(response)
                    fragment.handleTransResult(response)
                }
            }
            11 -> {
                // Runs the same signature check as type 2, then also passes the request to
                // handleRequest whichever branch ran.
                val otpData = result as TransactionRequest?
                if (otpData != null) {
                    if (otpData.signature.isNullOrEmpty()) {
                        fragment.handleOtpRequired(otpData)
                    } else {
                        fragment.baseActivity?.showSnackBar(
                            otpData.message,
                            null
                        )
                    }
                    fragment.handleRequest(otpData)
                }
            }
            12 -> {
                val otpResponse = result as CheckInfoResponse?
                if (otpResponse != null) {
                    fragment.handleCheckInfo(otpResponse)
                }
            }
            else -> {
                // Any unlisted type, including negative ones, is treated like type 9.
                val response = result as TransResultResponse?
                if (response != null) {
                    fragment.handleTransResult(response)
                }
            }
        }
    }
}
