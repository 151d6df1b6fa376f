package app.voucher.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.remote.ApiRepository
import app.transaction.TransactionResultResponse

/**
 * The outcome of a finished payment, read back by its invoice or transaction id. Each fetch
 * method hands an API call and its target LiveData to the repository, which posts the result
 * there, so the screen's observer knows from which one the outcome came.
 */
class VoucherViewModel(val repository: ApiRepository) : BaseViewModel() {

    /**
     * Registers this view model's disposable with the tracker as soon as it is built.
     */
    init { AnalyticsTracker.attach(disposables) }

    /** A transaction read by its id alone (fetchVouchers). */
    val voucherResponse = MutableLiveData<TransactionResultResponse?>()

    /** A transaction read through the result endpoint without a type (fetchProducts). */
    val productResponse = MutableLiveData<TransactionResultResponse?>()

    /** The outcome of the invoice of a payment, with its transaction type (fetchPromotions). */
    val promotionResponse = MutableLiveData<TransactionResultResponse?>()

    /**
     * The request string is passed through to the API call unchanged.
     */
    fun fetchVouchers(request: String?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getTransactionDetail(request, null), voucherResponse)
    }

    /**
     * The id and type are passed to the API in that order; a null type drops the query.
     */
    fun fetchPromotions(id: String?, type: String?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getTransactionDetail(id, type), promotionResponse)
    }

    fun fetchProducts(id: String?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getTransactionResultV2(id), productResponse)
    }
}
