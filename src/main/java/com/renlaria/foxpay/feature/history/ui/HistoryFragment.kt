/*
 * Shows the user's transaction history in pages and reacts to taps on it. loadHistory is the
 * single entry point for loads: it resets or keeps page and sets isLoadingMore, then asks
 * HistoryViewModel for either the general or the lucky-money list, depending on screenType. The
 * answers land in HistoryObserver, which works on this fragment's fields. Taps on the toolbar and
 * container come through HistoryClickListener cases. screenType is read in initView and decides
 * every load after it.
 */
package com.renlaria.foxpay.feature.history.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import app.history.HistoryElement
import app.history.HistoryRequest
import app.history.HistoryViewModel
import app.history.ui.GroupClickListener
import app.history.ui.TransactionAdapter
import app.transaction.router.HistoryClickListener
import app.transaction.router.HistoryObserver
import app.ui.binding.HistoryListBinding
import app.util2.BackPressHandler
import event.EventBus
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlFilterHistory
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.TreeMap

/**
 * The transaction history, grouped by month, newest first, a page at a time (the next page loads
 * when the list is scrolled to its end). Opened from home (all transactions), from lucky money
 * (lucky-money transactions only) or from support (to pick the transaction a request is about).
 * Results are handled by HistoryObserver: 0 the list, 1 the filter options, 2 lucky money.
 */
class HistoryFragment : BaseFragment(), GroupClickListener, BackPressHandler {

    lateinit var binding: HistoryListBinding
    val viewModel: HistoryViewModel by viewModel()
    lateinit var mAdapter: TransactionAdapter
    /**
     * Carries the filter and is replaced whole by applyFilter.
     */
    var historyRequest = HistoryRequest()
    var filterDialog: DlFilterHistory? = null
    /** Which screen opened the history: TYPE_SCREEN_SUPPORT, TYPE_SCREEN_LUCKY_MONEY or none. */
    var screenType: String? = null
    /**
     * The 1-based number of the last page requested.
     */
    var page = 1
    /** Set while a next page is on its way; the list then appends instead of replacing. */
    var isLoadingMore = false

    /**
     * A second name for isLoadingMore; both read and write the same field.
     */
    var isLoadMore: Boolean
        get() = isLoadingMore
        set(value) {
            isLoadingMore = value
        }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = HistoryListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        screenType = arguments?.getString("KEY_BUNDLE_SCREEN")
        // Lucky money has its own title and loads no filter options.
        val luckyMoney = screenType == TYPE_SCREEN_LUCKY_MONEY
        binding.titleText.titleText.text =
            getString(if (luckyMoney) R.string.txt_lucky_money_history else R.string.txt_history_transaction)
        mAdapter = TransactionAdapter(requireBaseActivity(), TreeMap(), this)
        binding.chairText.layoutManager = LinearLayoutManager(requireBaseActivity())
        // Scrolling is left to the enclosing NestedScrollView, whose scroll listener drives
        // paging.
        binding.chairText.isNestedScrollingEnabled = false
        binding.chairText.adapter = mAdapter
        binding.timeText.startShimmer()
        if (!luckyMoney) viewModel.loadFilter()
    }

    /**
     * The list loads each time the page comes to the front (the home's history tab is resumed
     * when chosen), so transactions made since show without pulling to refresh.
     */
    override fun onResume() {
        super.onResume()
        loadHistory(false)
    }

    override fun initData() {
        binding.titleText.leftIcon.setOnClickListener(HistoryClickListener(this, 0))
        binding.titleText.rightIcon.setOnClickListener(HistoryClickListener(this, 1))
        binding.container.setOnClickListener(HistoryClickListener(this, 2))
        binding.titleText.deleteIcon.setOnClickListener(HistoryClickListener(this, 3))
        binding.detailText.setOnRefreshListener {
            // Pull to refresh drops any next-page state and loads page 1 again.
            page = 1
            isLoadingMore = false
            loadHistory(false)
        }
        binding.statusText.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            // The bottom is reached when scrollY equals the content height minus the viewport
            // height; isLoadMore keeps one bottom event from loading the same page twice.
            val contentHeight = v.getChildAt(0)?.measuredHeight ?: return@OnScrollChangeListener
            // For example, 2400 px of content in a 1600 px viewport reaches the bottom at scrollY
            // 800; if page was 1, page 2 is then requested.
            if (scrollY == contentHeight - v.measuredHeight && !isLoadMore) {
                isLoadMore = true
                page++
                loadHistory(true)
            }
        })

        viewModel.historyResponse.observe(this, HistoryObserver(this, 0))
        viewModel.filterResponse.observe(this, HistoryObserver(this, 1))
        viewModel.luckyMoneyResponse.observe(this, HistoryObserver(this, 2))
    }

    /** Loads page `page`; a fresh load (loadMore false) starts again from the first page. */
    fun loadHistory(loadMore: Boolean) {
        // With loadMore true, page stays as the caller advanced it.
        if (!loadMore) page = 1
        isLoadingMore = loadMore
        // Lucky money uses its own load and everything else the general one, both with the same
        // filter.
        if (screenType == TYPE_SCREEN_LUCKY_MONEY) viewModel.loadLuckyMoneyHistory(historyRequest, page)
        else viewModel.loadHistory(historyRequest, page)
    }

    /** Applies the filter chosen in the filter dialog and loads from the first page. */
    fun applyFilter(request: HistoryRequest) {
        // The new filter replaces the old one completely.
        historyRequest = request
        loadHistory(false)
    }

    /**
     * From support, the chosen transaction goes back to the support request; otherwise its
     * details open.
     */
    override fun onClick(element: HistoryElement) {
        if (screenType == TYPE_SCREEN_SUPPORT) {
            // The element goes out on the event bus to whatever waits for the choice, and the
            // history closes.
            EventBus.publish(element)
            popBackOrFinish()
            return
        }
        val bundle = Bundle()
        bundle.putString("KEY_BUNDLE_DATA", element.id)
        // A missing type is sent as 0.
        bundle.putInt("KEY_BUNDLE_SCREEN", element.type ?: 0)
        addFragment(HistoryDetailFragment(), bundle)
    }

    override fun onBackPressed(): Boolean {
        // Back behaves like the toolbar's left icon, case 0, and is always reported as handled.
        HistoryClickListener(this, 0).onClick(null)
        return true
    }

    companion object {
        const val TYPE_SCREEN_SUPPORT = "TYPE_SCREEN_SUPPORT"
        const val TYPE_SCREEN_LUCKY_MONEY = "TYPE_SCREEN_LUCKY_MONEY"
    }
}
