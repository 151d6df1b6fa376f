package app.billing

import passwordinput.DlInputPasswordListener
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment

/**
 * Hears the PIN of the automatic payment screen. Kind 0 submits the set-up (a new automatic
 * payment, or the change of the one being edited); kind 1 removes the automatic payment shown.
 */
internal class CreateAutoPaymentSubmitCallback(private val fragment: CreateAutoPaymentFragment, private val caseId: Int) : DlInputPasswordListener {

    override fun onPasswordEntered(password: String?) {
        // An empty PIN closes the dialog without a request.
        if (password.isNullOrEmpty()) {
            fragment.requireBaseActivity().dismissPin()
            return
        }
        val binding = fragment.binding
        when (caseId) {
            0 -> {
                // A day counts only with the monthly switch on and a day chosen; else 0 (the
                // bill's own due date). The threshold counts only with its switch on.
                val dayPayment = if (binding.swMonthly.isChecked && fragment.day > 0) fragment.day else 0
                val amountThreshold =
                    if (binding.swBudgetPayment.isChecked) fragment.currentAmount() else 0L
                if (fragment.isEditMode) {
                    fragment.autoPayment?.setAutoPayDay(dayPayment)
                    fragment.paymentViewModel.requestUpdateAutoPayment(
                        pin = password,
                        autoPayDay = dayPayment,
                        amountThreshold = amountThreshold,
                        data = fragment.autoPayment!!,
                        applyVoucher = binding.swUseVoucher.isChecked
                    )
                } else {
                    fragment.paymentViewModel.requestCreateAutoPayment(
                        pin = password,
                        data = fragment.autoPayment!!,
                        autoPayDay = dayPayment,
                        amountThreshold = amountThreshold,
                        applyVoucher = binding.swUseVoucher.isChecked
                    )
                }
            }
            else -> {
                // The answer comes back to removeResponse, handled as action 3.
                fragment.paymentViewModel.requestRemoveAutoPayment(
                    action = 2,
                    pin = password,
                    secondaryId = fragment.secondaryId,
                    requestId = fragment.autoPayment?.getAccountId()
                )
            }
        }
    }
}
