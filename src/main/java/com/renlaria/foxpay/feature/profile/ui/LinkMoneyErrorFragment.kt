/*
 * Shows why linking a money source failed and offers the ways on. The layout is inflated in
 * createContentView, the texts are set in initView, and initData wires each button to a
 * LinkMoneyErrorClickListener bound to this fragment and to its kind.
 */
package com.renlaria.foxpay.feature.profile.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.UiLinkMoneyErrorBinding
import com.renlaria.foxpay.feature.base.BaseFragment
import app.fragment.util.LinkMoneyErrorClickListener

/**
 * Shown when linking a money source failed: the reason (KEY_BUNDLE_DATA) and the ways on, which
 * LinkMoneyErrorClickListener takes: 0 leave, 1 enter the card or account again, 2 choose another
 * bank.
 */
class LinkMoneyErrorFragment : BaseFragment() {

    lateinit var binding: UiLinkMoneyErrorBinding

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiLinkMoneyErrorBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.tvTitle.text = getString(R.string.txt_money_source_link)
        // A missing bundle or key falls back to the generic failure message, so a screen opened
        // without arguments still shows a reason.
        binding.vlErrorMessage.text =
            arguments?.getString("KEY_BUNDLE_DATA") ?: getString(R.string.msg_linked_bank_fail)
    }

    override fun initData() {
        binding.imvToolbarLeft.setOnClickListener(LinkMoneyErrorClickListener(this, 0))
        // The toolbar back icon and the home button both pass kind 0, so they leave the same way.
        binding.btnBackHome.setOnClickListener(LinkMoneyErrorClickListener(this, 0))
        binding.btnUpdateInfo.setOnClickListener(LinkMoneyErrorClickListener(this, 1))
        binding.btnChooseOtherBank.setOnClickListener(LinkMoneyErrorClickListener(this, 2))
    }
}
