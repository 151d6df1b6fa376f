/*
 * Lists the salary advances as one flat list that mixes month headers and advances. initView
 * requests the first page through SalaryViewModel, initData's observer flattens the answer, and
 * SalaryAdapter's ItemExpandListener callbacks either scroll the list or open
 * TransactionSalaryDetailFragment for a tapped advance.
 */
package com.renlaria.foxpay.feature.miroro.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ResponseCommon
import app.salary.ItemExpandListener
import app.salary.SalaryAdapter
import app.ui.binding.LendingListBinding
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import miroro.viewmodel.SalaryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import salary.SalaryModel
import salary.SalaryResponse

/**
 * All the user's salary advances, month by month (each month's header, then its advances). An
 * advance opens its detail.
 */
class SalaryHistoryFragment : BaseFragment(), ItemExpandListener {
    lateinit var binding: LendingListBinding
    val viewModel: SalaryViewModel by viewModel()
    /**
     * Holds month headers followed by their entries, which is why it is typed Any.
     */
    val items = ArrayList<Any>()
    lateinit var adapter: SalaryAdapter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = LendingListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.tvToolbarTitle.text = getString(R.string.txt_salary_history)
        binding.tvEmpty.text = getString(R.string.txt_no_salary)
        binding.imvToolbarLeft.setOnClickListener { popBackOrFinish() }
        adapter = SalaryAdapter(items, this)
        binding.rvLending.layoutManager = LinearLayoutManager(requireContext())
        binding.rvLending.adapter = adapter
        viewModel.loadSalary(requireBaseActivity(), FIRST_PAGE, null, null, true)
    }

    override fun initData() {
        viewModel.salaryResponse.observe(this, Observer<Any?> { value ->
            val response = value as ResponseCommon? ?: return@Observer
            // Only code 200 counts as success; any other code shows the message and keeps the
            // current list.
            if (response.code != CODE_SUCCESS) {
                baseActivity?.showSnackBar(response.message, null)
                return@Observer
            }
            // Each month is followed by its own entries: two months with 2 and 3 advances give 7
            // items (header, 2, header, 3). Elements that are not SalaryResponse are dropped, and
            // a missing or non-list data leaves the list empty.
            items.clear()
            (response.data as? List<*>)?.filterIsInstance<SalaryResponse>()?.forEach { month ->
                items.add(month)
                items.addAll(month.data)
            }
            adapter.notifyDataSetChanged()
            // An answer with no months shows the no-salary text.
            if (items.isEmpty()) ViewUtils.show(binding.tvEmpty) else ViewUtils.hide(binding.tvEmpty)
        })
    }

    override fun onTabSelected(flag: Int) {
    }

    override fun onExpand(position: Int) {
        // Brings the row at position into view.
        binding.rvLending.smoothScrollToPosition(position)
    }

    override fun onTransactionSelected(data: SalaryModel) {
        // The detail screen loads the advance by its id itself.
        addFragment(TransactionSalaryDetailFragment(data.id), null)
    }

    companion object {
        const val FIRST_PAGE = 1
        const val CODE_SUCCESS = 200
    }
}
