package app.ticket

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.payment.ScanQrRequest
import app.remote.ApiRepository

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
}
