/*
 * Runs the merchant-flow payment in three calls, each announced to AnalyticsTracker and sent
 * through repository.execute. submitOrder opens the order, submitPayment creates the invoice, and
 * confirmPayment confirms it with the PIN. The first two take the same ScanQrRequest, which
 * toPaymentRequest converts to a PaymentRequest.
 */
package payment.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.payment.ScanQrRequest
import app.payment.model.InvoiceRequest
import app.payment.model.PaymentRequest
import app.remote.ApiRepository
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest

/**
 * Pays partner bills that go through the merchant (e-commerce) flow: tuition and environment
 * fees. The screen builds one ScanQrRequest for the order and completes it for the invoice; the
 * PIN confirms the invoice.
 */
class EduPaymentViewModel(private val repository: ApiRepository) : BaseViewModel() {

    init {
        AnalyticsTracker.attach(disposables)
    }

    /** The order opened with the merchant and terminal; its orderId goes into the invoice. */
    val orderLiveData = MutableLiveData<TransactionRequest>()

    /** The invoice created for the order, waiting for the PIN. */
    val paymentLiveData = MutableLiveData<TransactionRequest>()

    /** Result of the PIN confirmation. */
    val confirmLiveData = MutableLiveData<TransResultResponse>()

    fun submitOrder(request: ScanQrRequest) {
        AnalyticsTracker.onRequestStart()
        // The answer in orderLiveData carries the orderId, which the screen copies into the
        // request before calling submitPayment.
        repository.execute(repository.api.selectPaymentMethod(toPaymentRequest(request)), orderLiveData)
    }

    fun submitPayment(request: ScanQrRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(
            repository.api.createIntegrationInvoiceV2(toPaymentRequest(request)), paymentLiveData
        )
    }

    fun confirmPayment(request: InvoiceRequest) {
        AnalyticsTracker.onRequestStart()
        // Confirmation goes through the e-commerce authentication call, not the bill confirmation.
        repository.execute(repository.api.authenticateEcommerce(request), confirmLiveData)
    }

    /**
     * Copies the request field by field. A ScanQrRequest field not named here never reaches the
     * server, so a new field has to be added to this list.
     */
    private fun toPaymentRequest(request: ScanQrRequest): PaymentRequest {
        return PaymentRequest(
            amount = request.amount,
            idPiType = request.idPiType,
            idPiFrom = request.idPiFrom,
            promotionCode = request.promotionCode,
            paymentFeeAmount = request.paymentFeeAmount,
            cashinFeeAmount = request.cashinFeeAmount,
            qrInfo = request.qrInfo,
            serviceCode = request.serviceCode,
            merchantCode = request.merchantCode,
            terminalCode = request.terminalCode,
            orderId = request.orderId,
            description = request.description,
            cardSource = request.cardSource
        )
    }
}
