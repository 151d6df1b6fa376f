/*
 * Each fetch method reports the request's start to AnalyticsTracker, then lets repository.execute
 * post the answer into that method's LiveData. fetchPromotions and fetchVouchers both call
 * getTransactionDetail and differ only in the type they send and the LiveData they fill;
 * fetchProducts calls getTransactionResultV2.
 */
package app.history

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.repository.ApiRepository

/**
 * One transaction's detail for the history detail screen. The screen asks by the kind of
 * transaction it opens, and each kind has its own LiveData, so the screen's observer knows from
 * which one the detail came: payments and services (with the transaction type the screen was
 * given) into historyResponse, claims and partner orders into failureResponse, every other kind
 * (cash in and out, transfers, refunds) into detailResponse.
 */
class HistoryDetailViewModel(val repository: ApiRepository) : BaseViewModel() {
    val detailResponse = MutableLiveData<Any?>()
    val historyResponse = MutableLiveData<Any?>()
    val failureResponse = MutableLiveData<Any?>()

    /** A transfer or payment by its id, with the transaction type when the screen has one. */
    fun fetchPromotions(id: String, type: String?) {
        AnalyticsTracker.onRequestStart()
        // A null type is passed through to getTransactionDetail unchanged.
        repository.execute(repository.api.getTransactionDetail(id, type), historyResponse)
    }

    /** A claim or partner order by its id. */
    fun fetchVouchers(id: String) {
        AnalyticsTracker.onRequestStart()
        // The type is always null here, even when the screen knows one.
        repository.execute(repository.api.getTransactionDetail(id, null), failureResponse)
    }

    /** Any other transaction by its id. */
    fun fetchProducts(id: String) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getTransactionResultV2(id), detailResponse)
    }
}
