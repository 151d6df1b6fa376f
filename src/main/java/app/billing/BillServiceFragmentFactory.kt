/*
 * Creates a BillServiceFragment, attaching the bundle as its arguments only when one is given.
 */
package app.billing

import android.os.Bundle
import com.renlaria.foxpay.feature.payment.ui.BillServiceFragment

object BillServiceFragmentFactory {

    fun newInstance(data: Bundle?): BillServiceFragment {
        val fragment = BillServiceFragment()
        if (data != null) {
            fragment.arguments = data
        }
        return fragment
    }
}
