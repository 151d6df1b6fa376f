/*
 * Pages through a provider's loans with one request per page. page is the last page asked for, and
 * isLoadMore blocks new requests while one is running or after the list has ended. The scroll
 * listener and initView call loadLendings. The observer in initData either adds the page to
 * lendings or, on failure, steps page back so the same page is asked for again.
 */
package com.renlaria.foxpay.feature.lending.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ResponseCommon
import app.lending.ManageLendingHolder
import app.lending2.LendingViewModel
import app.loan.ListLending
import app.loan.ProviderResponse
import app.ui.binding.LendingListBinding
import app.util.ViewUtils
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import lending.ui.LoanAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The user's loans with a provider ("KEY_BUNDLE_DATA"), a page at a time: reaching the end of the
 * list loads the next page (the scroll listener calls loadLendings). A loan opens its
 * detail through ManageLendingHolder.
 */
class ManageLending : BaseFragment(), View.OnClickListener {
    lateinit var binding: LendingListBinding
    val viewModel: LendingViewModel by viewModel()
    var bundleData: ProviderResponse? = null
    val lendings = ArrayList<ListLending>()
    lateinit var adapter: LoanAdapter

    var page = FIRST_PAGE
    /**
     * True while a page is loading or when the last answer was short; only false lets the scroll
     * listener ask for more.
     */
    var isLoadMore = false
    val scrollView: NestedScrollView
        get() = binding.scrollView

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = LendingListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        bundleData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        binding.tvToolbarTitle.text = getString(R.string.txt_manage_lending)
        binding.tvEmpty.text = getString(R.string.msg_no_data_loan)
        ViewUtils.setOnClickListeners(this, binding.imvToolbarLeft)
        // Loans paid by a scanned QR code (installment or straight payment) show their payment type.
        val accountType = if (AppState.scanQrResponse != null) ACCOUNT_TYPE_PAYMENT else null
        adapter = LoanAdapter(requireBaseActivity(), accountType, lendings, ManageLendingHolder(this))
        binding.rvLending.layoutManager = LinearLayoutManager(requireContext())
        // With nested scrolling off, the NestedScrollView scrolls the whole list, so its scroll
        // position is the one tested for the end.
        binding.rvLending.isNestedScrollingEnabled = false
        binding.rvLending.adapter = adapter
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                // Same bottom test as the history list: content height minus viewport height.
                val contentHeight = v.getChildAt(0)?.measuredHeight ?: return@OnScrollChangeListener
                // Content 2400 px high in a 1600 px view ends at scrollY 800; only that exact
                // value starts a load.
                if (scrollY == contentHeight - v.measuredHeight && !isLoadMore) {
                    // Set before the request, so further scroll events at the bottom ask for
                    // nothing more until the answer comes.
                    isLoadMore = true
                    page++
                    loadLendings()
                }
            })
        // A new initView starts again from the first page, which the observer treats as a replace.
        page = FIRST_PAGE
        loadLendings()
    }

    fun loadLendings() {
        viewModel.loadLendingList(requireBaseActivity(), page, bundleData?.idProvider)
    }

    override fun initData() {
        viewModel.lendingListResponse.observe(this, Observer { value ->
            val response = value as ResponseCommon? ?: return@Observer
            if (response.code == CODE_SUCCESS) {
                // Page 1 replaces the list; later pages add to it.
                if (page == FIRST_PAGE) lendings.clear()
                val pageItems = (response.data as? List<*>)?.filterIsInstance<ListLending>().orEmpty()
                // If PAGE_SIZE were 10, a page of 10 items leaves loading open and a page of 4
                // stops it.
                lendings.addAll(pageItems)
                adapter.notifyDataSetChanged()
                // A full page may have more after it; a shorter one ends the list.
                isLoadMore = pageItems.size < LendingViewModel.PAGE_SIZE
                if (lendings.isEmpty()) ViewUtils.show(binding.tvEmpty) else ViewUtils.hide(binding.tvEmpty)
            } else {
                isLoadMore = false
                // Stepping back means the next bottom scroll asks for the failed page again; page
                // is not lowered below FIRST_PAGE.
                if (page > FIRST_PAGE) page--
                baseActivity?.showSnackBar(response.message, null)
            }
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
        }
    }

    companion object {
        const val FIRST_PAGE = 1
        const val CODE_SUCCESS = 200
        const val ACCOUNT_TYPE_PAYMENT = 1
        const val KIND_SCROLL = 3
    }
}
