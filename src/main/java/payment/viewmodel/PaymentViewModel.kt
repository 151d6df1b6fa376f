package payment.viewmodel

import androidx.lifecycle.MutableLiveData
import app.bank.PaymentRequest as BankPaymentRequest
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.payment.model.CardSource
import app.payment.model.CreateInvoiceFptEduRequest as CreateInvoiceRequest
import app.payment.model.InvoiceRequest
import app.payment.model.PaymentRequest
import app.remote.ApiCallback
import app.util2.AppState
import app.model2.TransactionInfo
import app.card.PurchasedCardModel
import app.card.ValidateWebInAppRequest
import app.card.ValidateWebInAppResponse
import app.payment.ScanQrRequest
import order.model.GetProductRequest
import order.model.GetProductResponse
import app.topup.model.PaymentRequest as TopupPaymentRequest
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import app.payment.model.AutoPaymentResponse
import app.payment.model.BillItemResponse
import app.payment.model.CreateAutoPaymentRequest
import app.payment.model.LimitAutoPayResponse
import com.renlaria.foxpay.feature.base.BaseActivity
import app.remote.ApiRepository
import app.payment.model.BillHistoryResponse
import com.google.gson.reflect.TypeToken
import com.renlaria.foxpay.feature.payment.repository.AutoPaymentListCallback
import com.renlaria.foxpay.feature.payment.repository.ListBillServiceCallback
import com.renlaria.foxpay.feature.payment.repository.ListProviderServiceCallback

/**
 * Every request method passes its call and the LiveData it should fill to the repository, so each
 * screen observes the matching LiveData for a result. Calls run asynchronously and return nothing.
 */
class PaymentViewModel(val repository: ApiRepository) : BaseViewModel() {
    init {
        // Registers this ViewModel's disposables with the tracker so the tracker and this
        // ViewModel share one set of subscriptions.
        AnalyticsTracker.attach(disposables)
    }

    val createPaymentResponse = MutableLiveData<Any?>()
    val submitResponse = MutableLiveData<Any?>()

    val responseSlot01 = MutableLiveData<Any?>()
    val responseSlot02 = MutableLiveData<Any?>()
    val responseSlot03 = MutableLiveData<Any?>()
    val responseSlot04 = MutableLiveData<Any?>()
    val responseSlot05 = MutableLiveData<Any?>()
    val responseSlot06 = MutableLiveData<Any?>()
    val responseSlot07 = MutableLiveData<Any?>()
    val responseSlot08 = MutableLiveData<Any?>()
    val responseSlot09 = MutableLiveData<Any?>()
    val responseSlot10 = MutableLiveData<Any?>()

    val serviceResponse = MutableLiveData<Any?>()

    /** Lowest amount threshold an automatic payment may have. */
    val limitResponse = MutableLiveData<LimitAutoPayResponse>()

    /** Answers to creating, changing and removing an automatic payment. */
    val createResponse = MutableLiveData<BillItemResponse>()
    val updateResponse = MutableLiveData<BillItemResponse>()
    val removeResponse = MutableLiveData<BillItemResponse>()

    /** One automatic payment, loaded by its id. */
    val detailResponse = MutableLiveData<AutoPaymentResponse>()

    /** The bill of a scanned static Payoo code, looked up by sendPayment. */
    val paymentInfoResult = MutableLiveData<TransactionInfo>()


    val payResponse = MutableLiveData<Any?>()
    val billResponse = MutableLiveData<Any?>()

    val autoPaymentResponse = MutableLiveData<Any?>()
    val autoPaymentUpdateResponse = MutableLiveData<Any?>()

    val billServicesResponse = MutableLiveData<Any?>()
    val providerServicesResponse = MutableLiveData<Any?>()
    val responseSlot12 = MutableLiveData<Any?>()
    val responseSlot13 = MutableLiveData<Any?>()
    val responseSlot14 = MutableLiveData<Any?>()
    val billServiceResponse = MutableLiveData<Any?>()
    val billInfoResponse = MutableLiveData<Any?>()
    val responseSlot15 = MutableLiveData<Any?>()
    val responseSlot16 = MutableLiveData<Any?>()
    val transactionsResponse = MutableLiveData<Any?>()
    val responseSlot17 = MutableLiveData<Any?>()
    val responseSlot18 = MutableLiveData<Any?>()
    val responseSlot19 = MutableLiveData<Any?>()
    val responseSlot20 = MutableLiveData<Any?>()
    val responseSlot21 = MutableLiveData<Any?>()
    val responseSlot22 = MutableLiveData<Any?>()
    val responseSlot23 = MutableLiveData<Any?>()
    val responseSlot24 = MutableLiveData<Any?>()
    val paymentStatusResponse = MutableLiveData<Any?>()

