package app.payment2

import android.view.View
import com.renlaria.foxpay.feature.scanqr.ui.PaymentViaQrVnpayFragment
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import app.util2.AppState

// caseIndex selects which button of the fragment this listener serves
class VnpayClickListener(
    private val fragment: PaymentViaQrVnpayFragment,
    private val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (caseIndex) {
            0 -> {
                // The toolbar's back closes the payment as the back key does.
                fragment.onBackPressed()
            }
            else -> {
                // Block repeated taps; the view is made clickable again after a delay
                if (view == null || view.isClickable) {
                    view?.isClickable = false
                    // Restored after 1000 ms through CommonUtils; the dialog below is still shown
                    // even if the view was already unclickable.
                    view?.let { CommonUtils.postDelayed(28, it, 1000L) }
                }
                fragment.showConfirmDialog(AppState.bankLinked, true, fragment.mSelectedWallet)
            }
        }
    }
}
