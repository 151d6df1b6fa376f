/*
 * Builds a BillResultNotPaidAdditionalFragment whose arguments are the given bundle, exposed as a
 * static method for Java callers.
 */
package app.billing

import android.os.Bundle
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidAdditionalFragment

object BillResultFragmentFactory {
    @JvmStatic
    fun newInstance(bundle: Bundle): BillResultNotPaidAdditionalFragment {
        val fragment = BillResultNotPaidAdditionalFragment()
        fragment.arguments = bundle
        return fragment
    }
}