    /** The billing cycles paid (or not) of one customer code (BillHistoryResponse list). */
    val billHistoryResponse = MutableLiveData<Any?>()

    /** Bills found through the partner integration (education and Hue environment services). */
    val paymentV3Result = MutableLiveData<TransactionInfo>()
    val paymentV1Result = MutableLiveData<TransactionInfo>()

    /** The steps of a payment asked for by a partner's page in the app. */
    val partnerInfoResponse = MutableLiveData<PurchasedCardModel>()
    val validateWebInAppResponse = MutableLiveData<ValidateWebInAppResponse>()
    val webInAppFeeResponse = MutableLiveData<CheckInfoResponse>()
    val webInAppInvoiceResponse = MutableLiveData<TransactionRequest>()
    val webInAppPaymentResponse = MutableLiveData<TransactionRequest>()
    val webInAppResultResponse = MutableLiveData<TransResultResponse>()

    /** The steps of buying a TV package from the partner's page. */
    val fptPlayProductResponse = MutableLiveData<GetProductResponse>()
    val fptPlayFeeResponse = MutableLiveData<CheckInfoResponse>()
    val fptPlayOrderResponse = MutableLiveData<TransactionRequest>()
    val fptPlayPaymentResponse = MutableLiveData<TransactionRequest>()
    val fptPlayResultResponse = MutableLiveData<TransResultResponse>()

    /** Answers on a saved bill: deleted, its automatic payment removed, or set up. */
    val paymentResult = MutableLiveData<BillItemResponse>()
    val removeBillResult = MutableLiveData<BillItemResponse>()
    val autoPayResult = MutableLiveData<BillItemResponse>()

    /** One page of the bills the user paid or saved (my bills). */
    val recentBillsResponse = MutableLiveData<Any?>()
    val responseSlot25 = MutableLiveData<Any?>()
    val responseSlot26 = MutableLiveData<Any?>()


    companion object {
        const val REQUEST_CODE_NONE = 0
    }


    fun loadBill(paymentRequest: InvoiceRequest) {
        repository.execute(repository.api.confirmBillPayment(paymentRequest), billResponse)
    }

    fun loadBillInfo(paymentRequest: InvoiceRequest) {
        repository.execute(repository.api.confirmBillGateway(paymentRequest), billInfoResponse)
    }

