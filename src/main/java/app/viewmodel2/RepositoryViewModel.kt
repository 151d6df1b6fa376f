package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.cashout.model.CashOutRequest
import app.kyc.api.ApiHolder
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Holds the loading, error and response LiveData for the UI (untyped), and the cash-out order and
 * its confirmation (typed by their answers).
 */
class RepositoryViewModel(val repository: ApiHolder) : BaseViewModel() {

    init {
        // Ties the tracker to this model's disposables so it is released with them.
        AnalyticsTracker.attach(disposables)
    }

    // Define LiveData Objects for UI
    val loading = MutableLiveData<Any>()
    val error = MutableLiveData<Any>()
    val response = MutableLiveData<Any>()

    /** The cash-out order; its TransactionRequest starts the payment auth. */
    val cashOutResponse = MutableLiveData<TransactionRequest?>()

    /** The answer to the confirmed cash-out. */
    val confirmResponse = MutableLiveData<TransResultResponse?>()

    /** The activity parameter is unused; the loading shows through the tracker. */
    fun cashOut(activity: BaseActivity, request: CashOutRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createCashoutOrder(request), cashOutResponse)
    }

    fun confirmCashOut(request: CashOutRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.confirmCashout(request), confirmResponse)
    }
}
