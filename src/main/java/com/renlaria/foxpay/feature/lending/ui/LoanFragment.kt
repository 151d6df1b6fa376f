/*
 * Lists the lending providers. initView binds the adapter to the providers list and starts loading
 * them, and the observer in initData refills that same list from each answer. The list object is
 * not replaced, only cleared and refilled, so the adapter keeps showing it after
 * notifyDataSetChanged.
 */
package com.renlaria.foxpay.feature.lending.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ResponseCommon
import app.lending.LoanFragmentHolder
import app.lending2.LendingViewModel
import app.loan.ProviderResponse
import app.ui.binding.LendingListBinding
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import lending.ui.ServiceAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The first loan screen: the lending providers. Choosing one opens LendingTPBankFragment for it
 * (through LoanFragmentHolder).
 */
class LoanFragment : BaseFragment(), View.OnClickListener {
    lateinit var binding: LendingListBinding
    val viewModel: LendingViewModel by viewModel()
    val providers = ArrayList<ProviderResponse>()
    lateinit var adapter: ServiceAdapter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = LendingListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.tvToolbarTitle.text = getString(R.string.txt_choose_provider_lending)
        binding.tvEmpty.text = getString(R.string.msg_no_provider_lending)
        ViewUtils.setOnClickListeners(this, binding.imvToolbarLeft)
        adapter = ServiceAdapter(requireBaseActivity(), providers, LoanFragmentHolder(this))
        binding.rvLending.layoutManager = LinearLayoutManager(requireContext())
        binding.rvLending.adapter = adapter
        viewModel.loadProviders(requireBaseActivity())
    }

    override fun initData() {
        viewModel.providerResponse.observe(this, Observer { value ->
            val response = value as ResponseCommon? ?: return@Observer
            if (response.code == CODE_SUCCESS) {
                providers.clear()
                (response.data as? List<*>)?.filterIsInstance<ProviderResponse>()?.let { providers.addAll(it) }
                adapter.notifyDataSetChanged()
                if (providers.isEmpty()) ViewUtils.show(binding.tvEmpty) else ViewUtils.hide(binding.tvEmpty)
            } else {
                // On a failed answer the earlier list stays and the empty message is left as it
                // was.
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
        const val CODE_SUCCESS = 200
    }
}
