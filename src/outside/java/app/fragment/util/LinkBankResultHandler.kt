/*
 * Handles the result of a bank link confirmed by OTP; kind only picks the success text, 0 for the
 * bank-linked message and any other value for the source-bank message. The error code then sends
 * the result to one of four paths: a success screen, a failure dialog, a wrong-OTP retry, or a
 * plain message dialog.
 */
package app.fragment.util

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.profile.ui.LinkBankOTPVCBFragment
import app.bank.OperationResult

class LinkBankResultHandler(
    private val fragment: LinkBankOTPVCBFragment,
    private val kind: Int
) : (OperationResult?) -> Unit {
    override fun invoke(result: OperationResult?) {
        when (kind) {
            0 -> onResponse(result, R.string.msg_linked_bank_success)
            else -> onResponse(result, R.string.msg_linked_source_bank_success)
        }
    }

    private fun onResponse(result: OperationResult?, successMessageId: Int) {
        // A null result returns before hideProgress, so any progress indicator already shown stays
        // up.
        if (result == null) {
            return
        }
        fragment.currentActivity?.hideProgress()
        val errorCode = result.errorCode
        if (errorCode.isNullOrEmpty()) {
            val message = fragment.getString(successMessageId)
            fragment.showLinkSuccess(message)
        } else if (errorCode != "transaction_failed" && errorCode != "otp_expired") {
            if (errorCode != "invalid_otp" && errorCode != "incorrect_otp") {
                fragment.baseActivity?.showMessageDialog(result.message, null)
            } else {
                // Wrong OTP: count the attempt and clear the input
                fragment.wrongOtpCount++
                fragment.binding.otpView.clearText()
                fragment.baseActivity?.showMessageDialog(result.message, null)
            }
        } else {
            val message = result.message ?: fragment.getString(R.string.msg_request_failed)
            fragment.showFailedDialog(message, false)
        }
    }
}
