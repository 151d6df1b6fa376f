package app.voucher.viewmodel2

import androidx.lifecycle.MutableLiveData
import app.api4.ApiWrapper
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.payment.service.GiveVoucherResponse
import app.payment.service.PromotionRequest
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.promotion.repository.FilterListTypeToken
import com.renlaria.foxpay.feature.promotion.repository.PromotionListTypeToken

class VoucherViewModel(val repository: ApiWrapper) : BaseViewModel() {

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

    /** Promotion categories, the filter chips of the promotions list. */
    val categoryResponse = MutableLiveData<Any>()

    /** One page of the promotions of a category. */
    val voucherListResponse = MutableLiveData<Any>()

    /** The vouchers the user has received. */
    val myVoucherResponse = MutableLiveData<Any>()

    /** The vouchers usable for one payment (see getPaymentVouchers). */
    val paymentVoucherResponse = MutableLiveData<Any>()

    /** The services a voucher can be used on (getServiceFromVoucher). */
    val actionResponse = MutableLiveData<Any>()

    /** The code of a voucher taken for use (fetchPromotionDetail). */
    val tokenResponse = MutableLiveData<Any>()

    init {
        // Hands the view model's disposable to the tracker at construction, before any request can
        // start.
        AnalyticsTracker.attach(disposables)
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
        AnalyticsTracker.onRequestStart()
        // The result is posted to searchResponse; the activity is passed along with a fresh
        // callback object for each search.
        repository.executeWithActivity(
            repository.api.searchVoucher(
                firstFilter,
                secondFilter,
                searchCode,
                extraFilter
            ), mActivity, searchResponse, PromotionListTypeToken()
        )
    }

    /** Gives vouchers to the chosen friends; the answer goes to statusResponse. */
    fun giveVoucher(request: GiveVoucherResponse) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.giveVoucher(request), statusResponse)
    }

    fun getPromotion(request: PromotionRequest) {
        // Like searchVoucher, the tracker is notified before the call is issued, and the result
        // goes to promotionResponse.
        AnalyticsTracker.onRequestStart()
        repository.execute(
            repository.api.receivePromotion(request), promotionResponse
        )
    }

    /** Loads the promotion categories (the e-voucher menu) into categoryResponse. */
    fun getCategory(mActivity: BaseActivity) {
        AnalyticsTracker.onRequestStart()
        repository.executeWithActivity(
            repository.api.getAllServiceList(), mActivity, categoryResponse, FilterListTypeToken()
        )
    }

    /**
     * Loads page [page] (of [pageSize] items) of the promotions of [categoryId], 0 for all, in the
     * [sort] order; the page goes to voucherListResponse.
     */
    fun getVouchers(mActivity: BaseActivity, categoryId: Int, sort: String?, page: Int, pageSize: Int) {
        AnalyticsTracker.onRequestStart()
        repository.executeWithActivity(
            repository.api.getVouchersList(categoryId, sort, page, pageSize),
            mActivity, voucherListResponse, PromotionListTypeToken()
        )
    }

    /** Loads the vouchers the user has received, in the [sort] order, into myVoucherResponse. */
    fun getMyVouchers(mActivity: BaseActivity, sort: String?) {
        AnalyticsTracker.onRequestStart()
        repository.executeWithActivity(
            repository.api.getMyVoucherList(sort), mActivity, myVoucherResponse, PromotionListTypeToken()
        )
    }

    /**
     * Loads the vouchers usable for a payment of [productId] at the terminal [tidCode] (either may
     * be null), the first page of [PAGE_SIZE], into paymentVoucherResponse.
     */
    fun getPaymentVouchers(mActivity: BaseActivity, productId: String?, tidCode: String?) {
        AnalyticsTracker.onRequestStart()
        repository.executeWithActivity(
            repository.api.getPromotionList(productId, tidCode, null, 0, PAGE_SIZE),
            mActivity, paymentVoucherResponse, PromotionListTypeToken()
        )
    }

    /** Loads one voucher by [voucherId] into detailResponse. */
    fun getPromotionDetail(voucherId: Int?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getVoucherDetailNormal(voucherId), detailResponse)
    }

    /**
     * Takes the voucher [voucherId] for use and loads its code into tokenResponse; [external]
     * tells a partner's voucher, [locationName] the user's area (null when it needs none).
     */
    fun fetchPromotionDetail(voucherId: Int?, external: Boolean, locationName: String?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(
            repository.api.getVoucherDetailToken(voucherId, external, locationName), tokenResponse
        )
    }

    /** Loads the services the voucher [voucherId] applies to into actionResponse. */
    fun getServiceFromVoucher(mActivity: BaseActivity, voucherId: Int?) {
        AnalyticsTracker.onRequestStart()
        repository.executeWithActivity(
            repository.api.getVoucherDetailSearch(voucherId), mActivity, actionResponse,
            PromotionListTypeToken()
        )
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}
