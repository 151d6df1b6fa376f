package viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel

class BankLinkViewModel(val repository: ApiRepository) : BaseViewModel() {
    val bankListData = MutableLiveData<Any>()
    val linkResult = MutableLiveData<Any>()
    val removeResult = MutableLiveData<Any>()
    val supportData = MutableLiveData<Any>()
    val sourceData = MutableLiveData<Any>()

    /**
     * Hands this view model's subscriptions to the tracker, which keeps them with the other
     * screens' until they are cleared.
     */
    init {
        AnalyticsTracker.attach(disposables)
    }

    /** Checks a partner's link token; the partner's staff and terms (CheckLinkResponse) come in supportData. */
    fun sendRequestLink(token: String) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.checkPartnerLink(token), supportData)
    }
}
