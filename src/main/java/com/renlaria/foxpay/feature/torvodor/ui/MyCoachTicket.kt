/*
 * Lists the coach tickets the user bought. initView builds the adapter over the tickets list and
 * starts the load. initData observes the view model's LiveData and refills that same list in
 * place, so the adapter shows the change after notifyDataSetChanged.
 */
package com.renlaria.foxpay.feature.torvodor.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter2.MyCoachTicketAdapter
import app.base.ResponseCommon
import app.ticket.model.MyTicketResponse
import app.ui.binding.CoachTicketListBinding
import app.util.ViewUtils
import coachaction.CoachTicketListener
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.torvodor.viewmodel.MyTicketViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The coach tickets the user bought. A ticket opens its detail (DetailCoachFragment) through
 * CoachTicketListener; the loading indicator goes away once the list arrives.
 */
class MyCoachTicket : BaseFragment() {
    lateinit var binding: CoachTicketListBinding
    val viewModel: MyTicketViewModel by viewModel()
    /**
     * The adapter holds this exact list object, so the list must be changed in place and never
     * reassigned.
     */
    val tickets = ArrayList<MyTicketResponse>()
    lateinit var adapter: MyCoachTicketAdapter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = CoachTicketListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        adapter = MyCoachTicketAdapter(requireBaseActivity(), tickets, CoachTicketListener(this))
        binding.rvTicket.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTicket.adapter = adapter
        ViewUtils.show(binding.c)
        viewModel.loadBoughtTickets(requireBaseActivity())
    }

    override fun initData() {
        viewModel.ticketsResponse.observe(this, Observer { value ->
            val response = value as ResponseCommon? ?: return@Observer
            ViewUtils.hide(binding.c)
            // Only code 200 counts as success. Any other code leaves the previous list on screen
            // and shows the server's message.
            if (response.code == CODE_SUCCESS) {
                // The list is cleared first. So a data field that is not a list, or that holds no
                // MyTicketResponse, ends with an empty list and the empty text shown; other
                // element types are dropped by filterIsInstance.
                tickets.clear()
                (response.data as? List<*>)?.filterIsInstance<MyTicketResponse>()?.let { tickets.addAll(it) }
                adapter.notifyDataSetChanged()
                if (tickets.isEmpty()) ViewUtils.show(binding.tvEmpty) else ViewUtils.hide(binding.tvEmpty)
            } else {
                baseActivity?.showSnackBar(response.message, null)
            }
        })
    }

    companion object {
        const val CODE_SUCCESS = 200
    }
}
