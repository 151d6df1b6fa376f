/*
 * Every request calls AnalyticsTracker.onRequestStart, then gives a call from the repository's
 * apiService to the repository, together with the LiveData that its answer goes to. The two list
 * requests also pass the activity and a type token (HistorySupportListType or
 * SupportStatusListType); createSupport passes only the call. The init block hands this model's
 * disposables to AnalyticsTracker when the model is built, before any request can be made.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.support.repository.HistorySupportListType
import com.renlaria.foxpay.feature.support.repository.SupportRepository
import com.renlaria.foxpay.feature.support.repository.SupportStatusListType
import support.SupportRequest

/**
 * Customer support: the FAQ, the user's support requests (their history and status filters) and
 * sending a new request.
 */
class SupportViewModel(val repository: SupportRepository) : BaseViewModel() {

    /** The FAQ categories with their questions (ResponseCommon with a list of FaqCategory). */
    val faqCategoryResponse = MutableLiveData<Any?>()

    /** The question a FAQ screen shows, set by the screen that opens it. */
    val detailQuestionResponse = MutableLiveData<Any?>()

    /** Answer of sending a support request (SuccessResponse). */
    val requestResponse = MutableLiveData<Any?>()

    /** A page of the user's support requests (ResponseCommon with a list of OrderTicket). */
    val historyResponse = MutableLiveData<Any?>()

    /** The status filters of the support requests (ResponseCommon with a list of TypeFilter). */
    val statusResponse = MutableLiveData<Any?>()

    init {
        AnalyticsTracker.attach(disposables)
    }

    fun createSupport(request: SupportRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.apiService.addSupportTicket(request), requestResponse)
    }

    /** status is sent as it is (encoded), for example "1,2". */
    fun getHistorySupport(activity: BaseActivity, page: Int?, pageSize: Int?, status: String?) {
        AnalyticsTracker.onRequestStart()
        // page and pageSize are passed through unchanged, nulls included.
        repository.executeWithActivity(repository.apiService.getSupportTicket(page, pageSize, status), activity, historyResponse,
            HistorySupportListType())
    }

    fun getStatus(activity: BaseActivity) {
        AnalyticsTracker.onRequestStart()
        repository.executeWithActivity(repository.apiService.getSupportStatus(), activity, statusResponse, SupportStatusListType())
    }
}
