package com.renlaria.foxpay.feature.payment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ResponseCommon
import app.bill.BillResultAdapter
import app.bill.SearchBillItem
import app.payment.model.BillHistoryResponse
import app.ui.binding.BillHistoryBinding
import app.util.ViewUtils
import app.util2.AppUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.viewmodel.PaymentViewModel

/**
 * The payment history of a saved bill, opened from its detail (BillInfoFragment) with the
 * contract under "KEY_BILL_INVOICE_ID": one row a period, its cycle (or description) and amount.
 */
class BillHistoryFramgment : BaseFragment() {

    lateinit var binding: BillHistoryBinding
    private val viewModel: PaymentViewModel by viewModel()
    private val historyItems = arrayListOf<Any?>()
    private lateinit var adapter: BillResultAdapter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = BillHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.txt_bill_history)
        binding.toolbar.leftIcon.setOnClickListener { popBackOrFinish() }
        adapter = BillResultAdapter(historyItems)
        binding.rvBillHistory.layoutManager = LinearLayoutManager(requireContext())
        binding.rvBillHistory.adapter = adapter
    }

    override fun initData() {
        viewModel.billHistoryResponse.observe(this) { showHistory(it as ResponseCommon?) }
        viewModel.loadBillHistory(requireBaseActivity(), arguments?.getString("KEY_BILL_INVOICE_ID"))
    }

    /** Lists the periods of the answer; a failed answer shows its message. */
    @Suppress("UNCHECKED_CAST")
    fun showHistory(result: ResponseCommon?) {
        result ?: return
        if (result.code != 200) {
            baseActivity?.showSnackBar(result.message, null)
            return
        }
        val periods = result.data as? ArrayList<BillHistoryResponse>
        historyItems.clear()
        periods?.forEach { period ->
            val title = period.getCycle().ifEmpty { period.getDesc() }
            historyItems.add(
                SearchBillItem(title, AppUtils.formatMoney(requireContext(), period.getAmount().toString()))
            )
        }
        adapter.submitList(historyItems)
        if (historyItems.isEmpty()) {
            ViewUtils.show(binding.tvBillHistoryEmpty)
        } else {
            ViewUtils.hide(binding.tvBillHistoryEmpty)
        }
    }
}
