/*
 * fetchProducts calls AnalyticsTracker.onRequestStart, then passes the getLuckyMoneyRain call for
 * transactionId, together with productResponse, to repository.execute. The id is used as given.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel

/**
 * The lucky money a notification tells of: fetchProducts loads the lucky-money transaction with the
 * given id, whose theme page the screen then shows; the answer goes to productResponse.
 */
class ProductViewModel(val repository: ApiRepository) : BaseViewModel() {
    val productResponse = MutableLiveData<Any?>()

    fun fetchProducts(transactionId: String) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getLuckyMoneyRain(transactionId), productResponse)
    }
}
