/*
 * Lists linked money sources, fetched by type through ServiceViewModel, in a RecyclerView. A tap
 * marks one source as the only default and selected entry, publishes it on EventBus and leaves the
 * screen.
 */
package com.renlaria.foxpay.common.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.BankLinkDefaultAdapter
import app.cardform.IndexListener
import app.transaction.BankResponse
import app.ui.binding.UiListBankLinkedBinding
import app.viewmodel.ServiceViewModel
import com.renlaria.foxpay.feature.base.BaseFragment
import event.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The user's linked money sources of one kind (typeBank, as the bank picker UISelectBankLink asks
 * for them), to choose the one a transaction uses. The chosen source goes out on the event bus to
 * the screen that hosts the picker, and this list closes.
 */
class UIListBankLinked(val typeBank: String) : BaseFragment() {

    /**
     * The no-argument constructor, which the framework uses to recreate a fragment. It lists every
     * kind.
     */
    constructor() : this("all")

    lateinit var binding: UiListBankLinkedBinding

    private val bankListViewModel: ServiceViewModel by viewModel()

    private val banks = ArrayList<BankResponse>()

    private lateinit var adapter: BankLinkDefaultAdapter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiListBankLinkedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.imvToolbarBack.setOnClickListener { popBackOrFinish() }
        adapter = BankLinkDefaultAdapter(requireBaseActivity(), banks)
        // An index outside the list is ignored and the screen stays open.
        adapter.listener = IndexListener { index ->
            val chosen = banks.getOrNull(index) ?: return@IndexListener
            // The tick moves to the chosen source before the list closes.
            banks.forEach { it.isDefault = it === chosen; it.isSelected = it === chosen }
            adapter.notifyDataSetChanged()
            // Published after the flags change, so the receiver gets the source already marked as
            // default and selected.
            EventBus.publish(chosen)
            popBackOrFinish()
        }
        binding.rcvBankLinked.layoutManager = LinearLayoutManager(requireContext())
        binding.rcvBankLinked.adapter = adapter
    }

    /**
     * The observer is tied to viewLifecycleOwner, so updates stop once the view is destroyed. It
     * is registered before the fetch starts.
     */
    override fun initData() {
        bankListViewModel.typeListResponse.observe(viewLifecycleOwner, Observer { response ->
            if (response == null) return@Observer
            // A failed response shows its error message and leaves the current list untouched.
            if (!response.isSuccessful) {
                requireBaseActivity().showSnackBar(response.errorMessage, null)
                return@Observer
            }
            // Banks come first, then accounts; a null part counts as empty.
            adapter.setItems(response.banks.orEmpty() + response.accounts.orEmpty())
            // Checked after setItems: the empty-state view shows only when banks holds nothing.
            binding.vlEmptyBank.visibility = if (banks.isEmpty()) View.VISIBLE else View.GONE
        })
        // The wallet picker has no kind of its own on the server, so it asks for every kind.
        bankListViewModel.fetchByType(if (typeBank == "myWallet") "all" else typeBank, true)
    }
}
