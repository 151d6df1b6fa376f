package com.renlaria.foxpay.feature.miroro.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.bill.BillResultAdapter
import app.bill.SearchBillItem
import app.deeplink.formatDate
import app.ui.binding.ConfirmSalaryBinding
import app.util.ViewUtils
import app.util2.AppUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import miroro.viewmodel.SalaryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import salary.CreateSalaryRequest
import salary.SalaryModel
import salary.ValidateSalaryResponse

/**
 * Salary advance, last step: the advance the server validated for the amount entered (amount,
 * company, pay period, fee, discount, amount received) is shown, and confirming creates it.
 * The default lets the framework re-create it on restore; the host then opens its first page.
 */
class ConfirmSalaryFragment(val validateResponse: ValidateSalaryResponse = ValidateSalaryResponse()) : BaseFragment(),
    View.OnClickListener {

    private val viewModel by viewModel<SalaryViewModel>()
    lateinit var binding: ConfirmSalaryBinding
    private val rows = arrayListOf<SearchBillItem>()

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = ConfirmSalaryBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        validateResponse.run {
            rows.add(SearchBillItem(getString(R.string.txt_salary_amount), AppUtils.formatMoneyOrZero(advanceAmount)))
            rows.add(SearchBillItem(getString(R.string.txt_salary_company), companyFullName))
            rows.add(SearchBillItem(getString(R.string.txt_salary_period),
                payPeriodFrom?.times(1000).formatDate() + " - " + payPeriodTo?.times(1000).formatDate()))
            rows.add(SearchBillItem(getString(R.string.txt_service_charge_salary), AppUtils.formatMoneyOrZero(processingFee)))
            rows.add(SearchBillItem(getString(R.string.txt_promotion_salary), AppUtils.formatMoneyOrZero(discountAmount)))
            rows.add(SearchBillItem(getString(R.string.txt_salary_received), AppUtils.formatMoneyOrZero(receiveAmount)))
        }
        binding.rvInfoSalary.layoutManager = LinearLayoutManager(requireBaseActivity())
        binding.rvInfoSalary.adapter = BillResultAdapter(rows)
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(this, binding.imvToolbarLeft, binding.btnConfirm)
        // The created advance comes back as a SalaryModel; anything else is an error answer and
        // lets the user try again.
        viewModel.createResponse.observe(this) { value ->
            if (value is SalaryModel) {
                requireBaseActivity().showSnackBar(getString(R.string.msg_salary_created, value.advanceCode ?: ""), null)
                // The salary screen reloads its list and limit on this event.
                event.EventBus.post(app.util2.AppEvent.REFRESH_ALL_SALARY)
                popBackOrFinish()
            } else if (value != null) {
                binding.btnConfirm.isEnabled = true
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
            R.id.btnConfirm -> {
                // Disabled until the answer arrives, so a double tap creates one advance.
                binding.btnConfirm.isEnabled = false
                viewModel.createAdvance(
                    CreateSalaryRequest(
                        advanceAmount = validateResponse.advanceAmount,
                        discountAmount = validateResponse.discountAmount,
                        processFee = validateResponse.processingFee
                    )
                )
            }
        }
    }
}
