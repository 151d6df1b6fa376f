/*
 * Reacts to LiveData updates for the bank-link chooser; the constructor's type code selects the
 * payload class and the handling. Code 0 fills the bank lists according to the fragment's
 * screenType, and code 1 stores a transaction request and opens the transaction screen. Code 2
 * handles the payment URL reply after PIN or OTP entry, code 3 opens a link page from a
 * CreateLinkVPBResponse, and any other code opens LinkBankWebviewFragment from a
 * CreateLinkStbResponse. The request stored by code 1 supplies the transaction id and the retry
 * request for code 2. Null values are ignored, and a value of the wrong class fails the cast.
 */
package app.transactionresult

import android.os.Bundle
import androidx.lifecycle.Observer
import app.bank.PaymentUrlResponse
import app.transaction.BankListResponse
import app.transaction.CreateLinkStbResponse
import app.transaction.CreateLinkVPBResponse
import app.transaction.TransactionRequest
import app.util2.AppState
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.WebViewActivity
import com.renlaria.foxpay.feature.cashIn.ui.ChooseBankLinkFragment
import com.renlaria.foxpay.feature.profile.ui.LinkBankWebviewFragment
import java.util.Locale

class ChooseBankLinkObserver(private val fragment: ChooseBankLinkFragment, private val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val result = value as BankListResponse?
                val response: BankListResponse = result ?: return
                // The wallet row is shown once the list answers, also on the error branch.
                ViewUtils.show(fragment.binding.llMyWalletInfo.root)
                // On success the full banks list is kept on the fragment whatever the screen type.
                if (response.errorCode.isNullOrEmpty()) {
                    fragment.bankList = response.banks
                    // cash_in and cash_out both feed the banks adapter and hide international
                    // cards, but only cash_in can show the in-and-out section, and only when
                    // supportedBanks is non-empty. Any other screenType shows each of its three
                    // sections only when that section's list is non-empty.
                    if (fragment.screenType == "cash_in") {
                        fragment.bankSupportInAdapter?.updateData(response.banks)
                        ViewUtils.hide(fragment.binding.llInternationalCard)
                        if (response.supportedBanks.isNullOrEmpty()) {
                            ViewUtils.hide(fragment.binding.llBankSupportInOut)
                        } else {
                            fragment.bankSupportInOutAdapter?.updateData(response.supportedBanks)
                            ViewUtils.show(fragment.binding.llBankSupportInOut)
                        }
                    } else if (fragment.screenType == "cash_out") {
                        fragment.bankSupportInAdapter?.updateData(response.banks)
                        ViewUtils.hide(fragment.binding.llBankSupportInOut)
                        ViewUtils.hide(fragment.binding.llInternationalCard)
                    } else {
                        if (response.banks.isNullOrEmpty()) {
                            ViewUtils.hide(fragment.binding.llBankSupportOnlyIn)
                        } else {
                            ViewUtils.show(fragment.binding.llBankSupportOnlyIn)
                            fragment.bankSupportInAdapter?.updateData(response.banks)
                        }
                        if (response.supportedBanks.isNullOrEmpty()) {
                            ViewUtils.hide(fragment.binding.llBankSupportInOut)
                        } else {
                            ViewUtils.show(fragment.binding.llBankSupportInOut)
                            fragment.bankSupportInOutAdapter?.updateData(response.supportedBanks)
                        }
                        if (response.internationalCards.isNullOrEmpty()) {
                            ViewUtils.hide(fragment.binding.llInternationalCard)
                            ViewUtils.hide(fragment.binding.rcvInternationalCard)
                        } else {
                            ViewUtils.show(fragment.binding.llInternationalCard)
                            ViewUtils.show(fragment.binding.rcvInternationalCard)
                            fragment.internationalCardAdapter?.updateData(response.internationalCards)
                        }
                    }
                } else {
                    // A null errorMessage falls back to the generic request-failed string, while
                    // an empty one is shown as it is.
                    var message = response.errorMessage
                    if (message == null) {
                        message = fragment.getString(R.string.msg_request_failed)
                    }
                    fragment.showMessage(message)
                }
            }
            1 -> {
                val result = value as TransactionRequest?
                val request: TransactionRequest = result ?: return
                if (request.errorCode.isNullOrEmpty()) {
                    // Kept so that code 2 can read its transactionId and retry authentication with
                    // it.
                    fragment.transactionRequest = request
                    fragment.openTransactionScreen(request, 1, null)
                } else {
                    fragment.baseActivity?.showSnackBar(request.errorMessage, request.errorCode)
                }
            }
            2 -> {
                val result = value as PaymentUrlResponse?
                val response: PaymentUrlResponse = result ?: return
                // Loading stops before either outcome. On success the PIN dialog is dismissed and
                // webViewOpened is set before the web view activity starts and this one finishes.
                fragment.baseActivity?.setPinLoading(false)
                if (response.errorCode.isNullOrEmpty()) {
                    fragment.baseActivity?.dismissPin()
                    AppState.webViewOpened = true
                    val bundle = Bundle()
                    // The web view receives the returned HTML, the transaction id under the KYC
                    // key and a fixed cash-in OTP action.
                    bundle.putString("KEY_BUNDLE_DATA", response.dataHtml)
                    bundle.putString("KEY_BUNDLE_SCREEN", fragment.getString(R.string.txt_money_source_link))
                    bundle.putString("KEY_BUNDLE_DATA_KYC", fragment.transactionRequest?.transactionId)
                    bundle.putString("KEY_BUNDLE_ACTION", "TYPE_ACTION_CASH_IN_OTP")
                    bundle.putString("KEY_BUNDLE_GUIDE_LINKED", "napas")
                    fragment.baseActivity?.openActivityForResult(WebViewActivity::class.java, bundle, 1017)
                    fragment.baseActivity?.finish()
                } else {
                    // Uses the same lowercased match as the cash-in observer but keeps no attempt
                    // counter, so a showing dialog always gets the PIN error.
                    if (response.errorCode?.lowercase(Locale.getDefault()) == "incorrect_password" || response.errorCode?.lowercase(Locale.getDefault()) == "incorrect_otp") {
                        val isDialog = fragment.baseActivity?.isDialogShowing()
                        if (isDialog == true) {
                            fragment.baseActivity?.showPinError(response.errorMessage)
                        } else {
                            // With no dialog open, authentication restarts from the stored request
                            // and the message goes to a snackbar.
                            fragment.startPaymentAuth(false, fragment.transactionRequest, null)
                            fragment.baseActivity?.showSnackBar(response.errorMessage, null)
                        }
                    } else {
                        // Other errors only show a snackbar and leave any dialog as it is.
                        fragment.baseActivity?.showSnackBar(response.errorMessage, null)
                    }
                }
            }
            3 -> {
                val result = value as CreateLinkVPBResponse?
                val response: CreateLinkVPBResponse = result ?: return
                if (response.errorCode.isNullOrEmpty()) {
                    val bundle = Bundle()
                    // On success the page URL and its idPi go to the web view activity, and unlike
                    // code 2 this activity is not finished here.
                    bundle.putString("KEY_BUNDLE_DATA", response.urlPi)
                    bundle.putString("KEY_BUNDLE_SCREEN", fragment.getString(R.string.txt_money_source_link))
                    bundle.putString("KEY_BUNDLE_DATA_ID", response.idPi)
                    fragment.baseActivity?.openActivityForResult(WebViewActivity::class.java, bundle, 1017)
                } else fragment.requireBaseActivity().showSnackBar(response.errorMessage, null)
            }
            else -> {
                val result = value as CreateLinkStbResponse?
                val response: CreateLinkStbResponse = result ?: return
                if (response.errorCode.isNullOrEmpty()) {
                    // idPi is saved only when present, which is what makes the !! below hold; a
                    // null idPi still opens the page.
                    if (response.idPi != null) {
                        fragment.sharedPreferences.saveString("KEY_REQUEST_ID_PI", response.idPi!!)
                    }
                    val bundle = Bundle()
                    // The HTML goes to a new LinkBankWebviewFragment under KEY_URL.
                    bundle.putString("KEY_URL", response.dataHtml)
                    fragment.addFragment(LinkBankWebviewFragment(), bundle)
                } else fragment.requireBaseActivity().showSnackBar(response.errorMessage, null)
            }
        }
    }
}
