/*
 * Starts bank-link, cash-in and cash-out requests through the ApiHolder and delivers each answer
 * into one fixed LiveData holder that observers read. Each request method hands its API call and
 * target holder to repository.execute, calling AnalyticsTracker.onRequestStart first. The one
 * exception is fetchByType, which calls it only when asked to. Holders are public and created once
 * per instance, so observers can subscribe before any request and see later answers on the same
 * object. A holder's name does not always match the call that fills it, so the pairing is noted on
 * the fields below.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData

import app.api5.ApiHolder
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.bank.AccountVerifyRequest
import app.bank.BankDetailResponse
import app.bank.CardDetails
import app.bank.OperationResult
import app.bank.PaymentUrlResponse
import app.bank.PiTypeRequest
import app.bank.UserRequest
import app.model3.SuccessResponse
import app.transaction.BankListResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import app.model.request.CashInRequest
import app.model.request.ConfirmCashInVpbRequest
import app.model.request.CreateLinkStbRequest

class ServiceViewModel(val repository: ApiHolder) : BaseViewModel() {
    /**
     * A holder whose request is made here carries that request's answer type; the others are
     * typed Any?, so observers must cast the value themselves, as the home observers do with
     * ResponseCommon.
     */
    val typeStatusResponse: MutableLiveData<BankListResponse?>
    /**
     * Filled by fetchByType with the getBankLinks answer; typeStatusResponse gets the getBanks
     * answer from fetchTypeStatus.
     */
    val typeListResponse: MutableLiveData<BankListResponse?>
    /**
     * Receives the createCashinOrder answer from checkCashInInfo.
     */
    val accountResponse: MutableLiveData<TransactionRequest?>
    /**
     * Receives the confirmCashin answer from confirmTransaction.
     */
    val walletResponse: MutableLiveData<TransResultResponse?>
    val profileResponse: MutableLiveData<Any?>
    /**
     * Receives either validate call from requestCashInOrOut, so the holder alone does not tell
     * cash-in from cash-out.
     */
    val cashInOrOutResponse: MutableLiveData<CheckInfoResponse?>
    val bankResponse: MutableLiveData<Any?>
    /**
     * Filled by fetchBankLink with the bank link looked up by id.
     */
    val cardResponse: MutableLiveData<BankDetailResponse?>
    /**
     * Filled by getCardInfoRemote with the addTpbBank answer.
     */
    val voucherResponse: MutableLiveData<PaymentUrlResponse?>
    val billResponse: MutableLiveData<Any?>
    val historyResponse: MutableLiveData<Any?>
    /**
     * Receives the unlinkBank answer from submitUserRequest.
     */
    val userRequestResponse: MutableLiveData<SuccessResponse?>
    /**
     * Receives the addNapasBank answer from requestCashIn.
     */
    val cashInResponse: MutableLiveData<TransactionRequest?>
    /**
     * Receives the confirmNapasBank answer from requestTransaction.
     */
    val transactionResponse: MutableLiveData<PaymentUrlResponse?>
    val limitResponse: MutableLiveData<Any?>
    /**
     * Receives the createVcbLink answer from verifyAccount.
     */
    val statementResponse: MutableLiveData<OperationResult?>
    val notificationResponse: MutableLiveData<Any?>
    val settingResponse: MutableLiveData<Any?>
    val contactResponse: MutableLiveData<Any?>
    val promotionResponse: MutableLiveData<Any?>
    val rewardResponse: MutableLiveData<Any?>
    val supportResponse: MutableLiveData<Any?>
    val feedbackResponse: MutableLiveData<Any?>
    /**
     * Receives the confirmCashinOtpV2 answer from confirmCashInVpb.
     */
    val confirmCashInResponse: MutableLiveData<TransResultResponse?>
    /**
     * Filled by createLinkStb with the createBankLink answer.
     */
    val createLinkStbResponse: MutableLiveData<Any?>
    val logoutResponse: MutableLiveData<Any?>
    /**
     * Created at its declaration rather than in init, and because it sits above the init block it
     * already exists when init runs; createLinkVPB fills it.
     */
    val responseCreateLinkVPB = MutableLiveData<Any?>()

    /**
     * Every val above declared without a value must be assigned exactly once in this block, or the
     * class does not compile.
     */
    init {
        AnalyticsTracker.attach(disposables)
        typeStatusResponse = MutableLiveData<BankListResponse?>()
        typeListResponse = MutableLiveData<BankListResponse?>()
        accountResponse = MutableLiveData<TransactionRequest?>()
        walletResponse = MutableLiveData<TransResultResponse?>()
        profileResponse = MutableLiveData<Any?>()
        cashInOrOutResponse = MutableLiveData<CheckInfoResponse?>()
        bankResponse = MutableLiveData<Any?>()
        cardResponse = MutableLiveData<BankDetailResponse?>()
        voucherResponse = MutableLiveData<PaymentUrlResponse?>()
        billResponse = MutableLiveData<Any?>()
        historyResponse = MutableLiveData<Any?>()
        // Created but never stored
        MutableLiveData<Any?>()
        userRequestResponse = MutableLiveData<SuccessResponse?>()
        cashInResponse = MutableLiveData<TransactionRequest?>()
        transactionResponse = MutableLiveData<PaymentUrlResponse?>()
        limitResponse = MutableLiveData<Any?>()
        statementResponse = MutableLiveData<OperationResult?>()
        notificationResponse = MutableLiveData<Any?>()
        settingResponse = MutableLiveData<Any?>()
        contactResponse = MutableLiveData<Any?>()
        promotionResponse = MutableLiveData<Any?>()
        rewardResponse = MutableLiveData<Any?>()
        supportResponse = MutableLiveData<Any?>()
        feedbackResponse = MutableLiveData<Any?>()
        confirmCashInResponse = MutableLiveData<TransResultResponse?>()
        createLinkStbResponse = MutableLiveData<Any?>()
        logoutResponse = MutableLiveData<Any?>()
    }

    fun fetchTypeStatus(type: String) {
        val liveData = typeStatusResponse
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getBanks(type, "2.0"), liveData)
    }

    fun fetchByType(type: String, isNeedShowDialog: Boolean) {
        val liveData = typeListResponse
        // With isNeedShowDialog false the request runs without onRequestStart, unlike every other
        // request here.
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

    fun requestCashInOrOut(request: CashInRequest, type: String) {
        val liveData = cashInOrOutResponse
        AnalyticsTracker.onRequestStart()
        // Only the exact string "cash_in" chooses validateCashin; "CASH_IN", an empty string or
        // any other value goes to validateCashout.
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

    /** Creates the cash-in order; the TransactionRequest it returns starts the payment auth. */
    fun checkCashInInfo(request: CashInRequest) {
        val liveData = accountResponse
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createCashinOrder(request), liveData)
    }

    /** Confirms an authorized cash-in with the collected credential. */
    fun confirmTransaction(request: CashInRequest) {
        val liveData = walletResponse
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.confirmCashin(request), liveData)
    }

    fun fetchBankLink(bankLinkId: String?) {
        val liveData = cardResponse
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getBankLinkById(bankLinkId), liveData)
    }

    /** Account-number banks: asks the bank to link the account; it answers with an OTP id. */
    fun verifyAccount(request: AccountVerifyRequest) {
        val liveData = statementResponse
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createVcbLink(request), liveData)
    }

    /** Card banks: sends the card details; the answer holds the bank's link page. */
    fun getCardInfoRemote(request: CardDetails) {
        val liveData = voucherResponse
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.addTpbBank(request), liveData)
    }

    /** Makes the money source the default one for payments; the answer comes on historyResponse. */
    fun setDefaultBank(bankLinkId: String) {
        val liveData = historyResponse
        AnalyticsTracker.onRequestStart()
        // The id is wrapped in an IdPiRequest body before the call.
        repository.execute(repository.api.setDefaultBankLink(app.transaction.IdPiRequest(bankLinkId)), liveData)
    }

    fun createLinkVPB() {
        val liveData = responseCreateLinkVPB
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createVpbLink(), liveData)
    }
}
