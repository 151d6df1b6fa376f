/*
 * Drives the money source link screen from three LiveData streams, with kind choosing the stream.
 * Kind 0 fills the guide steps and the condition list, and kind 1 stores a transaction request and
 * opens the transaction screen. Any other kind turns a payment URL response into a web view launch
 * or an error. The last branch reads the request stored by kind 1, both for the transactionId
 * bundle entry and for restarting auth. Every branch ignores a null value, and a value of the
 * wrong type throws at its cast.
 */
package app.fragment.util

import java.util.Locale
import androidx.lifecycle.Observer
import android.os.Bundle
import app.bank.LinkedGuideResponse
import app.bank.PaymentUrlResponse
import app.transaction.TransactionRequest
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.WebViewActivity
import com.renlaria.foxpay.feature.profile.ui.MoneySourceLinkFragment

class MoneySourceLinkObserver(
    val fragment: MoneySourceLinkFragment,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val payload = value as LinkedGuideResponse?
                if (payload != null) {
                    // An error code in the guide response leaves every view and the adapter
                    // unchanged and shows no message.
                    if (payload.errorCode.isNullOrEmpty()) {
                        val steps = payload.steps
                        if (steps != null) {
                            // Steps 1 and 2 have their own views; any other step goes to the title/footer views
                            for (step in steps) {
                                // Steps that share a branch overwrite the same views, so the last
                                // one wins. For ids 1, 2, 3 and 4, the amount views show 1, the
                                // subtitle views show 2 and the title views show 4. A null id also
                                // lands in the title branch, where its text becomes the string
                                // null.
                                if (step.id == null || step.id!!.toInt() != 1) {
                                    if (step.id == null || step.id!!.toInt() != 2) {
                                        fragment.binding.titleText.text =
                                            step.id.toString()
                                        fragment.binding.footerHolder.text =
                                            step.description
                                    } else {
                                        fragment.binding.subtitleLayout.text =
                                            step.id.toString()
                                        fragment.binding.bottomLayout.text =
                                            step.description
                                    }
                                } else {
                                    fragment.binding.amountText.text =
                                        step.id.toString()
                                    fragment.binding.footerText.text =
                                        step.description
                                }
                            }
                        }
                        val guides = payload.conditions
                        if (guides != null) {
                            // If the adapter is null, the conditions are kept nowhere and stay
                            // lost until the next emission.
                            val adapter = fragment.linkAdapter
                            if (adapter != null) {
                                // The whole list is replaced and a full refresh is requested, not
                                // per-item updates.
                                adapter.sources = guides
                                adapter.notifyDataSetChanged()
                                return
                            }
                        }
                    }
                }
            }
            1 -> {
                val payload = value as TransactionRequest?
                if (payload != null) {
                    if (payload.errorCode.isNullOrEmpty()) {
                        fragment.transactionRequest = payload
                        fragment.openTransactionScreen(
                            payload,
                            1,
                            fragment.binding.primaryButton
                        )
                    } else {
                        // Unlike the other error snackbars here, this one passes the error code as
                        // the second argument.
                        fragment.baseActivity?.showSnackBar(payload.errorMessage, payload.errorCode)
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
                        // Only this success path disables the primary button, and the error paths
                        // leave it as it is.
                        fragment.binding.primaryButton.isEnabled = false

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

                        // Request code 1017 tags the web view result. Finishing right after and
                        // then returning skips the snackbar at the end.
                        fragment.baseActivity?.openActivityForResult(
                            WebViewActivity::class.java,
                            bundle,
                            1017
                        )
                        fragment.baseActivity?.finish()
                        return
                    } else {
                        // Case is folded with the device's default locale before the code is
                        // compared with the two values.
                        if (payload.errorCode?.let {
                                it.lowercase(Locale.getDefault())
                            } == "incorrect_password" ||
                            payload.errorCode?.let {
                                it.lowercase(Locale.getDefault())
                            } == "incorrect_otp"
                        ) {
                            // A wrong PIN or OTP is reported inside the open PIN dialog; otherwise the auth flow restarts
                            val activity = fragment.baseActivity
                            if (activity != null && activity.isDialogShowing()) {
                                fragment.baseActivity?.showPinError(payload.errorMessage)
                                return
                            }
                            // Reached when no dialog is open: auth restarts with the stored
                            // request, and control falls through to the snackbar.
                            fragment.startPaymentAuth(
                                false,
                                fragment.transactionRequest,
                                fragment.binding.primaryButton
                            )
                        }
                        // Shown for every other error code, and also after a restarted auth.
                        fragment.baseActivity?.showSnackBar(payload.errorMessage, null)
                    }
                }
            }
        }
    }
}
