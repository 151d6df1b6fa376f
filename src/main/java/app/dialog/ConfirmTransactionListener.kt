package app.dialog

import app.payment.service.PromotionResponse

/**
 * The payment screen behind the confirm sheet (BottomSheetConfirmTransaction): told what the user
 * does there.
 */
interface ConfirmTransactionListener {
    /** The sheet opened or its voucher changed (null when removed): the screen recomputes. */
    fun setTransactionData(promotion: PromotionResponse?)

    /** The sheet was left without paying. */
    fun onCancel()

    /** The money-source row was tapped: the screen opens its list of linked sources. */
    fun onChooseMoneySource()

    /** Pay was tapped. */
    fun submitPaymentRequest()
}
