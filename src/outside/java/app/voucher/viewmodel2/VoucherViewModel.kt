package app.voucher.viewmodel2

import androidx.lifecycle.MutableLiveData
import app.api4.ApiWrapper
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.payment.service.PromotionRequest
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.promotion.repository.`PromotionRepository$searchVoucher$1`

class VoucherViewModel(private val repository: ApiWrapper) : BaseViewModel() {

    val voucherCode = MutableLiveData<Any>()
    val voucherCodeOld = MutableLiveData<Any>()
    val promotionResponse = MutableLiveData<Any>()
    val validateResponse = MutableLiveData<Any>()
    val applyResponse = MutableLiveData<Any>()
    val cancelResponse = MutableLiveData<Any>()
    val historyResponse = MutableLiveData<Any>()
    val detailResponse = MutableLiveData<Any>()
    val searchResponse = MutableLiveData<Any>()
    val statusResponse = MutableLiveData<Any>()
    val errorResponse = MutableLiveData<Any>()

    init {
        // Hands the view model's disposable to the tracker at construction, before any request can
        // start.
        AnalyticsTracker.attach(disposable)
    }

    /**
     * searchCode is non-null, while the three filter arguments may be null and are passed through
     * unchanged.
     */
    fun searchVoucher(
        mActivity: BaseActivity,
        firstFilter: String?,
        secondFilter: String?,
        searchCode: String,
        extraFilter: String?
    ) {
        // The tracker is notified before the request is enqueued, so each search counts even if
        // the call later fails.
        AnalyticsTracker.onRequest()
        // The result is posted to searchResponse; the activity is passed along with a fresh
        // callback object for each search.
        repository.enqueue(
            repository.api.searchVoucher(
                firstFilter,
                secondFilter,
                searchCode,
                extraFilter
            ), mActivity, searchResponse, `PromotionRepository$searchVoucher$1`()
        )
    }

    fun getPromotion(request: PromotionRequest) {
        // Like searchVoucher, the tracker is notified before the call is issued, and the result
        // goes to promotionResponse.
        AnalyticsTracker.onRequest()
        repository.call(
            repository.api.getPromotion(request), promotionResponse
        )
    }
}
