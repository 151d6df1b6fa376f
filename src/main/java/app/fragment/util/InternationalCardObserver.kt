/*
 * Handles observed results for LinkInternationalCardFragment, with actionType choosing how the
 * value is cast. Type 0 passes a PaymentUrlResponse to onCardValidated, 1 handles a
 * CreateLinkStbResponse, 2 a TransResultResponse, and any other type a ValidityResponse. In the
 * last three cases a null value is ignored, and a non-empty errorCode shows the response message
 * in a snackbar. The continue button is enabled again afterward, whether or not a response
 * arrived.
 */
package app.fragment.util

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import app.bank.PaymentUrlResponse
import app.bank.ValidityResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.profile.ui.LinkInternationalCardFragment
import com.renlaria.foxpay.feature.profile.ui.WebViewGatewayFragment
import event.EventBus
import app.transaction.CreateLinkStbResponse
import app.transaction.TransResultResponse
import app.util2.AppState

public class InternationalCardObserver(
    public val fragment: LinkInternationalCardFragment,
    public val actionType: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (actionType) {
            // Case 0 leaves the continue button as it is; only the other cases enable it again.
            0 -> LinkInternationalCardFragment.onCardValidated(fragment, value as PaymentUrlResponse?)
            1 -> {
                val response = value as CreateLinkStbResponse?
                val defaultValue = LinkInternationalCardFragment.defaultValue
                if (response != null) {
                    val errorCode = response.errorCode
                    if (errorCode.isNullOrEmpty()) {
                        val gatewayTxnCode = response.gatewayTxnCode
                        // With no error and no gateway transaction code, the flow moves to
                        // WebViewGatewayFragment. It receives the response URL as its page, along
                        // with the transaction data, the screen name and a bank type.
                        if (gatewayTxnCode.isNullOrEmpty()) {
                            val bundle = Bundle().apply {
                                putInt("KEY_TYPE_TRANSACTION", 1998)
                                putString("KEY_BUNDLE_DATA", response.url)
                                putParcelable("KEY_BUNDLE_DATA_PAYMENT", fragment.transactionData)
                                putString("KEY_BUNDLE_SCREEN", fragment.screenName)
                                // The bank type prefers the bank chosen in AppState, then the
                                // fragment's bankInfo, then 0. For example, a null selectedBank
                                // with a bankInfo idPiType of 5 gives 5.
                                val bankType = AppState.selectedBank?.idPiType
                                    ?: fragment.bankInfo?.idPiType
                                    ?: 0
                                putInt("KEY_BUNDLE_TYPE_BANK", bankType)
                            }
                            val gatewayFragment = WebViewGatewayFragment()
                            fragment.addFragment(gatewayFragment, bundle)
                        } else {
                            val msg = fragment.getString(R.string.msg_linked_bank_success)
                            fragment.baseActivity?.showSuccessSnackBar(msg)
                            // The host activity closes after the message, if this screen is still shown.
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (fragment.isVisible) fragment.activity?.finish()
                            }, 3300L)
                        }
                    } else {
                        fragment.baseActivity?.showSnackBar(response.message, null)
                        // On error, the order id and signature from the response are copied into
                        // the transaction data, with a null order id stored as an empty string.
                        fragment.transactionData?.orderId = response.orderId ?: ""
                        fragment.transactionData?.signature = response.signature
                    }
                }
                fragment.binding.btnContinue.isEnabled = true
            }
            2 -> {
                val response = value as TransResultResponse?
                val defaultValue = LinkInternationalCardFragment.defaultValue
                if (response != null) {
                    val errorCode = response.errorCode
                    if (errorCode.isNullOrEmpty()) {
                        // Success goes to handleTransactionResult with the fixed type 6, the
                        // continue button and the response's transaction id.
                        fragment.handleTransactionResult(response, 6, fragment.binding.btnContinue, response.transactionId)
                    } else {
                        fragment.visibleBaseActivity?.showSnackBar(response.message, null)
                    }
                }
                fragment.binding.btnContinue.isEnabled = true
            }
            else -> {
                val response = value as ValidityResponse?
                val defaultValue = LinkInternationalCardFragment.defaultValue
                if (response != null) {
                    val errorCode = response.errorCode
                    if (errorCode.isNullOrEmpty()) {
                        val isValid = response.isValid
                        // Only an explicit true counts; a null isValid does nothing besides
                        // re-enabling the button.
                        if (isValid == true) {
                            val create = AppState.enabled
                            val pendingCardRequest = fragment.pendingCardRequest
                            // The pending card request is stored in AppState before the screens
                            // are popped, so it remains reachable after this fragment leaves.
                            AppState.pendingCardRequest = pendingCardRequest
                            val baseActivity = fragment.baseActivity
                            val supportFragmentManager = baseActivity?.supportFragmentManager
                            // Three back-stack entries are popped, then bankInfo, when present, is
                            // posted on EventBus.
                            supportFragmentManager?.popBackStack()
                            supportFragmentManager?.popBackStack()
                            supportFragmentManager?.popBackStack()
                            fragment.bankInfo?.let { EventBus.post(it) }
                        }
                    } else {
                        fragment.visibleBaseActivity?.showSnackBar(response.message, null)
                    }
                }
                fragment.binding.btnContinue.isEnabled = true
            }
        }
    }
}
