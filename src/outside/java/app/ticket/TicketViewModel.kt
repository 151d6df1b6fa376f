package app.ticket

import androidx.lifecycle.MutableLiveData
import app.util4.StringUtils
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.payment.ScanQrRequest
import app.payment.model.CardSource
import app.model.request.CashInRequest
import app.util2.AppState
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.scanqr.repository.MoveekHistoryTypeToken
import app.remote.ApiRepository as ScanQrRepository

class TicketViewModel(
    val repository: ScanQrRepository
) : BaseViewModel() {

    init {
        // Hands this model's disposables to the tracker so its subscriptions are cleared with the
        // model.
        AnalyticsTracker.attach(disposables)
    }

    val ticketsResult = MutableLiveData<Any>()
    val paymentResult = MutableLiveData<Any>()
    val orderResult = MutableLiveData<Any>()
    val detailResult = MutableLiveData<Any>()
    val extraResult1 = MutableLiveData<Any>()
    val extraResult2 = MutableLiveData<Any>()
    val extraResult3 = MutableLiveData<Any>()
    val extraResult4 = MutableLiveData<Any>()
    val extraResult5 = MutableLiveData<Any>()
    val extraResult6 = MutableLiveData<Any>()
    /**
     * Receives the outcome of getMoveekHistory.
     */
    val historyResult = MutableLiveData<Any>()
    val extraResult7 = MutableLiveData<Any>()
    val extraResult8 = MutableLiveData<Any>()
    val extraResult9 = MutableLiveData<Any>()

    /** The answer to a scanned lucky-money QR: done, or a PIN still asked for. */
    val lixiResult = MutableLiveData<Any>()

    /** The answer to the lucky money confirmed with the PIN. */
    val lixiConfirmResult = MutableLiveData<Any>()


    fun loadTickets(request: ScanQrRequest) {
        val responseData = ticketsResult
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.scanQr(request), responseData)
    }

    fun getMoveekHistory(
        mActivity: BaseActivity, paramsList: ArrayList<*>?,
        isShowLoading: Boolean, startTime: Long?, endTime: Long?
    ) {
        val responseData = historyResult
        if (isShowLoading) AnalyticsTracker.onRequestStart()
        // Keeps only digits, dots, commas and square brackets, so a list of 12, 34 is sent as
        // "[12,34]" with the space removed; a null list stays null.
        val list = paramsList?.toString()?.replace(Regex("[^0-9.,\\[\\]]"), "")
        repository.executeWithActivity(
            repository.api.getMoveekHis(
                startTime, endTime, "moveek",
                list
            ), mActivity, responseData, MoveekHistoryTypeToken()
        )
    }

    /**
     * Unlike the other requests, this one shows no loading indicator.
     */
    fun loadDetail(request: ScanQrRequest) {
        val responseData = detailResult
        repository.execute(repository.api.authenticateEcomPayment(request), responseData)
    }

    fun submitOrder(request: ScanQrRequest) {
        val responseData = orderResult
        AnalyticsTracker.onRequestStart()
        // Instrument types 5 and 7 are sent with a card source
        if (request.idPiType == 5
            || request.idPiType == 7
        ) {
            request.cardSource = CardSource(cardToken = AppState.bankResponse?.token)
            if (AppState.cardSource != null) request.cardSource = AppState.cardSource
        }
        repository.execute(repository.api.selectPaymentMethodV2(request), responseData)
    }

    fun submitPayment(request: ScanQrRequest) {
        val responseData = paymentResult
        AnalyticsTracker.onRequestStart()
        // A card source already on the request is kept; only a missing one is filled in for types
        // 5 and 7.
        if (request.cardSource == null) {
            if (request.idPiType == 5
                || request.idPiType == 7
            ) {
                request.cardSource = CardSource(cardToken = AppState.bankResponse?.token)
                if (AppState.cardSource != null) request.cardSource = AppState.cardSource
            }
        }
        repository.execute(repository.api.validateEcomPaymentV2(request), responseData)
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
