/*
 * Starts the soft token's requests and hands each answer to the LiveData its screen watches. Every
 * method tells AnalyticsTracker a request is starting, builds the call from repository.api and
 * passes it with a target LiveData to repository.execute. registerSmartOtp and activateSmartOtp
 * are each reached by two methods with different targets, so a screen observing one field never
 * gets answers meant for another.
 */
package app.lantetix.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.model3.SuccessResponse
import app.remote.ApiRepository
import ekyc.model.ActiveVerifyRequest
import ekyc.model.AdvanceVerifyRequest
import ekyc.model.RegisterLanteTixRequest
import ekyc.model.RegisterLanteTixResponse

/**
 * The soft token's activation: the server sends an activation code (activate), the code is
 * verified, the token is registered with the user's PIN and the registration verified. Each
 * screen observes the answers it needs.
 */
class ActivationLanteTixViewModel(val repository: ApiRepository) : BaseViewModel() {

    // ActivationLanteTixFragment: the registration with the chosen PIN, the verified activation
    // code, and the verified registration.
    val verifyCurrentOtpResult = MutableLiveData<RegisterLanteTixResponse>()
    val activeCurrentOtpResult = MutableLiveData<SuccessResponse>()
    val savePinOtpNewResponse = MutableLiveData<SuccessResponse>()

    // ActivationLanteTixPersonalFragment: the verified activation code (SuccessResponse), the
    // registration (RegisterLanteTixResponse), and a newly sent code (SuccessResponse).
    val registerLiveData = MutableLiveData<Any?>()
    val activeLiveData = MutableLiveData<Any?>()
    val otpStatusLiveData = MutableLiveData<Any?>()

    // GuideLanteTixFragment: the activation code sent (SuccessResponse).
    val update = MutableLiveData<Any?>()

    /**
     * Attaches the tracker to the view model's disposables before any method below can start a
     * request.
     */
    init {
        AnalyticsTracker.attach(disposables)
    }

    /**
     * Checks the activation code; the answer lands in activeCurrentOtpResult, which
     * ActivationLanteTixFragment watches.
     */
    fun activate(request: ActiveVerifyRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.verifySmartOtpActivate(request), activeCurrentOtpResult)
    }

    fun register(request: RegisterLanteTixRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.registerSmartOtp(request), verifyCurrentOtpResult)
    }

    fun verifySmartOtpRegister(request: AdvanceVerifyRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.verifySmartOtpRegister(request), savePinOtpNewResponse)
    }

    /**
     * Same registerSmartOtp call as register, but the answer goes to activeLiveData, whose
     * observer tells answers apart by type.
     */
    fun registerLanteTix(request: RegisterLanteTixRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.registerSmartOtp(request), activeLiveData)
    }

    fun resendOtp(request: ActiveVerifyRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.activateSmartOtp(request), otpStatusLiveData)
    }

    /**
     * Same activateSmartOtp call as resendOtp; only the target differs, update for
     * GuideLanteTixFragment.
     */
    fun activeVerify(request: ActiveVerifyRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.activateSmartOtp(request), update)
    }
}
