package app.voucher.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.remote.ApiRepository

/**
 * Each fetch method hands an API call and its target LiveData to the repository, which is expected
 * to post the result there.
 */
class VoucherViewModel(val repository: ApiRepository) : BaseViewModel() {

    /**
     * Registers this view model's disposable with the tracker as soon as it is built.
     */
    init { AnalyticsTracker.attach(disposables) }

    val listResponse = MutableLiveData<ListDataResponse?>()

    /**
     * Holds a LiveData rather than a value, so observers must subscribe to the inner LiveData that
     * each fetch posts.
     */
    val detailResponse = MutableLiveData<LiveData<DataResponse?>>()

    val productResponse = MutableLiveData<LiveData<ProductPartnerResponse>>()

    val voucherResponse = MutableLiveData<LiveData<VoucherResponse>>()

    val promotionResponse = MutableLiveData<LiveData<PromotionResponse>>()

    val statusResponse = MutableLiveData<LiveData<String>>()

    /**
     * The request string is passed through to the API call unchanged.
     */
    fun fetchVouchers(request : String) {
        val methodObject = voucherResponse
        AnalyticsTracker.onRequestStart()
        val calledAPI = this.repository.api.Z1(request)
        this.repository.a(calledAPI, methodObject)
    }

    /**
     * The id and type are passed to the API in that order.
     */
    fun fetchPromotions(id : String, type : String) {
        val methodObject = promotionResponse
        AnalyticsTracker.onRequestStart()
        val calledAPI = this.repository.api.J0(id, type)
        this.repository.a(calledAPI, methodObject)
    }

    fun fetchProducts(id : String) {
        val methodObject = productResponse
        AnalyticsTracker.onRequestStart()
        val calledAPI = this.repository.api.p2(id)
        this.repository.a(calledAPI, methodObject)
    }
}
