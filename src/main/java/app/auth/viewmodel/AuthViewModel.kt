package app.auth.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.renlaria.foxpay.feature.base.BaseActivity
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.repository2.ApiDataSource
import app.bank.KycResponse
import app.auth.request.ConfirmOtpRequest
import app.auth.request.LoginRequest
import app.auth.request.OtpRequest
import app.auth.request.RequestParams
import app.auth.request.SsoLoginRequest
import app.auth.request.TokenRequest
import app.auth.request.UserRequest
import app.partner.PartnerRequest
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
    val resendOtpResult = MutableLiveData<Any?>()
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

    // Results of the sign-in, registration and password screens.
    val register = MutableLiveData<Any?>()
    val registerResult = MutableLiveData<Any?>()
    val registerUserResult = MutableLiveData<Any?>()
    val changePinResult = MutableLiveData<Any?>()
    val confirmData = MutableLiveData<Any?>()
    val checkPass = MutableLiveData<Any?>()
    val changePass = MutableLiveData<Any?>()
    val partnerOtpResult = MutableLiveData<Any?>()
    val confirmForgotPinResult = MutableLiveData<Any?>()
    val userInfoResult = MutableLiveData<Any?>()
    val referenceResult = MutableLiveData<Any?>()
    val extraResult = MutableLiveData<Any?>()
    val ssoResult = MutableLiveData<Any?>()
    val ssoLoginResult = MutableLiveData<Any?>()
    val ssoLinkResult = MutableLiveData<Any?>()
    val videoResult = MutableLiveData<Any?>()
    /** The configuration that applies to the signed-in account (whether soft OTP is required). */
    val actionType = MutableLiveData<Any?>()

    // The settings screen reads the PIN results under these names.
    val settingsResult get() = checkRequestResult
    val pinResult get() = forgotPinResult
    val touchIdResult get() = checkPinResult

    init {
        AnalyticsTracker.attach(disposables)
    }

    fun loginWith(context: Context, request: LoginRequest) {
        val response = balanceResult
        val repository = this.repository
        val header = AppUtils.basicAuthHeader(context)
        repository.execute(repository.api.loginV2(request, header), response)
    }

    fun verifyKey(context: Context, request: TokenRequest) {
        val response = verifyResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        val header = AppUtils.basicAuthHeader(context)
        repository.execute(repository.api.getToken(request, header), response)
    }

    fun updateData(request: OtpRequest) {
        val response = paymentResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.checkUsername(request), response)
    }

    /**
     * Confirms an OTP; the request's type picks the flow: 2 forgot password, 3 sign-in on a new
     * device, anything else registration.
     */
    fun sendPayment(request: ConfirmOtpRequest) {
        val liveData = walletResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        val result = when (request.otpType) {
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

    fun resendOtp(request: ConfirmOtpRequest) {
        val response = resendOtpResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.resendOtp(request), response)
    }

    fun loadDeviceId(context: Context) {
        val response = deviceIdResult
        val repository = this.repository
        AnalyticsTracker.onRequestStart()
        val header = AppUtils.basicAuthHeader(context)
        repository.execute(repository.api.createSsoLink(header), response)
    }

    fun checkStatus(request: TokenRequest) {
        val response = statusResult
        val repository = this.repository
        repository.execute(repository.api.registerNotification(request), response)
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
        repository.execute(repository.api.updateWalletRegistryTos(request), response)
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
        repository.execute(repository.api.getMyVoucherList(null), response)
    }

    fun loadNotice() {
        val response = statusResult
        val repository = this.repository
        repository.execute(repository.api.getReferenceQr(), response)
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
        repository.execute(repository.api.getPendingPopupContent(request), liveData)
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

    /** Whether the account has a payment PIN yet (the settings screen's PIN and Touch ID rows). */
    fun loadSettings() = checkPin()

    /**
     * Signing out drops this device's push token on the server; the stored session is cleared by
     * the caller.
     */
    fun loadStatus() {
        repository.execute(repository.api.deleteNotificationToken(), statusResult)
    }

    /** The configuration for the account being signed in. */
    fun loadConfigWithLogin() {
        repository.execute(repository.api.getConfigWithLogin(), actionType)
    }

    /** The app configuration read on the splash screen. */
    fun deleteDevice() {
        repository.execute(repository.api.getAppConfig(), linkResult)
    }

    /** The signed-in user's profile, read right after a successful sign-in. */
    fun getUserInfo() {
        repository.execute(repository.api.getProfileInfo(), userInfoResult)
    }

    /** Starts registration of a phone number that has no account yet. */
    fun checkEmptyUser(request: UserRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.register(request), registerUserResult)
    }

    /** Forgot password for an account that must prove its identity card first. */
    fun sendForgotPwLanteTixRequest(request: UserRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.verifyIdentityCardForgotPassword(request), register)
    }

    /** Sets the first password of a newly registered account. */
    fun confirm(request: RequestParams) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createPassword(request), confirmData)
    }

    /** Sets a new password after the forgot-password OTP. */
    fun checkPass(request: RequestParams) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.updatePassword(request), checkPass)
    }

    /** Changes the password of a signed-in user (new password first, current one last). */
    fun changePassword(request: RequestParams) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.changePassword(request), changePass)
    }

    /** Sets the payment PIN at the end of registration. */
    fun requestRegister(request: RequestParams) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createPin(request), registerResult)
    }

    fun changePin(request: RequestParams) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.changePin(request), changePinResult)
    }

    fun confirmForgotPin(request: LoginRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.confirmForgotPin(request), confirmForgotPinResult)
    }

    fun verifyPartnerOtp(request: PartnerRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.verifyCustomerOtpLink(request), partnerOtpResult)
    }

    /** The referral code the server holds for this account, if any. */
    fun checkReference() {
        repository.execute(repository.api.checkReference(), referenceResult)
    }

    /** Checks the password before biometrics are turned on. */
    fun setExtraResult(request: LoginRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.verifyPassword(request), extraResult)
    }

    /** Exchanges the SSO authorization code for this app's session. */
    fun ssoLogin(context: Context, request: SsoLoginRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.convertSsoToken(AppUtils.basicAuthHeader(context), request), ssoResult)
    }

    /** Links the SSO account to a wallet that still needs a new password. */
    fun loginSso(request: LoginRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.confirmSsoLinkV2(request), ssoLoginResult)
    }

    /** Links the SSO account to the wallet with its current password. */
    fun loginLink(request: LoginRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.confirmSsoLink(request), ssoLinkResult)
    }

    /** Checks the face video uploaded from a new device against the account's identity. */
    fun verifyVideo(url: String?) {
        repository.execute(repository.api.verifyLivenessVideoOnNewDevice(url), videoResult)
    }

    /** Checks the payment PIN before fingerprint payment is turned on. */
    fun checkPassword(request: LoginRequest) = checkRequest(request)

    /** Reads again whether the account has a payment PIN. */
    fun refresh() = checkPin()
}
