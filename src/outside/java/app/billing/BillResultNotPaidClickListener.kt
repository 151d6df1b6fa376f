/*
 * Handles clicks on BillResultNotPaidAdditionalFragment. Type 0 opens CreateAutoPaymentFragment
 * with a bundle built from the fragment's transactionInfo, and every other type goes to
 * handleUnpaidClick.
 */
package app.billing

import android.os.Bundle
import android.view.View
import com.renlaria.foxpay.app.utils.AutoPaymentUtils
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidAdditionalFragment
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment

/**
 * Xử lý click cho BillResultNotPaidAdditionalFragment; type 0 mở tạo thanh toán tự động.
 */
class BillResultNotPaidClickListener(
    val type: Int,
    val fragment: BillResultNotPaidAdditionalFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val transactionInfo = fragment.transactionInfo
                // An existing auto payment sends only its id. Otherwise the full bundle is built
                // with the provider id as the second argument, and transactionInfo must be
                // non-null there because the !! throws on null.
                val bundle = if (transactionInfo?.autoPay == true) {
                    Bundle().apply {
                        putString("KEY_BUNDLE_DATA_SECONDARY", transactionInfo.idAutoPay)
                    }
                } else {
                    AutoPaymentUtils.buildPaymentBundle(transactionInfo!!, transactionInfo.providerId)
                }
                fragment.addFragment(CreateAutoPaymentFragment(), bundle)
            }
            else -> fragment.handleUnpaidClick()
        }
    }
}
