/*
 * Sends a delayed QR payment request for PaymentViaQrFragment in two steps: step 0 posts a step 1
 * instance to the main thread one second later, and step 1 sends the request.
 */
package app.billing

import android.os.Handler
import android.os.Looper
import com.renlaria.foxpay.feature.payment.ui.PaymentViaQrFragment

class PaymentQrRunnable(val fragment: PaymentViaQrFragment, val step: Int) : Runnable {
    override fun run() {
        when (step) {
            // Schedules step 1 on the main thread after one second
            0 -> Handler(Looper.getMainLooper()).postDelayed(PaymentQrRunnable(fragment, 1), 1000)

            else -> {
                // After the delay, the request is sent only if the fragment is still attached,
                // paymentData is set and its type is "01". The amount is overwritten with
                // moneyValue first.
                if (fragment.isAdded) {
                    fragment.paymentData?.let {
                        if (it.type == "01") {
                            it.amount = fragment.moneyValue
                            PaymentViaQrFragment.requestPaymentStatic(
                                fragment,
                                it,
                                fragment.moneyValue,
                                4
                            )
                        }
                    }
                }
            }
        }
    }
}
