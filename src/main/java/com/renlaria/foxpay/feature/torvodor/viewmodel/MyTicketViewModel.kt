/*
 * Loads the bought coach tickets into ticketsResponse, which MyCoachTicket observes.
 */
package com.renlaria.foxpay.feature.torvodor.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.remote.ApiRepository
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.scanqr.repository.MyTicketTypeToken

/**
 * The coach tickets the user bought.
 */
class MyTicketViewModel(val repository: ApiRepository) : BaseViewModel() {

    /** The bought tickets (ResponseCommon with a list of MyTicketResponse). */
    val ticketsResponse = MutableLiveData<Any?>()

    init {
        AnalyticsTracker.attach(disposables)
    }

    fun loadBoughtTickets(mActivity: BaseActivity) {
        // MyTicketTypeToken tells the shared executor how to read the list, and the result of the
        // call is delivered into ticketsResponse.
        repository.executeWithActivity(repository.api.getTorvodorBoughtTickets(), mActivity, ticketsResponse,
            MyTicketTypeToken())
    }
}
