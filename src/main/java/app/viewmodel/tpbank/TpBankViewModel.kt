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
        AnalyticsTracker.attach(disposables)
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
        AnalyticsTracker.onRequestStart()
        // The selfie is checked against the bank's KYC record.
        repository.execute(repository.api.checkBankAccountKyc(request.bankCode, request.urlSelfieFront1), authVpbResponse)
    }
    fun fetchTpBank() {
        AnalyticsTracker.onRequestStart()
        // The bank key "tpbank" is fixed here and must match what the detail call sends.
        repository.execute(repository.api.checkBankAccountExists("tpbank"), tpBankResponse)
    }

    /**
     * The details the bank account opening form starts from (phone, email, identity number);
     * the answer comes in createResponse.
     */
    fun getTpBank(bankCode: String, isRetry: Boolean?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getBankAccountInfo(bankCode, isRetry), createResponse)
    }

    fun fetchTpBankDetail(isRetry: Boolean?) {
        AnalyticsTracker.onRequestStart()
        // A null isRetry is passed through unchanged to the API call.
        repository.execute(repository.api.getBankAccountInfo("tpbank", isRetry), tpBankDetailResponse)
    }

    /**
     * Checks the portrait uploaded at [urlPortrait] against the bank's KYC record; the answer
     * comes in tpBankDetailResponse.
     */
    fun checkPortrait(urlPortrait: String?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.checkBankAccountKyc("tpbank", urlPortrait), tpBankDetailResponse)
    }

    fun submitRequest(request: KycInfo) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.registerBankAccount(request), submitResponse)
    }
}
