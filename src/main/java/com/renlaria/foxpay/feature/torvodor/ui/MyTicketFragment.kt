/*
 * Hosts the bought-ticket list as a child fragment and wires the toolbar back icon and the buy
 * button, all in initView.
 */
package com.renlaria.foxpay.feature.torvodor.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.transfer.InputClickListener
import app.ui.binding.MyTicketBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment

/**
 * The user's tickets: the bought coach tickets (MyCoachTicket, shown inside this screen) and the
 * button that opens the coach ticket shop (InputClickListener kind 1 opens TorvoDorActivity).
 */
class MyTicketFragment : BaseFragment() {
    lateinit var binding: MyTicketBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = MyTicketBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.tvToolbarTitle.text = getString(R.string.txt_my_ticket)
        binding.imvToolbarLeft.setOnClickListener { popBackOrFinish() }
        binding.btnBuyTicket.setOnClickListener(InputClickListener(this, 1))
        // The child is added only when the container is empty. After a configuration change the
        // child fragment manager restores the earlier MyCoachTicket, and a second replace would
        // rebuild it and load again.
        if (childFragmentManager.findFragmentById(R.id.ticketContainer) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.ticketContainer, MyCoachTicket())
                .commit()
        }
    }

    override fun initData() {
    }
}
