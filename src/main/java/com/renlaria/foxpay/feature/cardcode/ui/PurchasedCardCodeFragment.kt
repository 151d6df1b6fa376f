/*
 * Loads purchase groups page by page from PurchasedCardViewModel and flattens them into the rows
 * the adapter is built on. initData observes three results. The history page is converted by
 * toResponse and handed to PurchasedCardCodeObserver kind 0; mark-used and delete go to kinds 1
 * and 2. Those observers and the expand callbacks receive this fragment, and after any change to
 * groups, refreshList and an adapter notification keep rows in step.
 */
package com.renlaria.foxpay.feature.cardcode.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ResponseCommon
import app.card.PurchasedCardModel
import app.card.PurchasedCardResponse
import app.cardcode.PurchasedCardCodeObserver
import app.cardcode.PurchasedCardViewModel
import app.ui.binding.PurchasedCardCodeBinding
import app.util.ViewUtils
import cardcode.adapter.ExpandListener
import cardcode.adapter.PurchasedCardAdapter
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The card codes the user bought (second tab of MobileCardCodeFragment), grouped by purchase time:
 * a header opens its cards; each card can be used to top up, shared, copied, marked as used or
 * deleted (PurchasedCardActionListener, CardActionClickListener). Pages of 20 load as the list
 * scrolls; pulling down loads it again.
 */
class PurchasedCardCodeFragment : BaseFragment(), ExpandListener {

    private val viewModel: PurchasedCardViewModel by viewModel()
    lateinit var binding: PurchasedCardCodeBinding
    lateinit var adapter: PurchasedCardAdapter

    /** The purchase groups loaded so far. */
    val groups = ArrayList<Any>()

    /** The rows shown: each group's header, followed by its cards when it is open. */
    private val rows: MutableList<Any?> = ArrayList()

    /**
     * loadPage sets page before the request goes out, so while a page is in flight, page already
     * holds that page's number.
     */
    var page = 1
    /**
     * hasMore starts false, so scrolling loads nothing more until it is set after a page arrives.
     * isRefreshing is set by pull-to-refresh and is not cleared in this file.
     */
    var hasMore = false
    var isRefreshing = false
    /**
     * Set by loadPage and cleared when any history response arrives. It keeps the scroll listener
     * from asking for the same next page twice.
     */
    private var isLoading = false

    /** The card a row action works on, and its row. */
    var selectedCard: PurchasedCardModel? = null
    var selectedPosition = -1

    companion object {
        const val PAGE_SIZE = 20
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = PurchasedCardCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun requestViewModel(): PurchasedCardViewModel = viewModel

    fun onContext(): BaseActivity = requireBaseActivity()

    override fun initView() {
        adapter = PurchasedCardAdapter(rows, this)
        val layoutManager = LinearLayoutManager(requireContext())
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls count, and only once the last item is visible. For
                // example, with 20 rows, reaching position 19 requests page + 1 if hasMore is true
                // and no load is pending.
                if (dy > 0 && hasMore && !isLoading &&
                    layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1
                ) {
                    loadPage(page + 1)
                }
            }
        })
        binding.swipeRefresh.setOnRefreshListener {
            isRefreshing = true
            reload()
        }
    }

    override fun initData() {
        val historyObserver = PurchasedCardCodeObserver(this, 0)
        viewModel.historyResponse.observe(this) {
            // Cleared before conversion, so an error page also lets scrolling request again.
            isLoading = false
            historyObserver.onChanged(toResponse(it))
        }
        viewModel.markUsedResponse.observe(this, PurchasedCardCodeObserver(this, 1))
        viewModel.deleteResponse.observe(this, PurchasedCardCodeObserver(this, 2))
        reload()
    }

    private fun reload() {
        // Emptying groups and rows before the request means a refresh never shows old groups
        // beside the new first page.
        groups.clear()
        refreshList()
        adapter.notifyDataSetChanged()
        loadPage(1)
    }

    private fun loadPage(number: Int) {
        isLoading = true
        page = number
        viewModel.loadHistory(number, PAGE_SIZE)
    }

    /** The server's page as the list observer reads it: code 200 and the purchase groups. */
    private fun toResponse(body: Any?): ResponseCommon? {
        // Reads the body as a JSON tree. A non-object gives null. A missing or non-array data
        // gives the server's code, or 400 when the code is absent or not numeric. An array becomes
        // the group list with code 200. For example, {code: 500, message: x} yields code 500,
        // while {data: []} yields code 200 with an empty list.
        body ?: return null
        val gson = Gson()
        val tree: JsonElement = gson.toJsonTree(body)
        if (!tree.isJsonObject) return null
        val json = tree.asJsonObject
        val message = json.get("message")?.takeIf { it.isJsonPrimitive }?.asString
        val data = json.get("data")
        if (data == null || !data.isJsonArray) {
            return ResponseCommon(code = json.get("code")?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull() ?: 400, message = message)
        }
        val purchases: ArrayList<PurchasedCardResponse> =
            gson.fromJson(data, object : TypeToken<ArrayList<PurchasedCardResponse>>() {}.type)
        return ResponseCommon(code = 200, message = message, data = purchases)
    }

    /** Rebuilds the rows from the groups, keeping each group open or closed as it was. */
    fun refreshList() {
        rows.clear()
        for (group in groups) {
            rows.add(group)
            if (group is PurchasedCardResponse && group.expand) {
                // Cards follow their header directly, so an open header's position plus one is its
                // first card.
                rows.addAll(group.data)
            }
        }
    }

    fun showEmptyState() {
        ViewUtils.show(binding.emptyText)
        // The empty text is shown either way, but only an empty first page clears the groups; a
        // later empty page keeps those already shown.
        if (page == 1) {
            groups.clear()
            refreshList()
            adapter.notifyDataSetChanged()
        }
    }
}
