package app.billing

import app.dialog.ConfirmTransactionListener
import app.payment.service.PromotionResponse
import app.transaction.BankResponse
import app.transaction.action.FragmentActionHandler
import com.renlaria.foxpay.feature.profile.ui.BankLinkedFragment

/**
 * What the confirm sheet of a payment screen hears, handed on to that screen's
 * FragmentActionHandler: the sheet's voucher is kept on the screen, the money-source row opens the
 * list of linked sources (with [source] marked), and pay confirms through the screen.
 */
class ConfirmSheetHandler(
    private val handler: FragmentActionHandler,
    private val source: BankResponse?
) : ConfirmTransactionListener {

    override fun setTransactionData(promotion: PromotionResponse?) = handler.setVoucher(promotion)

    /**
     * The sheet calls this from its voucher row, right before it closes: the loading indicator a
     * request of the screen may have started stops, and the voucher picker opens.
     */
    override fun onCancel() {
        handler.fragment.baseActivity?.hideProgress()
        handler.onVoucherClick()
    }

    override fun onChooseMoneySource() {
        handler.fragment.addFragment(
            BankLinkedFragment().apply { setupMyWalletSelection(source, handler) },
            null
        )
    }

    override fun submitPaymentRequest() = handler.onConfirmClick()
}
