/*
 * Handles a click in the money input dialog by running the single action chosen by actionType when
 * the listener is built.
 */
package app.dialog

import android.view.View
import com.renlaria.foxpay.common.dialog.BaseBottomSheetFragment
import com.renlaria.foxpay.common.dialog.DlInputMoney
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import app.util.ViewUtils

// actionType: 0 confirm amount, 1 clear amount, 2 show number keyboard, otherwise show policy
class DlInputMoneyClickListener(
    private val dialog: DlInputMoney,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            0 ->{
                // Passes the field's current value to the dialog's callback before closing, so the
                // callback runs while the dialog is still open.
                dialog.onClickDlInputMoney.onMoneyValue(dialog.binding.edtMoney.value)
                dialog.closeDialog()
            }
            1 -> dialog.binding.edtMoney.setText("")
            2 -> {
                // Acts only while the keyboard is gone, so further taps while it is showing do
                // nothing.
                if (dialog.binding.numberKeyboard.visibility == View.GONE) {
                    BaseBottomSheetFragment.showNumberKeyboard(dialog.binding.numberKeyboard, dialog.binding.edtMoney)
                    ViewUtils.showView(dialog.binding.recyclerChoose)
                }
            }
            else ->{
                // Opens the policy sheet in the dialog's child fragment manager under the tag
                // "POLICY".
                DlShowPolicy(true).show(dialog.childFragmentManager,"POLICY")
            }
        }
    }
}
