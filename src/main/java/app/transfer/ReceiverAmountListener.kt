/*
 * Handles a new per-receiver amount from a money input dialog for ReceiverTransferFragment. The
 * amount is stored on the UserInfo row, the row is redrawn, and the total over all adapter rows is
 * recomputed. If the total has more than eight digits, the row is rolled back and an error is
 * shown. Otherwise the total is saved and displayed, and the confirm button is shown.
 */
package app.transfer

import app.dialog.MoneyValueListener
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.transfer.ui.ReceiverTransferFragment
import app.model4.UserInfo

class ReceiverAmountListener(private val item: UserInfo, private val fragment: ReceiverTransferFragment): MoneyValueListener {

    override fun onAmountChanged(amount: Long) {

        // An amount equal to the one already stored does nothing.
        if (item.moneyDivider == null || item.moneyDivider != amount) {
            val lastAmount = item.moneyDivider
            item.moneyDivider = amount
            fragment.adapter?.updateItem(item)

            // Sums every row; unset rows count as 0. With no adapter there is no total to show,
            // so nothing more is done.
            val lastTotal = fragment.adapter?.let {
                var total = 0L
                it.lstData.forEach { item ->
                    total += item.moneyDivider?: 0L
                }
                total.toString()
            }?: return

            // The length of the decimal string decides: 99,999,999 passes, while 100,000,000 has
            // nine digits and is rejected.
            if (lastTotal.length > 8) {
                item.moneyDivider = lastAmount
                fragment.adapter?.updateItem(item)
                fragment.showMessage(fragment.getString(R.string.msg_input_amount_invalidate))
                return;
            }
            fragment.totalMoney = lastTotal.toLong()
            fragment.binding.vlMoneyTotalTransfer.setSimpleMoneyText(fragment.totalMoney)
            ViewUtils.show(fragment.binding.btnConfirmMoney)
        }
    }
}
