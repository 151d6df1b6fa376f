package app.viewmodel.tpbank

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.base.ResponseCommon
import banklink.BankLinkRepository
import ekyc.model2.KycInfo

/**
 * Each call starts tracking and then routes the repository result into the matching LiveData.
 */
class TpBankViewModel(private val repository: BankLinkRepository) : BaseViewModel() {

    init {
        AnalyticsTracker.register(disposables)
    }

    /**
     * Every response field is nullable, so observers must handle a null value.
     */
    val createResponse = MutableLiveData<ResponseCommon?>()
    val tpBankResponse = MutableLiveData<ResponseCommon?>()
    val submitResponse = MutableLiveData<ResponseCommon?>()
    val tpBankDetailResponse = MutableLiveData<ResponseCommon?>()
    val authVpbResponse = MutableLiveData<ResponseCommon?>()

    fun requestAuthVpb(request: KycInfo) {
        AnalyticsTracker.onRequestStarted()
        repository.execute(repository.api.authVpb(request), authVpbResponse)
    }
    fun fetchTpBank() {
        AnalyticsTracker.onRequestStarted()
        // The bank key "tpbank" is fixed here and must match what the detail call sends.
        repository.execute(repository.api.getTpBank("tpbank"), tpBankResponse)
    }

    fun fetchTpBankDetail(userId: String?) {
        AnalyticsTracker.onRequestStarted()
        // A null userId is passed through unchanged to the API call.
        repository.execute(repository.api.getTpBankDetail("tpbank", userId), tpBankDetailResponse)
    }

    fun submitRequest(request: KycInfo) {
        AnalyticsTracker.onRequestStarted()
        repository.execute(repository.api.submitTpBank(request), submitResponse)
    }
}
