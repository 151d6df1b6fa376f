package app.auth.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.p2_2
import com.renlaria.foxpay.feature.base.BaseActivity
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.repository2.ApiDataSource
import app.bank.KycResponse
import requests.CardType
import app.auth.request.LoginRequest
import app.auth.request.OtpRequest
import app.auth.request.RequestParams
import app.auth.request.TokenRequest
import app.auth.request.UserRequest
import api.response.PopupResponse
import app.util2.AppState
import app.util2.AppUtils

class AuthViewModel(
    val repository: ApiDataSource,
) : BaseViewModel() {
    val verifyResult = MutableLiveData<Any?>()
    val paymentResult = MutableLiveData<Any?>()
    val linkResult = MutableLiveData<Any?>()
    val walletResult = MutableLiveData<Any?>()

    init {
        MutableLiveData<Any?>()
        MutableLiveData<Any?>()
    }

    val balanceResult = MutableLiveData<Any?>()
    val settingsResult = MutableLiveData<Any?>()
    val deviceResult = MutableLiveData<Any?>()
    val profileResult = MutableLiveData<Any?>()
    val srcResult = MutableLiveData<Any?>()

    init {
        MutableLiveData<Any?>()
    }

    val bindingResult = MutableLiveData<Any?>()
    val statusResult = MutableLiveData<Any?>()
    val kycResult = MutableLiveData<Any?>()
    val storeResult = MutableLiveData<Any?>()
    val billResult = MutableLiveData<Any?>()
    val cardResult = MutableLiveData<Any?>()
    val pendingResult = MutableLiveData<Any?>()
    val voucherResult = MutableLiveData<Any?>()
    val notUseFoxpayResult = MutableLiveData<Any?>()
    val deviceIdResult = MutableLiveData<Any?>()
    val lendingResult = MutableLiveData<Any?>()
    val transferResult = MutableLiveData<Any?>()
    val identityResult = MutableLiveData<Any?>()
    val bankResult = MutableLiveData<Any?>()
    val cardLinkResult = MutableLiveData<Any?>()
    val resetPinResult = MutableLiveData<Any?>()
    val createPinResult = MutableLiveData<Any?>()
    val checkRequestResult = MutableLiveData<Any?>()
    val balanceCheckResult = MutableLiveData<Any?>()
    val forgotPinResult = MutableLiveData<Any?>()
    val noticeResult = MutableLiveData<Any?>()
    val checkPinResult = MutableLiveData<Any?>()
    val popupResult = MutableLiveData<Any?>()
    val profileStatusResult = MutableLiveData<Any?>()
    val walletTosResult = MutableLiveData<Any?>()


    init {
        AnalyticsTracker.addDisposable(disposables)
    }

    fun loginWith(context: Context, request: LoginRequest) {
        val response = balanceResult
        val repository = this.repository
        val isDevice = AppState.enabled
        val header = AppUtils.getHeaderValue(context)
        repository.execute(repository.api.loginV2(request, header), response)
    }

    fun verifyKey(context: Context, request: TokenRequest) {
        val response = verifyResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        val header = AppUtils.getHeaderValue(context)
        repository.api
            .requestToken(request, header)
            .enqueue(p2_2(0, repository, response))
    }

    fun updateData(request: OtpRequest) {
        val response = paymentResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.checkUsername(request), response)
    }

    fun sendPayment(request: CardType) {
        val liveData = walletResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        val result = when (request.getType()) {
            2 -> repository.api.confirmForgotPassword(request)
            3 -> repository.api.verifyAuthenOtp(request)
            else -> repository.api.confirmRegisterOtp(request)
        }
        repository.execute(result, liveData)
    }

    fun submitKyc(userRequest: UserRequest) {
        val response = kycResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.updateReference(userRequest), response)
    }

    fun updateProfile(request: UserRequest) {
        val response = profileResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.searchProfile(request), response)
    }

    fun changeSettings(request: CardType) {
        val response = settingsResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.sendVolatility(request), response)
    }

    fun loadDeviceId(context: Context) {
        val response = deviceIdResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        val header = AppUtils.getHeaderValue(context)
        repository.execute(repository.api.createSsoLink(header), response)
    }

    fun checkStatus(request: TokenRequest) {
        val response = statusResult
        val repository = this.repository
        repository.execute(repository.api.registerNotifications(request), response)
    }

    fun addDevice(request: UserRequest) {
        val response = deviceResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.forgotPassword(request), response)
    }

    fun updateWalletTos(request: KycResponse) {
        val response = walletTosResult
        val repository = this.repository
        repository.execute(repository.api.updateWalletTosAgreement(request), response)
    }

    fun loadProfileStatus() {
        val response = profileStatusResult
        val repository = this.repository
        repository.execute(repository.api.getProfileStatus(), response)
    }

    fun loadVoucher() {
        val response = voucherResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getVoucher(), response)
    }

    fun loadNotice() {
        val response = statusResult
        val repository = this.repository
        repository.execute(repository.api.getRefQr(), response)
    }

    fun loadPopup(mActivity: BaseActivity) {
        val response = pendingResult
        val repository = this.repository
        repository.getPopup(mActivity, response)
    }

    fun loadNotUseFoxpay(mActivity: BaseActivity, page: Int) {
        val response = notUseFoxpayResult
        val repository = this.repository
        repository.getNotUseFoxpay(mActivity, page, response)
    }

    fun addCard(request: PopupResponse) {
        val liveData = cardResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getPendingPopup(request), liveData)
    }

    fun checkRequest(request: LoginRequest) {
        val response = checkRequestResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.verifyPin(request), response)
    }

    fun createPin(request: RequestParams) {
        val response = createPinResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createPin(request), response)
    }

    fun forgotPin(request: RequestParams) {
        val response = forgotPinResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.forgotPin(request), response)
    }

    fun checkPin() {
        val liveData = checkPinResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.checkPin(), liveData)
    }
}
