/*
 * A click listener for a DlShowTimeCountDown: mode 0 reports a negative click and any other mode a
 * positive click, and both then cancel the dialog's countdown timer, if any, and dismiss the
 * dialog.
 */
package app.dialog

import android.view.View
import com.renlaria.foxpay.common.dialog.DlShowTimeCountDown

class CountDownClickListener(
    val countDownDialog: DlShowTimeCountDown,
    val mode: Int
    ) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(mode) {

            0 -> {
                countDownDialog.onButtonDialogClickListener.onNegativeClick()

                // The listener hears the click before the timer stops and the dialog closes.
                countDownDialog.countDownTimer?.cancel()

                countDownDialog.dismiss()
            }

            else-> {
                countDownDialog.onButtonDialogClickListener.onPositiveClick()
                countDownDialog.countDownTimer?.cancel()

                countDownDialog.dismiss()
            }
        }
    }
}
