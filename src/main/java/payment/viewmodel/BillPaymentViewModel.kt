/*
 * Wraps the bill payment API. Each method marks a request start for AnalyticsTracker and hands one
 * repository call to execute, together with the LiveData that receives its answer. The flow runs
 * submitBillPayment to check the amount, then submitPayment or loadTransactions to create the
 * invoice into paymentLiveData, then loadBill to confirm it with the PIN.
 */
package payment.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.payment.model.CardSource
import app.payment.model.CreateInvoiceFptEduRequest
import app.payment.model.InvoiceRequest
import app.payment.model.PaymentRequest
import app.remote.ApiRepository
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import app.util2.AppState

/**
 * Pays a bill that has several periods or extra bills to choose from (the additional bills
 * screen): validation of the chosen amount, invoice creation, PIN confirmation. Each call posts its
 * answer to the LiveData of that step.
 */
class BillPaymentViewModel(private val repository: ApiRepository) : BaseViewModel() {

    init {
        // Runs once per instance, before any method below can start a request.
        AnalyticsTracker.attach(disposables)
    }

    /** Bills of the service refreshed from the server. */
    val fetchBillsLiveData = MutableLiveData<Any?>()

    /** Result of the PIN confirmation of a created invoice. */
    val transResultLiveData = MutableLiveData<TransResultResponse>()

    /** Fees and limits of the chosen amount and money source. */
    val checkInfoLiveData = MutableLiveData<CheckInfoResponse>()

    /** The invoice created for the payment, waiting for the PIN. */
    val paymentLiveData = MutableLiveData<TransactionRequest>()

    /** The invoice created from the chosen bills of an education or partner service. */
    val createInvoiceLiveData = MutableLiveData<TransactionRequest>()

    val invoiceLiveData = MutableLiveData<Any?>()
    val invoiceStatusLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()
    val walletErrorLiveData = MutableLiveData<Any?>()
    val cardValidationLiveData = MutableLiveData<Any?>()

    /** Confirms the invoice with the PIN. */
    fun loadBill(request: InvoiceRequest) {
        AnalyticsTracker.onRequestStart()
        // The answer lands in transResultLiveData as a TransResultResponse.
        repository.execute(repository.api.confirmBillPayment(request), transResultLiveData)
    }

    /** Validates the amount and money source before the invoice is created. */
    fun submitBillPayment(request: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.validateBillPayment(request), checkInfoLiveData)
    }

    /** Creates the bill invoice; card sources (types 5 and 7) carry the stored card. */
    fun submitPayment(request: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        // Only id types 5 and 7 get a card source. It is the stored bill card when AppState has
        // one, otherwise a new CardSource built from the saved token, which may be null. Any card
        // source already on the request is replaced.
        if (request.idPiType == 7 || request.idPiType == 5) {
            request.cardSource = AppState.getBillData()
                ?: CardSource(cardToken = AppState.getData()?.token)
        }
        repository.execute(repository.api.createBillPayment(request), paymentLiveData)
    }

    /** Creates the invoice of a partner (integration) bill, such as university fees. */
    fun loadTransactions(request: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        // Shares paymentLiveData with submitPayment, so a screen using both calls sees either
        // answer there.
        repository.execute(repository.api.createIntegrationInvoiceV2(request), paymentLiveData)
    }

    /** Creates an invoice for the chosen bills of an integration service. */
    fun submitServiceRequest(request: CreateInvoiceFptEduRequest) {
        AnalyticsTracker.onRequestStart()
        // Takes its own request type and answers in createInvoiceLiveData, not in paymentLiveData.
        repository.execute(repository.api.createIntegrationInvoice(request), createInvoiceLiveData)
    }
}
