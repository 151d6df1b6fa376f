/*
 * Pages through the user's saved bills with PaymentViewModel.loadRecentBills, PAGE_SIZE rows at a
 * time. reload starts again from page 1. showBills appends each answer to listBillService, the
 * list shared by MyBillAdapter and FragmentActionListener, and marks the last page when fewer rows
 * than PAGE_SIZE come back. isLoading is raised by loadData and lowered by showBills. An EventBus
 * subscription, disposed in onDestroy, triggers reload from outside.
 */
package com.renlaria.foxpay.feature.payment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.bill.MyBillAdapter
import app.billing.FragmentActionListener
import app.billing.ServiceMyBillClickListener
import app.payment.model.RecentBillResponse
import app.ui.binding.ServiceMyBillBinding
import app.util2.AppEvent
import callbacks.NotificationScrollListener
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import event.EventBus
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.viewmodel.PaymentViewModel

/**
 * My bills: the customer codes the user has paid or saved, page by page (NotificationScrollListener,
 * mode 2, asks for the next page). A tap opens the bill in BillInfoFragment (FragmentActionListener,
 * action 3); the list reloads when a bill's automatic payment changes (RELOAD_DATA_MY_BILL).
 */
class ServiceMyBill : BaseFragment() {

    private val viewModel: PaymentViewModel by viewModel()
    lateinit var binding: ServiceMyBillBinding
    private lateinit var adapter: MyBillAdapter

    /** The bills shown; FragmentActionListener reads the tapped one by index. */
    val listBillService = ArrayList<RecentBillResponse>()

    /**
     * reload sets this back to 1; loadData fetches the page passed to it and does not change this
     * field.
     */
    var page = 1
    /**
     * True from a request until its answer, or set false at once when the last page blocks a
     * request.
     */
    var isLoading = false
    /**
     * Once set, only page 1 can be requested until reload clears it.
     */
    private var isLastPage = false
    private var eventDisposable: Disposable? = null

    companion object {
        const val PAGE_SIZE = 20
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ServiceMyBillBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.title_my_bill)
        binding.toolbar.leftIcon.setOnClickListener(ServiceMyBillClickListener(this, 0))
        binding.btnAddBill.setOnClickListener(ServiceMyBillClickListener(this, 1))
        @Suppress("UNCHECKED_CAST")
        adapter = MyBillAdapter(listBillService as ArrayList<Any>)
        adapter.listener = FragmentActionListener(this, 3)
        val layoutManager = LinearLayoutManager(requireContext())
        binding.rvMyBill.layoutManager = layoutManager
        binding.rvMyBill.adapter = adapter
        binding.rvMyBill.addOnScrollListener(NotificationScrollListener(layoutManager, this, 2))
    }

    override fun initData() {
        viewModel.recentBillsResponse.observe(this) { showBills(it) }
        eventDisposable = EventBus.listen(AppEvent::class.java).subscribe { event ->
            if (event == AppEvent.RELOAD_DATA_MY_BILL) {
                // reload touches views, so it is posted to the UI thread.
                activity?.runOnUiThread { reload() }
            }
        }
        // The first page is requested after the observer and the event subscription are in place.
        reload()
    }

    private fun reload() {
        // Resetting the page, the last-page flag and the rows together makes the next answer start
        // a fresh list.
        page = 1
        isLastPage = false
        listBillService.clear()
        adapter.notifyDataSetChanged()
        loadData(page)
    }

    /** Asks for one page of bills; nothing is asked past the last page. */
    fun loadData(page: Int) {
        // After an answer of 7 rows (fewer than 20) isLastPage is true, so asking for page 2 only
        // clears isLoading. Page 1 is always fetched.
        if (isLastPage && page > 1) {
            isLoading = false
            return
        }
        isLoading = true
        binding.prbLoading.visibility = View.VISIBLE
        viewModel.loadRecentBills(page, PAGE_SIZE)
    }

    private fun showBills(body: Any?) {
        isLoading = false
        binding.prbLoading.visibility = View.GONE
        val bills = parseBills(body)
        // An answer with no JSON array shows the failure text and keeps the current rows and
        // flags, except isLoading.
        if (bills == null) {
            baseActivity?.showSnackBar(getString(R.string.msg_request_failed), null)
            return
        }
        // With 45 bills, the pages bring 20, 20 and 5 rows, and only the third sets isLastPage.
        isLastPage = bills.size < PAGE_SIZE
        val start = listBillService.size
        // New rows go after the existing ones, so only that range is notified.
        listBillService.addAll(bills)
        adapter.notifyItemRangeInserted(start, bills.size)
        // The empty layout shows only when no bill has been loaded at all.
        binding.layoutEmpty.visibility = if (listBillService.isEmpty()) View.VISIBLE else View.GONE
    }

    /** The bills of an answer, whether it holds them under "data" or as a bare list. */
    private fun parseBills(body: Any?): List<RecentBillResponse>? {
        body ?: return null
        val gson = Gson()
        // The body is turned into a JSON tree so that a wrapper object and a bare list can be read
        // the same way.
        var tree: JsonElement = gson.toJsonTree(body)
        // Only a "data" member is unwrapped; an object without it is not an array and yields null.
        if (tree.isJsonObject && tree.asJsonObject.has("data")) {
            tree = tree.asJsonObject.get("data")
        }
        if (!tree.isJsonArray) return null
        return gson.fromJson(tree, object : TypeToken<ArrayList<RecentBillResponse>>() {}.type)
    }

    override fun onDestroy() {
        // Stops reload events from reaching a destroyed fragment.
        eventDisposable?.dispose()
        super.onDestroy()
    }
}