    fun loadBillService(paymentRequest: BankPaymentRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.loadBillService(paymentRequest), billServiceResponse)
    }

    fun submitServiceRequest(paymentRequest: CreateInvoiceRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(
            repository.api.createIntegrationInvoice(paymentRequest), paymentStatusResponse
        )
    }

    fun submitPayment(paymentRequest: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        // Payment instrument types 7 and 5 carry the stored card source
        if (paymentRequest.idPiType == 7 ||
            paymentRequest.idPiType == 5
        ) {
            // The card source starts as a token built from the stored app data. If that data is
            // absent, the token is null rather than the call failing.
            paymentRequest.cardSource =
                CardSource(cardToken = AppState.getData()?.token)

            // Stored bill data, when present, replaces the token-based source, so it takes
            // precedence. The order matters: assigning it first would let the token overwrite it.
            val billData = AppState.getBillData()
            if (billData != null) {
                paymentRequest.cardSource = billData
            }
        }
        // Other instrument types go out with whatever card source the caller already set.
        repository.execute(repository.api.createBillPayment(paymentRequest), payResponse)
    }

    fun loadTransactions(paymentRequest: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createIntegrationInvoiceV2(paymentRequest), transactionsResponse)
    }

    fun loadAutoPaymentList(mActivity: BaseActivity) {
        AnalyticsTracker.onRequestStart()
        repository.executeWithActivity(repository.api.getSubscriptionList(),
            mActivity,
            autoPaymentResponse,
            AutoPaymentListCallback())
    }

    fun submitBillPayment(paymentRequest: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        // Payment instrument types 7 and 5 carry the stored card source
        if (paymentRequest.idPiType == 7 ||
            paymentRequest.idPiType == 5
        ) {
            // Same precedence as in submitPayment: the token source is the fallback, and stored
            // bill data overrides it when non-null.
            paymentRequest.cardSource =
                CardSource(cardToken = AppState.getData()?.token)
            val billData = AppState.getBillData()
            if (billData != null) {
                paymentRequest.cardSource = billData
            }
        }
        // Unlike submitPayment, the result lands in submitResponse rather than payResponse.
        repository.execute(repository.api.validateBillPayment(paymentRequest), submitResponse)
    }

    /**
     * Like loadProviderServices, this call records no tracker event before the request. The null
     * value of noCate is passed on to the API unchanged.
     */
    fun loadBillServices(mActivity: BaseActivity, categoryId: Int, noCate: Boolean?) {
        repository.executeWithActivity(repository.api.getPaymentCategories(categoryId, noCate),
            mActivity,
            billServicesResponse,
            ListBillServiceCallback())
    }

    fun loadProviderServices(mActivity: BaseActivity, categoryId: Int) {
        repository.executeWithActivity(repository.api.getServicesByCategory(categoryId),
            mActivity,
            providerServicesResponse,
            ListProviderServiceCallback())
    }

    fun loadServiceById(mActivity: BaseActivity, serviceID: String) {
        AnalyticsTracker.onRequestStart()
        // This call goes straight through enqueue with an ApiCallback rather than through the
        // repository's execute helpers. The last argument, 2, is passed to ApiCallback as it
        // stands.
        repository.api.getServiceRecentBills(serviceID).enqueue(ApiCallback(repository,
            serviceResponse,
            mActivity,
            2))
    }

    fun createPayment(
        code: String?,
        cate: String?,
        amount: Long?,
        isAuto: Boolean?
    ) {
        // Any of the four values may be null and is placed into the request as given. The
        // remaining PaymentRequest fields keep their defaults.
        val paramsRequest = PaymentRequest(
            amount = amount,
            contract = code,
            serviceId = cate,
            autoPay = isAuto
        )
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getBillDetail(paramsRequest), createPaymentResponse)
    }



    /** The page and terms of the partner of [partnerType]. */
    fun loadPartnerInfo(partnerType: Int) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getPartnerInfoWebInApp(partnerType), partnerInfoResponse)
    }

    /** Has the partner check the order of its page. */
    fun validateWebInApp(request: ValidateWebInAppRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.validateWebInAppInvoice(request), validateWebInAppResponse)
    }

    /** Fees and limits of paying the page's order from the chosen money source. */
    fun checkWebInAppFee(request: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.validateEcomPayment(request), webInAppFeeResponse)
    }

    /** Creates the invoice of the page's order. */
    fun payWebInApp(request: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createWebInAppInvoice(request), webInAppInvoiceResponse)
    }

    /** Pays the created invoice from the chosen money source; the answer says how to authorise it. */
    fun requestPaymentMethod(request: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.selectPaymentMethod(request), webInAppPaymentResponse)
    }

    /** Authorises the payment with the PIN. */
    fun authenticateWebInApp(request: ScanQrRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.authenticateEcomPayment(request), webInAppResultResponse)
    }

    fun loadFptPlayProduct(request: GetProductRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getProductDetails(request), fptPlayProductResponse)
    }

    fun checkFptPlayFee(request: TopupPaymentRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.validateEcommerce(request), fptPlayFeeResponse)
    }

    fun createFptPlayOrder(request: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createEcommerceInvoice(request), fptPlayOrderResponse)
    }

    /** Pays the ordered package from the chosen money source. */
    fun createPayment(request: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.selectPaymentMethod(request), fptPlayPaymentResponse)
    }

    fun authenticateFptPlay(request: InvoiceRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.authenticateEcommerce(request), fptPlayResultResponse)
    }

    /** Sets up automatic payment of the saved bill [request] (its contract and service). */
    fun enableAutoPay(request: TransactionInfo) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createSubscription(request), autoPayResult)
    }

    /** Removes the automatic payment of the saved bill with [request]'s contract. */
    fun disableAutoPay(request: TransactionInfo) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.cancelSubscription(request), removeBillResult)
    }

    /** Deletes the saved bill of [contract]. */
    fun cancelAutoPay(contract: String?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.deleteBill(contract), paymentResult)
    }

    fun loadRecentBills(page: Int, pageSize: Int) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getRecentBills(page, pageSize), recentBillsResponse)
    }

    /** Looks up the bills of a customer code at an education or Hue environment partner. */
    fun createPaymentV3(paymentRequest: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.queryBillIntegration(paymentRequest), paymentV3Result)
    }

    /** Looks up every current postpaid amount of a customer code at the university partner. */
    fun createPaymentV1(paymentRequest: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.queryBill(paymentRequest), paymentV1Result)
    }

    /**
     * Looks up the bill behind a scanned static Payoo code (its QR info and the amount the user
     * entered); the answer goes to paymentInfoResult.
     */
    fun sendPayment(paymentRequest: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.queryBill(paymentRequest), paymentInfoResult)
    }

    /**
     * The same bill lookup for a static Payoo code scanned from the sign-in screen; the answer
     * (TransactionInfo) goes to responseSlot25, which that screen observes.
     */
    fun updateInfoPaymentMobile(paymentRequest: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.queryBill(paymentRequest), responseSlot25)
    }

    /** Loads the lowest amount threshold allowed for automatic payments into limitResponse. */
    fun loadKycLimit() {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getLimitAmountThreshold(), limitResponse)
    }

    fun getAutoPaymentDetails(id: String?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getSubscriptionDetail(id), detailResponse)
    }

    /**
     * Sets up automatic payment of the bill in [data], confirmed with [pin]: on day [autoPayDay]
     * of each month (0 when the bill's own due date is used), up to [amountThreshold] (0 for no
     * limit), applying vouchers when [applyVoucher].
     */
    fun requestCreateAutoPayment(
        pin: String?,
        data: AutoPaymentResponse,
        autoPayDay: Int,
        amountThreshold: Long,
        applyVoucher: Boolean
    ) {
        AnalyticsTracker.onRequestStart()
        val request = CreateAutoPaymentRequest(
            contract = data.getContract(),
            serviceId = data.getServiceId(),
            autoPayDay = autoPayDay,
            amountThreshold = amountThreshold,
            applyVoucher = applyVoucher,
            password = pin,
            fullName = data.getOwner()
        )
        repository.execute(repository.api.createSubscriptionRequest(request), createResponse)
    }

    /** Changes the day, threshold and voucher use of the automatic payment [data]. */
    fun requestUpdateAutoPayment(
        pin: String?,
        autoPayDay: Int,
        amountThreshold: Long,
        data: AutoPaymentResponse,
        applyVoucher: Boolean
    ) {
        AnalyticsTracker.onRequestStart()
        val request = CreateAutoPaymentRequest(
            contract = data.getContract(),
            requestId = data.getAccountId(),
            serviceId = data.getServiceId(),
            autoPayDay = autoPayDay,
            amountThreshold = amountThreshold,
            applyVoucher = applyVoucher,
            password = pin,
            fullName = data.getOwner()
        )
        repository.execute(repository.api.updateSubscription(request), updateResponse)
    }

    /**
     * Removes an automatic payment, known by its own id [requestId] or, when opened from a bill,
     * by [secondaryId]. The screen sends it once the user has confirmed ([action] 2).
     */
    fun requestRemoveAutoPayment(action: Int, pin: String?, secondaryId: String?, requestId: String?) {
        AnalyticsTracker.onRequestStart()
        val request = CreateAutoPaymentRequest(
            requestId = requestId ?: secondaryId,
            password = pin
        )
        repository.execute(repository.api.deleteSubscription(request), removeResponse)
    }

    /** Loads the payment history of the bill with customer code [contract]. */
    fun getBillHistory(activity: BaseActivity, contract: String?) {
        AnalyticsTracker.onRequestStart()
        repository.executeWithActivity(
            repository.api.getBillHistory(contract), activity, billHistoryResponse,
            object : TypeToken<ArrayList<BillHistoryResponse>>() {}
        )
    }

    /**
     * A scanned VNPay QR: checked first (fees, responseSlot12); once checked, the same request
     * with createTransaction set creates the transaction to confirm with the PIN (responseSlot13).
     */
    fun createPaymentOrder2(request: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        if (request.createTransaction == true) {
            repository.execute(repository.api.createVnpayQr(request), responseSlot13)
        } else {
            repository.execute(repository.api.validateVnpayQr(request), responseSlot12)
        }
    }

    /** Confirms the VNPay QR payment with the credential from the PIN screen (responseSlot14). */
    fun payInvoice(request: InvoiceRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.confirmVnpayQr(request), responseSlot14)
    }
}
