/*
 * Routes a DlOtherLogin option click to its callback, then closes the dialog. Indexes 0 and 2 call
 * reLinkBiometric, while 1 and every other value call getBankCard.
 */
package app.dialog

import android.view.View
import app.auth.callbacks.InputLoginActionCallback
import com.renlaria.foxpay.common.dialog.DlOtherLogin

class LoginOptionClickListener(val value : DlOtherLogin, val index : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            // The callback must be an InputLoginActionCallback, otherwise the cast throws
            // ClassCastException before the dialog is dismissed.
            0 -> {
                (value.callback as InputLoginActionCallback).reLinkBiometric()
                // The callback runs first, so it is invoked while the dialog is still showing.
                value.dismissDialog()
            }
            1 -> {
                (value.callback as InputLoginActionCallback).getBankCard()
                value.dismissDialog()
            }
            2 -> {
                (value.callback as InputLoginActionCallback).reLinkBiometric()
                value.dismissDialog()
            }
            else ->  {
                (value.callback as InputLoginActionCallback).getBankCard()
                value.dismissDialog()
            }
        }
    }
}
