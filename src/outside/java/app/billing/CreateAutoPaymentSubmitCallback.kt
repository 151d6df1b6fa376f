package app.billing

import androidx.appcompat.widget.SwitchCompat
import passwordinput.DlInputPasswordListener
import app.base.AnalyticsTracker
import app.payment.model.CreateAutoPaymentRequest
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment

internal class CreateAutoPaymentSubmitCallback(private val fragment: CreateAutoPaymentFragment, private val caseId: Int) : DlInputPasswordListener {

    override fun onPasswordEntered(password: String?) {
        when (caseId) {

            0 -> {
                // When auto pay is already enabled the existing entry is updated by its account
                // id; otherwise a new one is created from service, contract and name.
                if (fragment.isAutoPayEnabled) {
                    val request = CreateAutoPaymentRequest().apply {
                        // With no selected auto payment the request id is left unset.
                        fragment.selectedAutoPayment?.let { setRequestId(it.accountId) }
                        // Day and threshold are sent only when their switches are on, so off means
                        // the field stays unset.
                        if ((fragment.binding.switchAutoPayDay as SwitchCompat).isChecked) {
                            autoPayDay = fragment.autoPayDay
                        }
                        if ((fragment.binding.switchAmountThreshold as SwitchCompat).isChecked) {
                            amountThreshold = fragment.amount
                        }
                        // The voucher flag is always sent, whether true or false.
                        applyVoucher = (fragment.binding.switchApplyVoucher as SwitchCompat).isChecked
                        password = password
                    }
                    val viewModel = fragment.paymentViewModel()
                    val response = viewModel.updateAutoPaymentResult
                    val repository = viewModel.repository
                    // The hook runs before every request, ahead of execute.
                    AnalyticsTracker.onRequestStart()
                    repository.execute(repository.apiService.updateAutoPayment(request), response)
                } else {
                    val request = CreateAutoPaymentRequest().apply {
                        fragment.selectedAutoPayment?.let {
                            serviceId = it.serviceId
                            contract = it.contract
                            fullName = it.fullName
                        }
                        if ((fragment.binding.switchAutoPayDay as SwitchCompat).isChecked) {
                            autoPayDay = fragment.autoPayDay
                        }
                        if ((fragment.binding.switchAmountThreshold as SwitchCompat).isChecked) {
                            amountThreshold = fragment.amount
                        }
                        applyVoucher = (fragment.binding.switchApplyVoucher as SwitchCompat).isChecked
                        password = password
                        // Continue-create is explicitly null on this first create request.
                        continueCreate = null
                    }
                    val viewModel = fragment.paymentViewModel()
                    val response = viewModel.createAutoPaymentResult
                    val repository = viewModel.repository
                    AnalyticsTracker.onRequestStart()
                    repository.execute(repository.apiService.createAutoPayment(request), response)
                }
            }
            else -> {
                val request = CreateAutoPaymentRequest().apply {
                    // This throws if no auto payment has been selected.
                    requestId = fragment.selectedAutoPayment!!.accountId
                    password = password
                }
                val viewModel = fragment.paymentViewModel()
                val response = viewModel.billItemAutoPayResult
                val repository = viewModel.repository
                AnalyticsTracker.onRequestStart()
                // The result goes to billItemAutoPayResult, not to the create or update results.
                repository.execute(repository.apiService.getBillItemAutoPay(request), response)
            }
        }
    }
}
