package app.ticket

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.model.request.CashInRequest
import app.payment.ScanQrRequest
import app.payment.model.CardSource
import app.remote.ApiRepository
import app.util2.AppState

/**
 * A bought coach ticket: its detail (the invoice with passengers, trip and cancel state) and the
 * refund rules that apply when it is cancelled; the check of a scanned soft OTP challenge; paying
 * a scanned merchant QR (the order with its money source, its validation, the authentication with
 * the PIN); and lucky money sent through a scanned QR.
 */
class TicketViewModel(val repository: ApiRepository) : BaseViewModel() {

    /** The refund rules and policy page of a cancelled ticket (TicketCancel). */
    val cancelResult = MutableLiveData<Any?>()

    /** A ticket's detail (DetailCoachResponse). */
    val detailLiveData = MutableLiveData<Any?>()

    /** The server's reading of a scanned soft OTP challenge code (ScanQrResponse). */
    val ticketsResult = MutableLiveData<Any?>()

    init {
        AnalyticsTracker.attach(disposables)
    }

    /** Loads the detail of the ticket bought with invoice [invoiceId]. */
    fun startCheckDetailCoach(invoiceId: String?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getTorvodorTicketDetail(invoiceId), detailLiveData)
    }

    /** Loads the refund rules of the ticket booked as [bookingCode]. */
    fun requestCancel(bookingCode: String?) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getTorvodorRefundMechanism(bookingCode), cancelResult)
    }

    /** Has the server check a scanned code (for a challenge, type "validate_soft_otp"). */
    fun loadTickets(request: ScanQrRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.scanQr(request), ticketsResult)
    }

    /** The order of a scanned QR with its money source (ScanQrResponse). */
    val orderResult = MutableLiveData<Any?>()

    /** The validated payment of the order, with its fees (CheckInfoResponse). */
    val paymentResult = MutableLiveData<Any?>()

    /** The payment authenticated with the PIN (TransResultResponse). */
    val detailResult = MutableLiveData<Any?>()

    /** The answer to a scanned lucky-money QR: done, or a PIN still asked for. */
    val lixiResult = MutableLiveData<Any?>()

    /** The answer to the lucky money confirmed with the PIN. */
    val lixiConfirmResult = MutableLiveData<Any?>()

    /**
     * Makes the order of a scanned QR with the chosen money source. Card sources (types 5 and 7)
     * carry the chosen card's token, or the card source the user entered.
     */
    fun submitOrder(request: ScanQrRequest) {
        AnalyticsTracker.onRequestStart()
        if (request.idPiType == 5 || request.idPiType == 7) {
            request.cardSource = CardSource(cardToken = AppState.bankResponse?.token)
            if (AppState.cardSource != null) request.cardSource = AppState.cardSource
        }
        repository.execute(repository.api.selectPaymentMethodV2(request), orderResult)
    }

    /** Validates the payment of the order; a card source already on the request is kept. */
    fun submitPayment(request: ScanQrRequest) {
        AnalyticsTracker.onRequestStart()
        if (request.cardSource == null && (request.idPiType == 5 || request.idPiType == 7)) {
            request.cardSource = CardSource(cardToken = AppState.bankResponse?.token)
            if (AppState.cardSource != null) request.cardSource = AppState.cardSource
        }
        repository.execute(repository.api.validateEcomPaymentV2(request), paymentResult)
    }

    /** Authenticates the payment with the credential from the PIN screen. */
    fun loadDetail(request: ScanQrRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.authenticateEcomPayment(request), detailResult)
    }

    /** Sends lucky money through the scanned QR of [request], for its amount (null: random). */
    fun sendLixi(request: ScanQrRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createLuckyMoneyQr(request), lixiResult)
    }

    /** Confirms the lucky money of [request] with the PIN it carries. */
    fun confirmLixi(request: CashInRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.confirmLuckyMoneyQr(request), lixiConfirmResult)
    }
}
