/*
 * Reacts to a loan answer on a ManageLendingDetail screen: a failed answer shows its message,
 * otherwise kind picks between showing the detail and following up a payment. The kind is fixed at
 * construction, so one observer instance serves only one of the two uses.
 */
package app.lending

import android.os.Bundle
import androidx.lifecycle.Observer
import app.loan.ListLending
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.lending.ui.ManageLendingDetail
import com.renlaria.foxpay.feature.profile.ui.WebViewGatewayFragment

/**
 * Kind 0 shows the loan's detail; any other kind handles the started loan payment: one paid at
 * once shows the loan anew, else its page opens in the payment gateway web view (which reopens
 * the loan when the payment ends).
 */
class LendingDetailObserver(val fragment: ManageLendingDetail, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A null answer is ignored; a non-null one must be a ListLending, since the cast is a
        // plain as and throws otherwise.
        val loan = value as ListLending? ?: return
        if (!loan.isSuccessful()) {
            fragment.baseActivity?.showSnackBar(loan.message, null)
            return
        }
        when (kind) {
            0 -> fragment.showLendingDetail(loan)
            else -> {
                // The elvis only replaces a null paymentUrl, so an empty paymentUrl is kept and
                // counts as no URL below.
                val url = loan.paymentUrl ?: loan.loanPaymentUrl
                // Example: paymentUrl null, loanPaymentUrl "" and a loanPayment present shows
                // success; the same with loanPayment null falls to the message snackbar.
                if (url.isNullOrEmpty() && loan.loanPayment != null) {
                    // Paid at once from the wallet: the answer is the loan as it now stands.
                    fragment.baseActivity?.showSuccessSnackBar(fragment.getString(R.string.msg_payment_success))
                    fragment.showLendingDetail(loan)
                } else if (url.isNullOrEmpty()) {
                    fragment.baseActivity?.showSnackBar(loan.message, null)
                } else {
                    val bundle = Bundle()
                    bundle.putString("KEY_BUNDLE_DATA", url)
                    bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_LENDING")
                    // The gateway gets the answer's loan id, or the screen's lendingId when the
                    // answer carries none.
                    bundle.putString("KEY_BUNDLE_DATA_ID", loan.idLoanRequest ?: fragment.lendingId)
                    fragment.addFragment(WebViewGatewayFragment(), bundle)
                }
            }
        }
    }
}
