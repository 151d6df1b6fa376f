package app.billing

import androidx.appcompat.widget.SwitchCompat
import app.dialog.DlInputPasswordListener
import app.network.RequestHooks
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
                        fragment.selectedAutoPayment?.let { setRequestId(it.getAccountId()) }
                        // Day and threshold are sent only when their switches are on, so off means
                        // the field stays unset.
                        if ((fragment.binding.switchAutoPayDay as SwitchCompat).isChecked) {
                            setAutoPayDay(fragment.autoPayDay)
                        }
                        if ((fragment.binding.switchAmountThreshold as SwitchCompat).isChecked) {
                            setAmountThreshold(fragment.getAmount())
                        }
                        // The voucher flag is always sent, whether true or false.
                        setApplyVoucher((fragment.binding.switchApplyVoucher as SwitchCompat).isChecked)
                        setPassword(password)
                    }
                    val viewModel = fragment.paymentViewModel()
                    val response = viewModel.updateAutoPaymentResult
                    val repository = viewModel.repository
                    // The hook runs before every request, ahead of execute.
                    RequestHooks.beforeRequest()
                    repository.execute(repository.apiService.updateAutoPayment(request), response)
                } else {
                    val request = CreateAutoPaymentRequest().apply {
                        fragment.selectedAutoPayment?.let {
                            setServiceId(it.getServiceId())
                            setContract(it.getContract())
                            setFullName(it.getFullName())
                        }
                        if ((fragment.binding.switchAutoPayDay as SwitchCompat).isChecked) {
                            setAutoPayDay(fragment.autoPayDay)
                        }
                        if ((fragment.binding.switchAmountThreshold as SwitchCompat).isChecked) {
                            setAmountThreshold(fragment.getAmount())
                        }
                        setApplyVoucher((fragment.binding.switchApplyVoucher as SwitchCompat).isChecked)
                        setPassword(password)
                        // Continue-create is explicitly null on this first create request.
                        setContinueCreate(null)
                    }
                    val viewModel = fragment.paymentViewModel()
                    val response = viewModel.createAutoPaymentResult
                    val repository = viewModel.repository
                    RequestHooks.beforeRequest()
                    repository.execute(repository.apiService.createAutoPayment(request), response)
                }
            }
            else -> {
                val request = CreateAutoPaymentRequest().apply {
                    // This throws if no auto payment has been selected.
                    setRequestId(fragment.selectedAutoPayment!!.getAccountId())
                    setPassword(password)
                }
                val viewModel = fragment.paymentViewModel()
                val response = viewModel.billItemAutoPayResult
                val repository = viewModel.repository
                RequestHooks.beforeRequest()
                // The result goes to billItemAutoPayResult, not to the create or update results.
                repository.execute(repository.apiService.getBillItemAutoPay(request), response)
            }
        }
    }
}
