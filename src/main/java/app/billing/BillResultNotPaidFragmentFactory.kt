/*
 * Creates a BillResultNotPaidFragment with the given bundle set as its arguments, so the fragment
 * can read them later.
 */
package app.billing

import android.os.Bundle
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidFragment

object BillResultNotPaidFragmentFactory {
    fun newInstance(args: Bundle): BillResultNotPaidFragment {
        return BillResultNotPaidFragment().apply {
            arguments = args
        }
    }

}
