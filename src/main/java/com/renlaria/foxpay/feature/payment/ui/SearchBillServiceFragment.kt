/*
 * Filters a fixed list of providers by name as the user types. initData copies the providers from
 * the arguments into allProviders once. Every change of the search text reruns updateList, which
 * rebuilds listData, the list shared by the adapter and FragmentActionListener. The caller's
 * handler object is held as a plain property rather than in the arguments, and close leaves the
 * screen.
 */
package com.renlaria.foxpay.feature.payment.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.bill.SearchBillAdapter
import app.billing.FragmentActionListener
import app.billing.SearchBillServiceClickListener
import app.cardform.TextProvider
import app.payment.model.ProviderServiceResponse
import app.ui.binding.SearchBillServiceBinding
import com.renlaria.foxpay.feature.base.BaseFragment
import java.util.Locale

/**
 * Searches the providers of a bill service. The providers come in under KEY_BUNDLE_DATA; a picked
 * provider goes to the bill service screen held by [rechargeHandler] (FragmentActionListener,
 * action 1).
 */
class SearchBillServiceFragment : BaseFragment() {

    lateinit var binding: SearchBillServiceBinding
    lateinit var adapter: SearchBillAdapter

    /** The rows shown, filtered by the search text; FragmentActionListener reads them by index. */
    val listData = ArrayList<TextProvider>()
    /**
     * Never changed after initData; it is the source that updateList filters from.
     */
    private val allProviders = ArrayList<ProviderServiceResponse>()

    /** A RechargeHandler holding the screen that opened the search. */
    var rechargeHandler: Any? = null

    companion object {
        @JvmStatic
        fun newInstance(
            providers: ArrayList<ProviderServiceResponse>,
            rechargeHandler: Any?
        ): SearchBillServiceFragment {
            return SearchBillServiceFragment().apply {
                // The providers travel in the arguments as a parcelable list.
                arguments = Bundle().apply { putParcelableArrayList("KEY_BUNDLE_DATA", providers) }
                this.rechargeHandler = rechargeHandler
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = SearchBillServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        adapter = SearchBillAdapter(listData)
        adapter.listener = FragmentActionListener(this, 1)
        binding.rvProvider.layoutManager = LinearLayoutManager(requireContext())
        binding.rvProvider.adapter = adapter
        binding.imvBack.setOnClickListener(SearchBillServiceClickListener(this, 0))
        binding.imvClear.setOnClickListener(SearchBillServiceClickListener(this, 1))
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The clear icon shows only while there is text.
                binding.imvClear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Each edit refilters the list and scrolls back to the first row.
                updateList(true, true)
            }
        })
    }

    override fun initData() {
        allProviders.clear()
        arguments?.getParcelableArrayList<ProviderServiceResponse>("KEY_BUNDLE_DATA")?.let {
            allProviders.addAll(it)
        }
        // The first fill shows every provider, without scrolling.
        updateList(false, false)
    }

    /**
     * Fills the list again: with [filterByText] only the providers whose name holds the search
     * text (case-insensitive), else all of them. [scrollToTop] brings the first row into view.
     */
    fun updateList(filterByText: Boolean, scrollToTop: Boolean) {
        // Trimmed and lowercased with the default locale, so "  Ele " becomes "ele".
        val keyword = binding.edtSearch.text?.toString()?.trim()?.lowercase(Locale.getDefault()).orEmpty()
        listData.clear()
        // listData is cleared, then appended to in the providers' order. With filtering on, "ele"
        // keeps a provider displayed as "Electricity" and drops "Water"; an empty keyword keeps
        // all.
        allProviders.filterTo(listData) {
            !filterByText || keyword.isEmpty() ||
                it.getDisplayName().lowercase(Locale.getDefault()).contains(keyword)
        }
        // The list is rebuilt from scratch, so a full refresh is used.
        adapter.notifyDataSetChanged()
        // The empty text shows when no provider matches.
        binding.tvEmpty.visibility = if (listData.isEmpty()) View.VISIBLE else View.GONE
        if (scrollToTop && listData.isNotEmpty()) {
            binding.rvProvider.scrollToPosition(0)
        }
    }

    /**
     * Leaves the search: [clearSearch] empties the search text first, and the soft keyboard is
     * hidden unless [keepKeyboard].
     */
    fun close(clearSearch: Boolean, keepKeyboard: Boolean) {
        if (clearSearch) {
            // Emptying the text fires the watcher, so the list is refilled and the clear icon
            // hidden before leaving.
            binding.edtSearch.setText("")
        }
        if (!keepKeyboard) {
            // A missing context or input service skips hiding the keyboard rather than failing.
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(binding.edtSearch.windowToken, 0)
        }
        popBackOrFinish()
    }
}
