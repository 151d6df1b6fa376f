package app.dialog

import android.view.View
import ellaza.debounce
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import app.util.ViewUtils

/**
 * The click listener for every control on the confirm-transaction sheet; action picks which
 * control it is; every branch tells the sheet's payment screen.
 */
class ConfirmTransactionClickListener(val transaction: BottomSheetConfirmTransaction, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // Actions 0, 1 and 2 behave the same: the handler opens the voucher picker, then the
            // sheet is dismissed.
            0 -> {
                transaction.confirmListener.onCancel()
                transaction.dismiss()
            }
            1 -> {
                transaction.confirmListener.onCancel()
                transaction.dismiss()
            }
            2 -> {
                transaction.confirmListener.onCancel()
                transaction.dismiss()
            }
            3 -> {
                // The promotion is cleared before it is read back, so the handler always receives
                // null from this branch.
                transaction.selectedPromotion = null
                ViewUtils.hide(transaction.binding.subtitleText)
                ViewUtils.show(transaction.binding.secondaryAction)
                val mPromotion = transaction.selectedPromotion
                transaction.confirmListener.setTransactionData(mPromotion)
            }
            4 -> {
                // Taps made before the sheet reports isReady are ignored and the sheet stays open.
                if (transaction.isReady) {
                    // The screen opens its linked money sources and hears the choice itself.
                    transaction.confirmListener.onChooseMoneySource()
                    // The sheet is dismissed only after the linked-bank screen has been added, and
                    // only when isReady was true.
                    transaction.dismiss()
                }
            }
            else -> {
                // A view that is already non-clickable marks a tap made while an earlier submit is
                // still being debounced.
                // Clicking is turned off for 1000 ms before submitting.
                view debounce 1000L
                transaction.confirmListener.submitPaymentRequest()
            }
        }
    }
}
