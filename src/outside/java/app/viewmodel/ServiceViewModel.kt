package app.viewmodel

import androidx.lifecycle.MutableLiveData

import app.api5.ApiHolder
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.bank.PiTypeRequest
import app.bank.UserRequest
import app.model.request.CashInRequest
import app.model.request.ConfirmCashInVpbRequest
import app.model.request.CreateLinkStbRequest

/**
 * Each request method shows a loading indicator (except fetchByType when asked not to) and sends
 * its API call through repository.execute, which delivers the result into one dedicated LiveData
 * per operation, so an observer of one field never sees another call's response.
 */
class ServiceViewModel(val repository: ApiHolder) : BaseViewModel() {
    /**
     * Every response holder is typed Any?, so observers must cast the value themselves, as the
     * home observers do with ResponseCommon.
     */
    val typeStatusResponse: MutableLiveData<Any?>
    val typeListResponse: MutableLiveData<Any?>
    val accountResponse: MutableLiveData<Any?>
    val walletResponse: MutableLiveData<Any?>
    val profileResponse: MutableLiveData<Any?>
    val cashInOrOutResponse: MutableLiveData<Any?>
    val bankResponse: MutableLiveData<Any?>
    val cardResponse: MutableLiveData<Any?>
    val voucherResponse: MutableLiveData<Any?>
    val billResponse: MutableLiveData<Any?>
    val historyResponse: MutableLiveData<Any?>
    val userRequestResponse: MutableLiveData<Any?>
    val cashInResponse: MutableLiveData<Any?>
    val transactionResponse: MutableLiveData<Any?>
    val limitResponse: MutableLiveData<Any?>
    val statementResponse: MutableLiveData<Any?>
    val notificationResponse: MutableLiveData<Any?>
    val settingResponse: MutableLiveData<Any?>
    val contactResponse: MutableLiveData<Any?>
    val promotionResponse: MutableLiveData<Any?>
    val rewardResponse: MutableLiveData<Any?>
    val supportResponse: MutableLiveData<Any?>
    val feedbackResponse: MutableLiveData<Any?>
    val confirmCashInResponse: MutableLiveData<Any?>
    val createLinkStbResponse: MutableLiveData<Any?>
    val logoutResponse: MutableLiveData<Any?>

    init {
        // The tracker is given this view model's disposables before any request can be started, so
        // calls made through it share the same disposal scope.
        AnalyticsTracker.attach(disposables)
        typeStatusResponse = MutableLiveData<Any?>()
        typeListResponse = MutableLiveData<Any?>()
        accountResponse = MutableLiveData<Any?>()
        walletResponse = MutableLiveData<Any?>()
        profileResponse = MutableLiveData<Any?>()
        cashInOrOutResponse = MutableLiveData<Any?>()
        bankResponse = MutableLiveData<Any?>()
        cardResponse = MutableLiveData<Any?>()
        voucherResponse = MutableLiveData<Any?>()
        billResponse = MutableLiveData<Any?>()
        historyResponse = MutableLiveData<Any?>()
        // Created but never stored
        MutableLiveData<Any?>()
        userRequestResponse = MutableLiveData<Any?>()
        cashInResponse = MutableLiveData<Any?>()
        transactionResponse = MutableLiveData<Any?>()
        limitResponse = MutableLiveData<Any?>()
        statementResponse = MutableLiveData<Any?>()
        notificationResponse = MutableLiveData<Any?>()
        settingResponse = MutableLiveData<Any?>()
        contactResponse = MutableLiveData<Any?>()
        promotionResponse = MutableLiveData<Any?>()
        rewardResponse = MutableLiveData<Any?>()
        supportResponse = MutableLiveData<Any?>()
        feedbackResponse = MutableLiveData<Any?>()
        confirmCashInResponse = MutableLiveData<Any?>()
        createLinkStbResponse = MutableLiveData<Any?>()
        logoutResponse = MutableLiveData<Any?>()
    }

    fun fetchTypeStatus(type: String) {
        val liveData = typeStatusResponse
        AnalyticsTracker.onRequestStart()
        // The second argument is passed as the fixed string "2.0" for both bank queries in this
        // class.
        repository.execute(repository.api.getBanks(type, "2.0"), liveData)
    }

    fun fetchByType(type: String, isNeedShowDialog: Boolean) {
        val liveData = typeListResponse
        // Loading is shown only when the caller asks for it, so silent refreshes can reuse the
        // same LiveData without a dialog.
        if (isNeedShowDialog) AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getBankLinks(type, "2.0"), liveData)
    }

    fun requestCashIn(request: PiTypeRequest) {
        val liveData = cashInResponse
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.addNapasBank(request), liveData)
    }

    fun requestTransaction(request: CashInRequest) {
        val liveData = transactionResponse
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.confirmNapasBank(request), liveData)
    }

    fun submitUserRequest(userRequest: UserRequest) {
        val liveData = userRequestResponse
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.unlinkBank(userRequest), liveData)
    }

    /**
     * Only the exact string "cash_in" selects the cash-in validation; any other value, including
     * an empty string, goes to the bank cash-out validation, and both post to cashInOrOutResponse.
     */
    fun requestCashInOrOut(request: CashInRequest, type: String) {
        val liveData = cashInOrOutResponse
        AnalyticsTracker.onRequestStart()
        val cashIn = type == "cash_in"
        if (cashIn) repository.execute(repository.api.validateCashin(request), liveData) else repository.execute(
            repository.api.validateCashout(
                request
            ), liveData
        )
    }

    fun confirmCashInVpb(request: ConfirmCashInVpbRequest) {
        val liveData = confirmCashInResponse
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.confirmCashinOtpV2(request), liveData)
    }

    fun createLinkStb(request: CreateLinkStbRequest) {
        val liveData = createLinkStbResponse
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createBankLink(request), liveData)
    }
}
