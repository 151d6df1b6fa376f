/*
 * Each load or reset method makes one api call and passes it, with its own LiveData field, to
 * repository.execute, so observers of one field see only that request's answers. The fields are
 * created without a value, so each holds null until execute delivers to it.
 */
package app.transactionresult

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.payment.model.InvoiceRequest
import app.repository.ApiRepository
import app.transaction.TransactionResultResponse
import model.TransactionResponse

/**
 * The result screen's requests: the outcome of a finished transaction, read from the endpoint of
 * its kind (a transfer, a payment with its reference, any other transaction), the state of a
 * transaction left by a gateway page, and the reset of a Bizfone order. Each answer arrives on its own LiveData.
 */
class TransactionResultViewModel(val repository: ApiRepository) : BaseViewModel() {
    val transferResult = MutableLiveData<TransactionResponse?>()
    val paymentResult = MutableLiveData<TransactionResponse?>()
    val transactionResult = MutableLiveData<TransactionResponse?>()
    val resetResponse = MutableLiveData<Any?>()
    val detailResult = MutableLiveData<TransactionResultResponse?>()

    /**
     * disposables comes from BaseViewModel and is handed to AnalyticsTracker once, when the view
     * model is built, before any load can run.
     */
    init {
        AnalyticsTracker.attach(disposables)
    }

    fun loadTransferResult(transactionId: String) {
        repository.execute(repository.api.getTransferResult(transactionId), transferResult)
    }

    /** A payment's outcome; [reference] is the payment reference kept when it was sent. */
    fun loadPaymentResult(transactionId: String, reference: String?) {
        // reference is forwarded as given, null included.
        repository.execute(repository.api.getPaymentResult(transactionId, reference), paymentResult)
    }

    fun loadTransactionResult(transactionId: String) {
        repository.execute(repository.api.getTransactionResult(transactionId), transactionResult)
    }

    /**
     * The state of a transaction by its invoice id, as the gateway pages leave it;
     * [transactionType] narrows it to one kind of transaction (e.g. "lending").
     */
    fun loadTransactionDetail(invoiceId: String?, transactionType: String?) {
        // Only this load and the reset below call onRequestStart before the request; the three
        // result loaders go straight to execute.
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getTransactionDetail(invoiceId, transactionType), detailResult)
    }

    /** Releases the Bizfone order of the invoice, so it can be bought again. */
    fun resetBizfone(invoiceId: String?) {
        AnalyticsTracker.onRequestStart()
        // A null invoice id becomes an empty string, so an InvoiceRequest is always built; e.g. a
        // null id sends InvoiceRequest("").
        repository.execute(repository.api.resetBizfone(InvoiceRequest(invoiceId ?: "")), resetResponse)
    }
}
