/*
 * Builds a new TransactionResultFragment with the given bundle set as its arguments; a null bundle
 * is passed straight to setArguments.
 */
package app.transactionresult

import android.os.Bundle
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
import kotlin.jvm.internal.DefaultConstructorMarker

class TransactionResultFactory(marker: DefaultConstructorMarker?) {
    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): TransactionResultFragment {
            val fragment = TransactionResultFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
