package app.bankauth

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.service.ApiRepository
import app.bank.AccountVerifyRequest
import app.bank.BankDetailResponse
import app.transaction.AuthVpbResponse
import app.transaction.BankResponse
import app.bank.LinkedGuideResponse
import app.bank.OperationResult
import app.bank.ValidateCardRequest
import app.bank.ValidityResponse
import app.bank.RemoveLinkedGuideResponse
import app.model4.HomeResponse
import app.model4.BalanceResponse
import app.model4.LinkedResponse
import app.model4.WrapBannerResponse
import app.model4.SearchServiceResponse

/**
 * Each load call hands a request and its target LiveData to the repository; results arrive by
 * posting to that LiveData.
 */
class BankAuthViewModel(val repository: ApiRepository) : BaseViewModel() {
    val searchLiveData = MutableLiveData<SearchServiceResponse?>()
    /** The wallet balance, reloaded after a transaction result. */
    val detailLiveData = MutableLiveData<BalanceResponse?>()
    val stateLiveData = MutableLiveData<Any?>()
    val eventLiveData = MutableLiveData<Any?>()
    val bankLiveData = MutableLiveData<BankDetailResponse?>()
    val statusLiveData = MutableLiveData<Any?>()
    val messageLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()
    val progressLiveData = MutableLiveData<Any?>()
    /** The home banners, saved at sign-in and after the account checks. */
    val settingsLiveData = MutableLiveData<WrapBannerResponse?>()

    /** The account status (verified, linked) read at sign-in. */
    val dataResult = MutableLiveData<LinkedResponse?>()

    /** The account status read before sending lucky money. */
    val enableRainModeState = MutableLiveData<LinkedResponse?>()

    val authVpbLiveData = MutableLiveData<AuthVpbResponse?>()
    val resultLiveData = MutableLiveData<Any?>()

    /** The steps and conditions for linking a bank as a money source. */
    val linkGuideLiveData = MutableLiveData<LinkedGuideResponse?>()

    /** The steps for unlinking a money source. */
    val unlinkGuideLiveData = MutableLiveData<RemoveLinkedGuideResponse?>()

    /** The answer to the bank OTP of a cash-in. */
    val cashInOtpLiveData = MutableLiveData<OperationResult?>()

    /** Whether a card's details can be used as a money source. */
    val cardValidityLiveData = MutableLiveData<ValidityResponse?>()

    /** The home data, read for the member's profile and its verification status. */
    val homeLiveData = MutableLiveData<HomeResponse?>()

    init {
        // Registers this view model's disposables with the tracker once, at construction.
        AnalyticsTracker.attach(this.disposables)
    }

    /** Checks the details of a card before it is kept as a money source. */
    fun validateCard(request: ValidateCardRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.validateCardSource(request), cardValidityLiveData)
    }

    fun loadById(bankId: Int?) {
        repository.execute(repository.api.getBankLinkById(bankId?.toString()), bankLiveData)
    }

    fun loadDetail() {
        repository.execute(repository.api.getWalletBalance(), detailLiveData)
    }

    fun loadSettings() {
        repository.execute(repository.api.getBannerHome(), settingsLiveData)
    }

    fun searchByData(data: String) {
        repository.execute(repository.api.searchService(data), searchLiveData)
    }

    /** Reads the account status for the sign-in steps (verification, linked bank). */
    fun getConfig() {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getAccountStatus(null), dataResult)
    }

    /** Reads the account status for the given use, before a lucky-money send is set up. */
    fun setupEnableRainMode(useCase: Int?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getAccountStatus(useCase), enableRainModeState)
    }

    fun loadAuthVpb() {
        AnalyticsTracker.onRequestStart()
        // The "tpbank" argument is fixed; every call requests the same bank.
        repository.execute(
            repository.api.authVpb("tpbank"),
            authVpbLiveData
        )
    }

    fun loadLinkGuide(bankId: Int?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getBankLink(bankId), linkGuideLiveData)
    }

    fun loadUnlinkGuide(bankId: Int?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getBankUnlink(bankId), unlinkGuideLiveData)
    }

    fun confirmCashInOtp(request: AccountVerifyRequest) {
        repository.execute(repository.api.confirmCashinOtp(request), cashInOtpLiveData)
    }

    fun loadHome() {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getHomepage(null), homeLiveData)
    }
}
