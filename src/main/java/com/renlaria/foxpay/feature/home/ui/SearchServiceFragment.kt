/*
 * Runs a debounced search. Each edit restarts searchTask on a main-thread Handler, runSearch sends
 * the query through the HomeViewModel's repository, and the answer comes back through the view
 * model's searchResult LiveData to showResults. The results become one flat list for
 * resultAdapter, with a header string before each non-empty group, while recentAdapter holds the
 * recent searches read from preferences. setSearchMode chooses which list shows, and lastKeyword
 * keeps the same text from being sent twice.
 */
package com.renlaria.foxpay.feature.home.ui

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.deeplink.DeepLinkRouter
import app.home.SearchServiceClickListener
import app.home.service.HomeAdapter
import app.model4.MenuResponse
import app.model4.SearchServiceResponse
import app.ui.binding.SearchServiceBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import homeaction.HomeActionListener
import homedata.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Searches the services, friends and partners by name. Until something is typed the last three
 * chosen services show; a chosen result opens its service the way the home menu does.
 */
class SearchServiceFragment : BaseFragment() {
    lateinit var binding: SearchServiceBinding
    val viewModelLazy: Lazy<HomeViewModel> = viewModel()
    lateinit var resultAdapter: HomeAdapter
    lateinit var recentAdapter: HomeAdapter
    /**
     * The trimmed text last acted on. It starts empty, so a blank field never sends anything.
     */
    var lastKeyword: String = ""
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One Runnable instance, so removeCallbacks can cancel the post made before.
     */
    private val searchTask = Runnable { runSearch() }

    val searchKeyword: String
        get() = binding.firstView.text?.toString().orEmpty()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = SearchServiceBinding.inflate(inflater, container)
        return binding.root
    }

    override fun initView() {
        resultAdapter = HomeAdapter(requireContext(), ArrayList(), HomeActionListener(1, this))
        recentAdapter = HomeAdapter(requireContext(), ArrayList(), HomeActionListener(0, this))
        binding.rcvResult.layoutManager = LinearLayoutManager(requireContext())
        binding.rcvResult.adapter = resultAdapter
        binding.rcvRecent.layoutManager = LinearLayoutManager(requireContext())
        binding.rcvRecent.adapter = recentAdapter
        recentAdapter.data.addAll(sharedPreferences.getRecentSearch().filterNotNull())
        recentAdapter.notifyDataSetChanged()
        setSearchMode(false)
    }

    override fun initData() {
        binding.imvBack.setOnClickListener(SearchServiceClickListener(this, 0))
        binding.imvClear.setOnClickListener(SearchServiceClickListener(this, 1))
        binding.firstView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each change restarts the wait, so the search runs once typing pauses.
            override fun afterTextChanged(s: Editable?) {
                // Suppose "a" is typed, then "b" 100 ms later. The first post, due at 500 ms, is
                // removed and a new one is due at 600 ms, so only one search runs.
                handler.removeCallbacks(searchTask)
                handler.postDelayed(searchTask, SEARCH_DELAY_MS)
            }
        })
        // The LiveData carries Any, so each value is cast to SearchServiceResponse? before it is
        // shown.
        viewModelLazy.value.searchResult.observe(viewLifecycleOwner) { showResults(it as SearchServiceResponse?) }
    }

    /** Sends the search for the typed text, unless it is the text searched last. */
    fun runSearch() {
        val keyword = searchKeyword
        // A search that falls due while the fragment is hidden is dropped without updating
        // lastKeyword. For example, "abc " after "abc" trims to the same text and is skipped.
        if (!isVisible || keyword.trim() == lastKeyword) return
        lastKeyword = keyword.trim()
        if (keyword.isBlank()) {
            // Blank text, which leaves lastKeyword empty, goes back to the recent list without a
            // request.
            setSearchMode(false)
        } else {
            setSearchMode(true)
            val viewModel = viewModelLazy.value
            val repository = viewModel.repository
            // The trimmed text is sent, and execute is given the call and searchResult, which
            // showResults observes.
            repository.execute(repository.apiService.searchService(keyword.trim()), viewModel.searchResult)
        }
    }

    /** Search mode shows the results; otherwise the recent searches show. */
    fun setSearchMode(searching: Boolean) {
        binding.rcvResult.visibility = if (searching) View.VISIBLE else View.GONE
        // The empty message is hidden on every switch; only showResults shows it.
        binding.txtEmpty.visibility = View.GONE
        // With no recent entries, the recent header and list stay hidden even outside search.
        val recent = if (!searching && recentAdapter.data.isNotEmpty()) View.VISIBLE else View.GONE
        binding.txtRecent.visibility = recent
        binding.rcvRecent.visibility = recent
    }

    private fun showResults(response: SearchServiceResponse?) {
        if (response == null || !response.isSuccessful()) {
            // On a failed answer only the server's message, if any, is shown, and the earlier
            // results stay in the list.
            response?.message?.let { showMessage(it) }
            return
        }
        // For example, 2 services, no friends and 1 partner give 5 rows: the services header, two
        // services, the partners header and the partner.
        val rows = ArrayList<Any>()
        response.services?.takeIf { it.isNotEmpty() }?.let {
            rows.add(getString(R.string.txt_search_services))
            rows.addAll(it)
        }
        response.friends?.takeIf { it.isNotEmpty() }?.let {
            rows.add(getString(R.string.txt_search_friends))
            rows.addAll(it)
        }
        response.providers?.takeIf { it.isNotEmpty() }?.let {
            rows.add(getString(R.string.txt_search_partners))
            rows.addAll(it)
        }
        resultAdapter.data.clear()
        resultAdapter.data.addAll(rows)
        resultAdapter.notifyDataSetChanged()
        // The empty message shows only when all three groups are empty or missing.
        binding.txtEmpty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Opens the chosen service. */
    fun showData(menu: MenuResponse) {
        DeepLinkRouter.handlePaymentSearch(baseActivity, menu, null, true)
    }

    override fun onDestroyView() {
        // Cancelling here keeps a pending search from touching the binding after the view is gone.
        handler.removeCallbacks(searchTask)
        super.onDestroyView()
    }

    companion object {
        const val SEARCH_DELAY_MS = 500L
    }
}
