/*
 * Base for the notification tabs. Subclasses supply the LiveData to watch and the request for a
 * page, and this class runs the list, pull-to-refresh and the empty text around them. Any answer
 * that arrives while offset is 0 is treated as a fresh first page.
 */
package com.renlaria.foxpay.feature.notification.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.ActionListener
import app.notification.NotificationAdapter
import app.notification.NotificationListViewModel
import app.notification2.NotificationResponse
import app.ui.binding.NotificationListBinding
import app.viewmodel.request.RequestViewModel
import callbacks.NotificationScrollListener
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One tab of the notification screen: a list loaded 20 at a time as the user scrolls, refreshed
 * by pulling down. Tapping a row marks it read (requestViewModel) and opens its link.
 */
abstract class NotificationListFragment(private val kind: Int) : BaseFragment() {
    lateinit var binding: NotificationListBinding
    val requestViewModel: RequestViewModel by viewModel()
    val listViewModel: NotificationListViewModel by viewModel()
    var adapter: NotificationAdapter? = null
    /**
     * Set by reload and cleared by any answer, a null one included.
     */
    var isLoading = false
    /**
     * Reset to 0 by reload; while it is 0, the next answer replaces the list instead of extending
     * it.
     */
    var offset = 0

    abstract val listLiveData: MutableLiveData<Any?>

    abstract fun requestPage(offset: Int)

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = NotificationListBinding.inflate(inflater, container)
        return binding.root
    }

    override fun initView() {
        val layoutManager = LinearLayoutManager(requireContext())
        binding.rcvNotification.layoutManager = layoutManager
        adapter = NotificationAdapter(requireContext(), ArrayList(), ActionListener(this, kind))
        binding.rcvNotification.adapter = adapter
        binding.rcvNotification.addOnScrollListener(NotificationScrollListener(layoutManager, this, kind))
        binding.root.setOnRefreshListener { reload() }
    }

    override fun initData() {
        listLiveData.observe(viewLifecycleOwner) { value ->
            isLoading = false
            // Every answer, failed or not, stops the refresh spinner and the host's shimmer.
            binding.root.isRefreshing = false
            (activity as? NotificationActivity)?.hideShimmerLoading()
            @Suppress("UNCHECKED_CAST")
            val page = value as ArrayList<NotificationResponse>?
            val current = adapter ?: return@observe
            // At offset 0 the old rows go first, so a reload of 20 rows over 40 leaves 20, not 60.
            if (offset == 0) {
                current.lstData.clear()
                current.notifyDataSetChanged()
            }
            // A null page adds nothing, so after a failed reload the list is empty and the empty
            // text shows.
            if (page != null) current.updateData(page)
            binding.txtEmpty.visibility = if (current.itemCount == 0) View.VISIBLE else View.GONE
        }
        // The first page is requested only after the observer is attached.
        reload()
    }

    /** Loads the first page again. */
    fun reload() {
        offset = 0
        isLoading = true
        requestPage(0)
    }

    /** Loads the page at the current offset. */
    fun loadData() {
        requestPage(offset)
    }
}
