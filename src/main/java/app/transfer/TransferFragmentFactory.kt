/*
 * Creates an InputTransferFragment and sets the given bundle, which may be null, as its arguments.
 */
package app.transfer

import android.os.Bundle
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment

object TransferFragmentFactory {

    fun newInstance(bundle: Bundle?): InputTransferFragment {
        val fragment = InputTransferFragment()
        fragment.arguments = bundle
        return fragment
    }

}
