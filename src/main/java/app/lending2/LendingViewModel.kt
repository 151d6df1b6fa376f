/*
 * Starts every request of the loan flow and routes each answer into a LiveData field. Each method
 * tells AnalyticsTracker a request starts, then hands the call from repository.api and its target
 * to repository.execute or, for the paged lists, the providers and the KYC cancel, to
 * executeWithActivity with the activity and a Gson TypeToken. Which call fills which field is set
 * only by the methods below; each field's doc names the answer it holds. paymentResponse is the
 * target of two methods, so its observer must tell their answers apart by type.
 */
package app.lending2

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.loan.CreateLendingRequest
import app.loan.ListLending
import app.loan.LoanApplication
import app.loan.ProviderResponse
import app.remote.ApiRepository
import com.google.gson.reflect.TypeToken
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * The loan flow's view model: providers, the loan application and its steps, the loan list and
 * a loan's detail. Each call routes the server's answer into the LiveData its screen observes;
 * the screens' observers tell the answers apart by type, so most fields hold Any?.
 */
class LendingViewModel(val repository: ApiRepository) : BaseViewModel() {

    /** Answer of creating a loan from the chosen period (LoanApplication). */
    val listResponse = MutableLiveData<Any?>()

    /** The provider's rates for the loan being made (ProviderResponse). */
    val lendingDetailResponse = MutableLiveData<Any?>()

    /** The loan amount check (LoanResponse) or the company lists of step 3 (LendingConfigResponse). */
    val paymentResponse = MutableLiveData<Any?>()

    /** Address lists of a province, district and ward (LendingAddress). */
    val cancelResponse = MutableLiveData<Any?>()

    /** The lending option lists: marriage, education, relationships, card types (LendingConfigResponse). */
    val kycResponse = MutableLiveData<Any?>()

    /** The submitted application profile (LoanApplication). */
    val summaryResponse = MutableLiveData<Any?>()

    /** Company search result (CompanyResponse). */
    val otpResponse = MutableLiveData<Any?>()

    /** A loan's detail (ListLending). */
    val statusResponse = MutableLiveData<Any?>()

    /** The loan payment started from the detail screen (ListLending). */
    val confirmResponse = MutableLiveData<Any?>()

    /** Pre-approval of the chosen card (ListLending). */
    val profileResponse = MutableLiveData<Any?>()

    /** The card request sent from card choice (ListLending). */
    val requestResponse = MutableLiveData<Any?>()

    /** The portrait check of the loan's KYC (LoanApplication). */
    val historyResponse = MutableLiveData<Any?>()

    /** A new loan request for a provider (LoanApplication). */
    val submitResponse = MutableLiveData<Any?>()

    /** Cancelling the lending KYC, so the user verifies again (ResponseCommon). */
    val kycCancelResponse = MutableLiveData<Any?>()

    /** A page of the user's loans (ResponseCommon with a list of ListLending). */
    val lendingListResponse = MutableLiveData<Any?>()

    /** The user's verified identity (KycResponse). */
    val kycInfoResponse = MutableLiveData<Any?>()

    /** The lending providers (ResponseCommon with a list of ProviderResponse). */
    val providerResponse = MutableLiveData<Any?>()

    /**
     * Attaches the tracker to the view model's disposables before any method below can start a
     * request.
     */
    init {
        AnalyticsTracker.attach(disposables)
    }

    /**
     * createLending answers with a LoanApplication, which lands in listResponse.
     */
    fun submitLoan(request: CreateLendingRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createLending(request), listResponse)
    }

    fun getLendingDetail(idProvider: String?, idLoanRequest: String?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getLendingProviderDetail(idProvider, idLoanRequest), lendingDetailResponse)
    }

    /**
     * Shares paymentResponse with getPaymentStatusCall: a LoanResponse comes from here, a
     * LendingConfigResponse from there.
     */
    fun fetchLoanInfo(request: CreateLendingRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.checkLoanAmount(request), paymentResponse)
    }

    /**
     * Any of province, district and ward may be null; all three go to getLendingAddress as given.
     */
    fun fetchRegistrationAddress(province: Int?, district: Int?, ward: Int?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getLendingAddress(province, district, ward), cancelResponse)
    }

    fun fetchLendingSummary() {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getLendingConfig(), kycResponse)
    }

    /**
     * Fills the same field as fetchLoanInfo, so whichever answer arrives last is the value
     * observers see.
     */
    fun getPaymentStatusCall() {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getLendingCompanies(), paymentResponse)
    }

    fun submitLendingCall(loanApplication: LoanApplication) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.updateLendingProfile(loanApplication), summaryResponse)
    }

    /** Searches the companies by name, the first page of PAGE_SIZE. */
    fun searchLendingList(mActivity: BaseActivity, companyName: String?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.searchLendingCompany(FIRST_PAGE, PAGE_SIZE, companyName), otpResponse)
    }

    fun lenedingDetail(idLoanRequest: String?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getLendingDetail(idLoanRequest), statusResponse)
    }

    /**
     * The ListLending answer is what a payment-handling observer reads a payment URL or an already
     * paid loanPayment from.
     */
    fun confirmLending(request: CreateLendingRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.initiateLoanPayment(request), confirmResponse)
    }

    fun getProfile(request: CreateLendingRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.preApproveLending(request), profileResponse)
    }

    fun requestAction(request: CreateLendingRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.updateLendingInfo(request), requestResponse)
    }

    fun fetchLendingHistory(request: CreateLendingRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.submitLendingKyc(request), historyResponse)
    }

    fun submitLendingRequest(request: CreateLendingRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.initLending(request), submitResponse)
    }

    /**
     * Starts the user's verification over: the lending KYC is cancelled, and the screen that
     * observes kycCancelResponse opens the identity verification once the server agrees.
     */
    fun start(mActivity: BaseActivity) {
        AnalyticsTracker.onRequestStart()
        // Unlike the plain execute calls this one also takes the activity and a Gson TypeToken;
        // here the token captures only Any?.
        repository.executeWithActivity(repository.api.cancelLendingKyc(), mActivity, kycCancelResponse,
            object : TypeToken<Any?>() {})
    }

    /** Loads one page (counted from 1) of the user's loans, with a provider's only when one is given. */
    fun loadLendingList(mActivity: BaseActivity, page: Int, idProvider: String?) {
        AnalyticsTracker.onRequestStart()
        // The anonymous TypeToken subclass keeps ArrayList<ListLending> at runtime, which erasure
        // would otherwise lose; page goes as given and PAGE_SIZE sets each page's length at 20.
        repository.executeWithActivity(repository.api.getLendingRequests(page, PAGE_SIZE, idProvider), mActivity,
            lendingListResponse, object : TypeToken<ArrayList<ListLending>>() {})
    }

    fun getKycInfo() {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getKyc(), kycInfoResponse)
    }

    fun loadProviders(mActivity: BaseActivity) {
        AnalyticsTracker.onRequestStart()
        // Same route as the loan list, with ArrayList<ProviderResponse> as the captured type and
        // no paging.
        repository.executeWithActivity(repository.api.getLendingProviders(), mActivity, providerResponse,
            object : TypeToken<ArrayList<ProviderResponse>>() {})
    }

    /**
     * FIRST_PAGE is 1 because pages are counted from 1; PAGE_SIZE 20 is used by both the company
     * search and the loan list.
     */
    companion object {
        const val FIRST_PAGE = 1
        const val PAGE_SIZE = 20
    }
}
