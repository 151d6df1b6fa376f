/*
 * A dialog button listener that closes the dialog and then resumes the fragment's code scanner, if
 * one is set.
 */
package app.payment2

import android.content.DialogInterface
import com.renlaria.foxpay.feature.scanqr.ui.BaseScanQrFragment

internal class DialogDismissListener(
    private val fragment: BaseScanQrFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        fragment.codeScanner?.resume()
    }
}
