/*
 * Handles clicks on BillResultFragment. Type 0 closes the result screen, either by popping back
 * stack entries or by finishing the host activity, based on the shared AppState.exitPending flag
 * and the bill data. Any other type opens CreateAutoPaymentFragment with a bundle built from the
 * bill.
 */
package app.billing

import android.os.Bundle
import android.view.View
import app.util2.AppState
import com.renlaria.foxpay.app.utils.AutoPaymentUtils
import com.renlaria.foxpay.feature.payment.ui.BillResultFragment
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment

/**
 * Xử lý click cho BillResultFragment; type 0 là quay lại/đóng, còn lại mở tạo thanh toán tự động.
 */
class BillResultClickListener(
    val type: Int,
    val fragment: BillResultFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val transactionInfo = fragment.billData
                val baseActivity = fragment.baseActivity
                // A missing activity counts as destroyed, so with no activity the click does
                // nothing at all.
                val destroyed = baseActivity?.isDestroyed ?: true
                if (!destroyed) {
                    if (AppState.exitPending) {
                        // When an exit is pending, two entries are popped and then the flag is
                        // reset, so only this one click does the double pop.
                        fragment.popBackOrFinish()
                        fragment.popBackOrFinish()
                        AppState.exitPending = false
                    } else {
                        // A reminder bill, or any QR data on the fragment, finishes the whole
                        // activity; otherwise only this screen is popped.
                        val shouldPop = transactionInfo?.isRemind == true || fragment.qrData != null
                        if (!shouldPop) {
                            fragment.popBackOrFinish()
                        } else {
                            fragment.baseActivity?.finish()
                        }
                    }
                }
            }
            else -> {
                val transactionInfo = fragment.billData
                // An existing auto payment sends only its id under the key. A new one gets the
                // full bundle from the bill and customer name, and billData must be non-null there
                // because the !! throws on null.
                val bundle = if (transactionInfo?.autoPay == true) {
                    Bundle().apply {
                        putString("KEY_BUNDLE_DATA_SECONDARY", transactionInfo.idAutoPay)
                    }
                } else {
                    AutoPaymentUtils.buildPaymentBundle(transactionInfo!!, fragment.customerName)
                }
                fragment.addFragment(CreateAutoPaymentFragment(), bundle)
            }
        }
    }
}
