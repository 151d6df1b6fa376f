/*
 * Fetches one bill's history through PaymentViewModel and shows it with a private RecyclerView
 * adapter. initData observes billHistoryResponse before calling getBillHistory, and a missing
 * customer code is passed on as null. Each answer replaces the contents of items, which
 * HistoryAdapter reads directly. That makes items the only state the list and the adapter share.
 */
package com.renlaria.foxpay.feature.payment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ResponseCommon
import app.payment.model.BillHistoryResponse
import app.ui.binding.BillHistoryBinding
import app.util.ViewUtils
import app.util2.AppUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.viewmodel.PaymentViewModel

/**
 * The payment history of one bill: each billing cycle with its description, whether and when it
 * was paid, and its amount. The bill's customer code arrives under "KEY_BILL_INVOICE_ID".
 */
class BillHistoryFramgment : BaseFragment() {

    lateinit var binding: BillHistoryBinding
    private val viewModel: PaymentViewModel by viewModel()
    /**
     * Read by HistoryAdapter by position. showHistory is the only writer, and it always clears the
     * list before refilling it.
     */
    private val items = ArrayList<BillHistoryResponse>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = BillHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.toolbar.txtTitle.text = getString(R.string.txt_bill_history)
        binding.toolbar.imvToolbarLeft.setOnClickListener { popBackOrFinish() }
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = HistoryAdapter()
    }

    override fun initData() {
        viewModel.billHistoryResponse.observe(this) { showHistory(it as ResponseCommon?) }
        viewModel.getBillHistory(requireBaseActivity(), arguments?.getString("KEY_BILL_INVOICE_ID"))
    }

    @Suppress("UNCHECKED_CAST")
    private fun showHistory(response: ResponseCommon?) {
        // A null emission leaves the current rows untouched.
        response ?: return
        // A failed answer is reported but not returned from, so the list is still cleared and
        // refilled from whatever data came with it.
        if (response.code != 200) {
            baseActivity?.showSnackBar(response.message, null)
        }
        // Data that is not an ArrayList leaves the list empty; for example, a code 500 answer with
        // null data gives zero rows and shows emptyText.
        items.clear()
        (response.data as? ArrayList<BillHistoryResponse>)?.let { items.addAll(it) }
        // The whole list is replaced, so a full refresh is used rather than ranged notifications.
        binding.list.adapter?.notifyDataSetChanged()
        if (items.isEmpty()) ViewUtils.show(binding.emptyText) else ViewUtils.hide(binding.emptyText)
    }

    private inner class HistoryHolder(val row: BillHistoryBinding) : RecyclerView.ViewHolder(row.root)

    private inner class HistoryAdapter : RecyclerView.Adapter<HistoryHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            HistoryHolder(BillHistoryBinding.inflateItem(LayoutInflater.from(parent.context), parent))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
            val item = items[position]
            holder.row.cycleText.text = item.getCycle()
            holder.row.descText.text = item.getDesc()
            holder.row.amountText.text = AppUtils.formatMoneyLong(requireBaseActivity(), item.getAmount())
            // Paid rows format the pay date into the paid string; unpaid rows show a fixed string
            // with no date.
            holder.row.statusText.text = if (item.isPaid()) {
                getString(R.string.txt_bill_history_paid, item.getPayDate())
            } else {
                getString(R.string.txt_bill_history_unpaid)
            }
        }
    }
}
