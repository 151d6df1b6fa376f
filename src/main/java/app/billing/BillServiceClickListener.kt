/*
 * Handles clicks on the bill service screen, with the type given at construction choosing the
 * action. The actions are opening provider search, showing or dismissing the dialog, submitting a
 * payment, or leaving the screen. Submitting reads the trimmed text from amountText and sends it
 * through one of three view model calls, chosen by screenName.
 */
package app.billing

import android.view.View
import android.widget.TextView
import app.payment.model.PaymentRequest
import app.util.ViewUtils
import app.util2.AppState
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.payment.ui.BillServiceFragment

// type selects which view this listener is attached to
class BillServiceClickListener(private val fragment: BillServiceFragment, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Clears any error mark on the title before the search opens.
                ViewUtils.clearError(fragment.binding.titleText as TextView)
                fragment.showProviderSearch()
            }
            1 -> fragment.showProviderSearch()
            2 -> fragment.dialog.show()
            3 -> {
                val pinCode = fragment.binding.amountText.text?.toString()?.trim()
                // A blank or whitespace-only entry only marks the title as in error, and no
                // request is sent.
                if (pinCode.isNullOrBlank()) {
                    ViewUtils.showError(fragment.binding.titleText as TextView)
                } else {
                    try {
                        when (fragment.screenName) {
                            "TYPE_SCREEN_PAYMENT_FPT_EDU", "TYPE_SCREEN_PAYMENT_ENV_HUE" -> {
                                val viewModel = fragment.viewModel
                                // The account falls back to customerCode when app state has no
                                // selected account.
                                val request = PaymentRequest(
                                    contract = pinCode,
                                    isPostpaidPayAllCurrent = null,
                                    accountId = AppState.selectedAccount ?: fragment.customerCode
                                )
                                viewModel.createPaymentV3(request)
                            }
                            "TYPE_SCREEN_PAYMENT_VNU_EDUCATION" -> {
                                val viewModel = fragment.viewModel
                                // This branch has no fallback, so the account may be null. It sets
                                // isPostpaidPayAllCurrent to true rather than null, and it also
                                // passes the fragment's amount.
                                val request = PaymentRequest(
                                    accountId = AppState.selectedAccount,
                                    amount = fragment.amount,
                                    contract = pinCode,
                                    isPostpaidPayAllCurrent = true
                                )
                                viewModel.createPaymentV1(request)
                            }
                            else -> fragment.viewModel.createPayment(pinCode, fragment.searchKeyword,
                                fragment.amount, true
                            )
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }
            4 -> {
                // The keyboard is hidden only while the fragment still has a view, but leaving the
                // screen runs either way.
                val view = fragment.view
                if (view != null) {
                    BaseFragment.hideKeyboard(view)
                }
                fragment.popBackOrFinish()
            }
            else -> fragment.dialog.dismiss()
        }
    }
}
