/*
 * Acts only on a TransactionInfo without an error code. It pushes PaymentQRPayooFragment with a
 * bundle that carries the screen tag, fragment.qrData and the info itself, and a null value does
 * nothing.
 */
package app.qrscan

import android.os.Bundle
import androidx.lifecycle.Observer
import app.model2.TransactionInfo
import com.renlaria.foxpay.feature.scanqr.ui.InputMoneyPayooFragment
import com.renlaria.foxpay.feature.scanqr.ui.PaymentQRPayooFragment

/**
 * The bill looked up for a static Payoo code once its amount was entered: it opens the Payoo
 * payment screen with the scanned code and the bill; an error shows its message.
 */
class PayooAmountObserver(private val fragment: InputMoneyPayooFragment) : Observer<TransactionInfo?> {

    override fun onChanged(value: TransactionInfo?) {
        val info = value ?: return
        // errorCode is turned into text first, so any non-null code counts as an error unless its
        // text is empty. A code of 0 gives the text "0" and counts as an error.
        if (!info.errorCode?.toString().isNullOrEmpty()) {
            fragment.baseActivity?.showSnackBar(info.message, null)
            return
        }
        val bundle = Bundle().apply {
            putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_PAYOO")
            putParcelable("KEY_BUNDLE_DATA_QR", fragment.qrData)
            putParcelable("KEY_BUNDLE_DATA_PAYMENT", info)
        }
        fragment.addFragment(PaymentQRPayooFragment.newInstance(bundle), null)
    }
}
