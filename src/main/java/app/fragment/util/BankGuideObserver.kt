/*
 * Reacts to two LiveData streams for the bank guide screen, with kind choosing the stream. Kind 0
 * takes a transaction request and opens the transaction screen. Any other kind takes a payment URL
 * response and either launches the web view or handles the error. The kind 0 branch stores the
 * request on the fragment, and the other branch later reads its transactionId into the web view
 * bundle, so if no request was stored earlier that bundle entry is null.
 */
package app.fragment.util

import android.os.Bundle
import androidx.lifecycle.Observer
import app.bank.PaymentUrlResponse
import app.util4.StringUtils
import app.transaction.TransactionRequest
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.WebViewActivity
import com.renlaria.foxpay.feature.profile.ui.BankGuideFragment

class BankGuideObserver(
    val fragment: BankGuideFragment,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null value is ignored, and a non-null value of another type throws
                // ClassCastException at this cast.
                val payload = value as TransactionRequest?
                if (payload != null) {
                    if (payload.errorCode.isNullOrEmpty()) {
                        fragment.transactionRequest = payload
                        fragment.openTransactionScreen(
                            payload,
                            1,
                            fragment.binding.confirmButton
                        )
                    } else {
                        // An error shows only a snackbar with the message, and the fragment's
                        // stored request stays as it was.
                        fragment.baseActivity?.showSnackBar(payload.errorMessage, null)
                    }
                }
            }
            else -> {
                val payload = value as PaymentUrlResponse?
                if (payload != null) {
                    // Loading stops for every non-null response, before the success or error path
                    // is chosen.
                    fragment.baseActivity?.setPinLoading(false)
                    if (payload.errorCode.isNullOrEmpty()) {
                        fragment.baseActivity?.dismissPin()

                        AppState.webViewPending = true

                        val bundle = Bundle().apply {
                            putString("KEY_BUNDLE_DATA", payload.dataHtml)
                            putString(
                                "KEY_BUNDLE_SCREEN",
                                fragment.getString(R.string.txt_money_source_link)
                            )
                            putString(
                                "KEY_BUNDLE_DATA_KYC",
                                fragment.transactionRequest?.transactionId
                            )
                            putString("KEY_BUNDLE_ACTION", "TYPE_ACTION_CASH_IN_OTP")
                            putString("KEY_BUNDLE_GUIDE_LINKED", "napas")
                        }

                        // Request code 1017 tags the web view result. The activity then finishes
                        // at once, and the return skips the snackbar at the end.
                        fragment.baseActivity?.openActivityForResult(
                            WebViewActivity::class.java,
                            bundle,
                            1017
                        )
                        fragment.baseActivity?.finish()
                        return
                    } else if (payload.errorCode?.let { StringUtils.toLowerCase("getDefault()", it, "toLowerCase(...)") } == "incorrect_password" ||
                        payload.errorCode?.let { StringUtils.toLowerCase("getDefault()", it, "toLowerCase(...)") } == "incorrect_otp"
                    ) {
                        // A wrong PIN or OTP is reported inside the open PIN dialog; otherwise the auth flow restarts
                        val activity = fragment.baseActivity
                        if (activity != null && activity.isDialogShowing()) {
                            fragment.baseActivity?.showPinError(payload.errorMessage)
                            return
                        } else {
                            // When no dialog is open, the auth flow restarts with the stored
                            // request and control falls through, so the snackbar below still
                            // shows.
                            fragment.startPaymentAuth(
                                false,
                                fragment.transactionRequest,
                                fragment.binding.confirmButton
                            )
                        }
                    }
                    // Reached for any error code other than the two checked above, and also after
                    // a restarted auth flow.
                    ; fragment.baseActivity?.showSnackBar(payload.errorMessage, null)
                }
            }
        }
    }
}
