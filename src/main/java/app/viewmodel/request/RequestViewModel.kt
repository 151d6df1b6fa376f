package app.viewmodel.request

import androidx.lifecycle.MutableLiveData
import app.api.viewmodel.ApiViewModel
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.notification2.NotiRequest

/**
 * Sends notification requests through the repository and exposes the result as LiveData.
 */
class RequestViewModel(val repository: ApiViewModel) : BaseViewModel() {

    init {
        AnalyticsTracker.attach(disposables)
    }

    // Define LiveData Objects for UI
    val loading = MutableLiveData<Any?>()
    val error = MutableLiveData<Any?>()
    val response = MutableLiveData<Any?>()

    /**
     * Sends the request and posts the result to [response].
     *
     * @param request Request payload.
     */
    fun fetch(request: NotiRequest) {
        // Tracking happens before the request is made, so it counts attempts, not successes.
        AnalyticsTracker.onRequestStart()
        // The repository's execute posts into response; loading and error are not set here.
        repository.execute(repository.api.sendNotiRequest(request), response)
    }

}
