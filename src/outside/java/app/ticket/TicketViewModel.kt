package app.ticket

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.payment.ScanQrRequest
import app.payment.model.CardSource
import app.model.request.CashInRequest
import app.util2.AppState
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.scanqr.repository.MoveekHistoryTypeToken
import app.remote.ApiRepository as ScanQrRepository

/**
 * A bought coach ticket: its detail (the invoice with passengers, trip and cancel state) and the
 * refund rules that apply when it is cancelled; and the check of a scanned soft OTP challenge.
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

    /** The answer to a scanned lucky-money QR: done, or a PIN still asked for. */
    val lixiResult = MutableLiveData<Any>()

    /** The answer to the lucky money confirmed with the PIN. */
    val lixiConfirmResult = MutableLiveData<Any>()


    /** Has the server check a scanned code (for a challenge, type "validate_soft_otp"). */
    fun loadTickets(request: ScanQrRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.scanQr(request), ticketsResult)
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
