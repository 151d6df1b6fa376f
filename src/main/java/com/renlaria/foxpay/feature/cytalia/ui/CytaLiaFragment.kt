/*
 * Starts the partner token check as soon as initView runs, then waits on two LiveData streams
 * observed in initData. Submit starts disabled and is not enabled in this file. The click
 * listeners and result observers are separate classes that receive this fragment. Cancel uses the
 * same listener kind on both the button and the toolbar icon.
 */
package com.renlaria.foxpay.feature.cytalia.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.cytalia.handlers.CytaLiaClickListener
import app.cytalia.handlers.CytaLiaFragmentOwner
import app.cytalia.handlers.CytaLiaResultObserver
import app.cytalia.handlers.CytaLiaViewModelLazy
import app.history.ui.SimpleItemDetailAdapter
import app.partner.CheckLinkResponse
import app.ui.binding.CytaLiaBinding
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import viewmodel.BankLinkViewModel

/**
 * Links the wallet to a partner's staff account after sign-in (a partner request in
 * AppState.cytaliaRequest). The partner's check of the token fills the staff details
 * (CytaLiaResultObserver 0); linking (CytaLiaClickListener 1) goes on to the OTP
 * (CytaLiaResultObserver 1); cancelling (CytaLiaClickListener 0) returns to the partner's app.
 */
class CytaLiaFragment : BaseFragment() {
    lateinit var binding: CytaLiaBinding

    /**
     * The view model is built lazily without synchronization (LazyThreadSafetyMode.NONE), so first
     * use must stay on one thread; here that first use is in initView.
     */
    val viewModel: BankLinkViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        CytaLiaViewModelLazy(this, null, CytaLiaFragmentOwner(this), null, null)
    )

    /** The partner's staff details, kept once the token check succeeds. */
    var partnerInfo: CheckLinkResponse? = null
    lateinit var partnerInforAdapter: SimpleItemDetailAdapter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = CytaLiaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.tvToolbarTitle.text = getString(R.string.txt_link_foxpay)
        partnerInforAdapter = SimpleItemDetailAdapter(arrayListOf())
        binding.rvPartnerInfo.layoutManager = LinearLayoutManager(requireContext())
        binding.rvPartnerInfo.adapter = partnerInforAdapter
        binding.btnSubmit.isEnabled = false
        binding.btnCancel.setOnClickListener(CytaLiaClickListener(0, this))
        binding.imvToolbarLeft.setOnClickListener(CytaLiaClickListener(0, this))
        binding.btnSubmit.setOnClickListener(CytaLiaClickListener(1, this))
        // When no partner request is held, an empty token is sent rather than the call being
        // skipped.
        viewModel.sendRequestLink(AppState.cytaliaRequest?.tokenVerify.orEmpty())
    }

    override fun initData() {
        viewModel.supportData.observe(this, CytaLiaResultObserver(0, this))
        viewModel.linkResult.observe(this, CytaLiaResultObserver(1, this))
    }
}
