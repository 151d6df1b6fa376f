/*
 * Backs the bought-card screen. Every method first reports a request start to AnalyticsTracker,
 * then passes the API call and its target LiveData to repository.execute, which posts the answer
 * there. The screen observes the three LiveData fields, and the calls are independent and can be
 * made in any order.
 */
package app.cardcode

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.remote.ApiRepository
import app.transaction.VerificationResponse

/**
 * The phone card codes the user bought: their history page by page, marking one as used and
 * deleting one. Each call posts its answer to the LiveData of that step.
 */
class PurchasedCardViewModel(private val repository: ApiRepository) : BaseViewModel() {

    /**
     * AnalyticsTracker receives this view model's disposables once, before any request is made.
     */
    init {
        AnalyticsTracker.attach(disposables)
    }

    /** One page of the bought cards, as the server sends it. */
    val historyResponse = MutableLiveData<Any?>()

    /** The answer to marking a card as used. */
    val markUsedResponse = MutableLiveData<VerificationResponse>()

    /** The answer to deleting a card. */
    val deleteResponse = MutableLiveData<VerificationResponse>()

    /**
     * page and pageSize go straight to the API; the three trailing arguments are always null.
     */
    fun loadHistory(page: Int, pageSize: Int) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getMobileCardList(page, pageSize, null, null, null), historyResponse)
    }

    fun markUsed(id: Int) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.markMobileCardUsed(id), markUsedResponse)
    }

    /** Deletes the card [id]. */
    fun callApi(id: Int) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.deleteMobileCard(id), deleteResponse)
    }
}
