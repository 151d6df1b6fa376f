/*
 * Asks for one advance's detail when the view is set up, then fills a label-value list from the
 * answer. The adapter the observer notifies is a lateinit created in initView, so initView has to
 * run before an answer is handled. A failed answer only shows its message and leaves the rows
 * already shown.
 */
package com.renlaria.foxpay.feature.miroro.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.history.ContentItem
import app.history.ui.SimpleItemDetailAdapter
import app.ui.binding.LendingListBinding
import app.util.ViewUtils
import app.util.formatDate
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import miroro.viewmodel.SalaryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import salary.SalaryDetailResponse
import util.formatMoney

/**
 * One salary advance ([advanceId]): its code, status, dates, amounts and the pay period it is
 * taken from.
 * The default lets the framework re-create it on restore; the host then opens its first page.
 */
class TransactionSalaryDetailFragment(private val advanceId: Int = 0) : BaseFragment() {
    lateinit var binding: LendingListBinding
    val viewModel: SalaryViewModel by viewModel()
    /**
     * The adapter holds this same list, so rows are changed in place and then announced, never
     * replaced.
     */
    val rows = ArrayList<ContentItem>()
    lateinit var adapter: SimpleItemDetailAdapter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = LendingListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.tvToolbarTitle.text = getString(R.string.txt_salary_detail)
        binding.imvToolbarLeft.setOnClickListener { popBackOrFinish() }
        adapter = SimpleItemDetailAdapter(rows)
        binding.rvLending.layoutManager = LinearLayoutManager(requireContext())
        binding.rvLending.adapter = adapter
        // Requested on each view setup. The answer arrives through detailResponse, observed in
        // initData.
        viewModel.getSalaryDetail(advanceId)
    }

    override fun initData() {
        // A null value is ignored.
        viewModel.detailResponse.observe(this, Observer<Any?> { value ->
            val detail = value as SalaryDetailResponse? ?: return@Observer
            if (!detail.isSuccessful()) {
                baseActivity?.showSnackBar(detail.message, null)
                return@Observer
            }
            // Cleared first, so a repeated answer replaces the eight rows instead of adding eight
            // more.
            rows.clear()
            rows.add(ContentItem(getString(R.string.txt_salary_code), detail.advanceCode))
            rows.add(ContentItem(getString(R.string.txt_stage), detail.statusName))
            // Times arrive in seconds and are scaled to milliseconds, so 60 becomes 60000. A null
            // time passes null on to formatDate.
            rows.add(ContentItem(getString(R.string.txt_salary_created), formatDate(detail.dateCreation?.times(1000))))
            rows.add(ContentItem(getString(R.string.txt_sum_budget), detail.advanceAmount.formatMoney()))
            rows.add(ContentItem(getString(R.string.txt_salary_fee), detail.processingFee.formatMoney()))
            rows.add(ContentItem(getString(R.string.txt_salary_discount), detail.discountAmount.formatMoney()))
            rows.add(ContentItem(getString(R.string.txt_salary_received), detail.receiveAmount.formatMoney()))
            rows.add(ContentItem(getString(R.string.txt_salary_period), "${formatDate(detail.payPeriodFrom?.times(1000))} - ${formatDate(detail.payPeriodTo?.times(1000))}"))
            adapter.notifyDataSetChanged()
            // The empty label is hidden only after rows are filled, so on failure it keeps its
            // earlier visibility.
            ViewUtils.hide(binding.tvEmpty)
        })
    }
}
