/*
 * Pages through the promotions of the chosen category with VoucherViewModel.getVouchers. initData
 * loads the categories and page 1, pull to refresh restarts at page 1, and scrolling to the end
 * asks for the next page. The paging fields (page, offset, requestType, action, update and
 * isLoading) are shared with PromotionAllResponseObserver and the scroll listener, and
 * loadPromotions sets them before each request so the observer knows whether to replace or append.
 * App-wide EventBus events go to EventHandler kind 1 until onDestroy.
 */
package com.renlaria.foxpay.feature.promotion.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.promotion.MemberPromotionAdapter
import app.promotion.PromotionFilterAdapter
import app.ui.binding.PromotionAllBinding
import app.util2.AppEvent
import app.voucher.viewmodel2.VoucherViewModel
import callback.EventHandler
import callback.PromotionAllPresenter
import callback.PromotionAllResponseObserver
import com.renlaria.foxpay.feature.base.BaseFragment
import event.EventBus
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The all-promotions tab of the promotions screen: category chips over a paged, pull-to-refresh
 * list of promotions. The answers are handled by PromotionAllResponseObserver (0 promotions,
 * 1 categories, 2 search), the taps by the shared click dispatcher through PromotionAllPresenter.
 */
class PromotionAllFragment : BaseFragment() {

    val voucherViewModel: VoucherViewModel by viewModel()
    lateinit var binding: PromotionAllBinding

    var memberAdapter: MemberPromotionAdapter? = null
    var filterAdapter: PromotionFilterAdapter? = null
    private var refreshEvents: Disposable? = null

    /** 1 for a first page (an empty answer shows the empty state), 2 for a further page. */
    var requestType = 1

    /** True while the next answer is a further page, appended to the list. */
    var action = false

    /** True when the last page was full, so another page may follow. */
    var update = false

    var isRefresh = false
    var isRefreshing = false
    /**
     * Set by loadPromotions and cleared by any voucher list answer; it stops the scroll listener
     * from asking for a page while one is on the way.
     */
    var isLoading = false
    var isLoadMore = false
    var page = 1
    /**
     * The item count of the list when a further page is asked for; it is reset to 0 together with
     * page.
     */
    var offset = 0

    /** Value of the chosen category chip; null for all promotions. */
    var selectedValue: String? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = PromotionAllBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        val presenter = PromotionAllPresenter(this)
        memberAdapter = MemberPromotionAdapter(requireBaseActivity, ArrayList(), presenter)
        filterAdapter = PromotionFilterAdapter(requireBaseActivity, ArrayList(), presenter)
        binding.rvPromotion.layoutManager = LinearLayoutManager(requireContext())
        binding.rvPromotion.adapter = memberAdapter
        binding.categoryList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.categoryList.adapter = filterAdapter
        // Pull to refresh starts again from page 1 without the progress bar.
        binding.swipeRefresh.setOnRefreshListener {
            isRefresh = true
            isLoadMore = false
            page = 1
            offset = 0
            loadPromotions(false)
        }
        binding.rvPromotion.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val last = manager.findLastVisibleItemPosition()
                val count = memberAdapter?.itemCount ?: 0
                // Only a downward scroll that reaches the last row asks for more. With 20 rows, a
                // last visible position of 19 meets 19 >= 20 - 1, so page goes from 1 to 2 and
                // offset becomes 20.
                if (dy > 0 && update && !isLoading && last >= count - 1) {
                    isLoadMore = true
                    page += 1
                    offset = count
                    loadPromotions(false)
                }
            }
        })
    }

    override fun initData() {
        voucherViewModel.voucherListResponse.observe(this, PromotionAllResponseObserver(this, 0))
        voucherViewModel.categoryResponse.observe(this, PromotionAllResponseObserver(this, 1))
        voucherViewModel.searchResponse.observe(this, PromotionAllResponseObserver(this, 2))
        // A second observer on the same stream clears isLoading on every answer, so paging resumes
        // after a failed page too.
        voucherViewModel.voucherListResponse.observe(this) { isLoading = false }
        refreshEvents = EventBus.listen(AppEvent::class.java).subscribe { EventHandler(1, this).invoke(it) }
        loadData(true)
    }

    /** Loads the categories and the first page of promotions. */
    fun loadData(showLoading: Boolean) {
        // Categories are asked for only with an activity attached; loadPromotions makes the same
        // check on its own.
        baseActivity?.let { voucherViewModel.getCategory(it) }
        page = 1
        offset = 0
        loadPromotions(showLoading)
    }

    /**
     * Asks for page [page] of the chosen category; a first page replaces the list, a further one is
     * appended to it.
     */
    fun loadPromotions(showLoading: Boolean) {
        // Returning before isLoading is set keeps a missing activity from blocking later pages.
        val activity = baseActivity ?: return
        if (showLoading) {
            binding.progressBar.visibility = View.VISIBLE
        }
        isLoading = true
        // Page 1 gives requestType 1 and action false; page 3 gives 2 and true.
        requestType = if (page <= 1) 1 else 2
        action = page > 1
        // A null or non-numeric category value is sent as 0.
        voucherViewModel.getVouchers(activity, selectedValue?.toIntOrNull() ?: 0, null, page, PAGE_SIZE)
    }

    override fun onDestroy() {
        refreshEvents?.dispose()
        super.onDestroy()
    }

    companion object {
        /** A page holds 20 promotions; a shorter page is the last one. */
        const val PAGE_SIZE = 20
    }
}
