package com.renlaria.foxpay.feature.auth.ui

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener

import app.auth.callbacks.InputOtpObserver
import app.auth.viewmodel.AuthViewModel
import app.dialog.CountDownTicker as OtpCountDownTimer
import app.partner.PartnerRequest
import app.ui.binding.ConfirmOtpBinding
import app.util2.AppState
import app.util2.BackPressHandler
import api.response.RegisterResponse

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.auth.request.ConfirmOtpRequest
import app.auth.request.LoginRequest as ForgotPinOtpRequest
import app.auth.request.RequestParams as ForgotPinRequest
import app.auth.request.TokenRequest as ClientTokenRequest

/**
 * OTP entry shared by registration, forgot password, sign-in on a new device (confirm OTP),
 * partner linking and forgot PIN. The screen comes in KEY_BUNDLE_SCREEN; the results are handled
 * by InputOtpObserver, one instance per result, and the countdown by CountDownTicker kind 1.
 */
class InputOTPFragment : BaseFragment(), View.OnClickListener, BackPressHandler {
    val viewModel by viewModel<AuthViewModel>()
    var countDownTimer: CountDownTimer? = null
    var retryCount = 0
    var screenType = 0
    var requestData: RegisterResponse? = null
    var dataId: String? = null
    var backScreen: String? = null

    lateinit var binding: ConfirmOtpBinding
    var screen = ""
    var phone = ""
    var lastResult = -1
    val typeOne = 1
    val typeTwo = 2
    val typeThree = 3

    /**
     * The OTP channel picked for this request: the one chosen on the identity-card screen, else
     * the type the server gave, else the screen's own type.
     */
    val otpType: Int
        get() = requestData?.selectedOtpType ?: requestData?.type ?: screenType

    private var otpWatcher: TextWatcher? = null

    companion object {
        const val ZERO_VALUE = 0
        const val OTP_LENGTH = 6
    }

    override fun onBackPressed(): Boolean {
        handleBack()
        return true
    }

    override fun onClick(view: View?) {
        // block repeated taps on the same view for a second
        if (view == null || view.isClickable) {
            view?.isClickable = false
            view?.postDelayed({ view.isClickable = true }, 1000L)
        }
        when (view?.id) {
            R.id.vlResendOTP -> resendOtp()
            R.id.imvToolbarLeft -> handleBack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        BaseFragment.hideKeyboard(binding.pinView)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ConfirmOtpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {
        binding.vlResendOTP.setOnClickListener(this)
        binding.toolbar.leftIcon.setOnClickListener(this)

        // The code is sent as soon as all six digits are in.
        otpWatcher = binding.pinView.addTextChangedListener(afterTextChanged = {
            if ((it?.length ?: 0) >= OTP_LENGTH) submitOtp()
        })

        viewModel.walletResult.observe(this, InputOtpObserver(this, 0))
        viewModel.resendOtpResult.observe(this, InputOtpObserver(this, 1))
        viewModel.verifyResult.observe(this, InputOtpObserver(this, 2))
        viewModel.partnerOtpResult.observe(this, InputOtpObserver(this, 3))
        viewModel.confirmForgotPinResult.observe(this, InputOtpObserver(this, 4))
        viewModel.forgotPinResult.observe(this, InputOtpObserver(this, 5))
    }

    override fun initView() {
        screen = arguments?.getString("KEY_BUNDLE_SCREEN") ?: ""
        phone = arguments?.getString("KEY_BUNDLE_PHONE") ?: ""
        // A missing id becomes an empty string rather than null, so the forgot-PIN confirm request
        // always carries a string id.
        dataId = arguments?.getString("KEY_BUNDLE_DATA_ID") ?: ""
        requestData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        backScreen = arguments?.getString("KEY_BUNDLE_BACK") ?: ""
        binding.toolbar.titleText.text = getString(R.string.txt_input_otp_title)
        binding.pinView.requestFocus()
        binding.vlPhoneNumber.text = fromHtml(getString(R.string.msg_otp, phone))
        binding.vlResendOTP.text = fromHtml(getString(R.string.txt_retry_otp))

        when (screen) {
            "FORGOT_PASSWORD" -> screenType = typeTwo
            "KEY_SCREEN_LINKED_PARTNER" -> {
                // The partner flow cannot go back to an earlier step.
                binding.toolbar.leftIcon.visibility = View.GONE
                screenType = typeOne
            }
            "TYPE_SCREEN_FORGOT_PIN" -> {
                binding.toolbar.leftIcon.visibility = View.VISIBLE
                screenType = typeOne
            }
            "KEY_SCREEN_CONFIRM_OTP" -> {
                screenType = typeThree
                // The code for a sign-in on a new device is sent from here.
                viewModel.resendOtp(ConfirmOtpRequest(phone = phone, requestId = requestData?.tokenKey, otpType = typeThree))
            }
            else -> screenType = typeOne
        }
        // The wait before a resend is the remain the server gave (seconds), 60 s by default; the
        // linked-partner flow has no request data and counts 30 s.
        val remain = requestData?.remainingTime ?: if (screen == "KEY_SCREEN_LINKED_PARTNER") 30L else 60L
        startCountDown(remain * 1000)
    }

    fun handleBack() {
        // Soft-OTP entry closes the whole activity. Payment entry only pops the screen. Any other
        // entry also clears login data, disables both fingerprint flags and blanks the stored
        // credentials.
        if (backScreen == "TYPE_SCREEN_BACK_SOFT_OTP") {
            requireBaseActivity().finish()
        } else if (backScreen == "TYPE_SCREEN_BACK_PAYMENT") {
            popBackOrFinish()
        } else {
            popBackOrFinish()
            sharedPreferences.saveBoolean("KEY_FINGER_PRINT", false)
            sharedPreferences.saveBoolean("KEY_FINGER_PRINT_PAYMENT", false)
            enCryptorData.encrypt(requireBaseActivity(), "KEY_USER_NAME", "")
            enCryptorData.encrypt(requireBaseActivity(), "KEY_BIO_AUTHEN", "")
            enCryptorData.encrypt(requireBaseActivity(), "KEY_BIO_PIN", "")
        }
    }

    fun requestClientToken() {
        // The flag is set before the request so the token result handler can tell a
        // client-credentials flow apart.
        AppState.isLoggingIn = true
        viewModel.verifyKey(requireBaseActivity(), ClientTokenRequest("client_credentials"))
    }

    /**
     * Sends another code: the forgot-PIN flow asks again through forgot-pin, the others through
     * resend-otp while retries remain, after which the resend link stays off.
     */
    fun resendOtp() {
        if (screen == "TYPE_SCREEN_FORGOT_PIN") {
            viewModel.forgotPin(ForgotPinRequest())
        } else if (retryCount < 3) {
            viewModel.resendOtp(ConfirmOtpRequest(phone = phone, requestId = requestData?.tokenKey, otpType = otpType))
        } else {
            binding.vlResendOTP.isClickable = false
            binding.vlResendOTP.isEnabled = false
        }
    }

    fun submitOtp() {
        // Linked-partner and forgot-PIN flows verify through their own endpoints and return early.
        // The generic path sends the code with the request's token key and the screen's type.
        when (screen) {
            "KEY_SCREEN_LINKED_PARTNER" -> viewModel.verifyPartnerOtp(PartnerRequest(otp = getOtpInput(), tokenVerify = AppState.cytaliaRequest?.tokenVerify))
            "TYPE_SCREEN_FORGOT_PIN" -> viewModel.confirmForgotPin(ForgotPinOtpRequest(username = dataId, password = getOtpInput(), action = "forgot_pin"))
            else -> viewModel.sendPayment(
                ConfirmOtpRequest(phone = phone, otp = getOtpInput(), requestId = requestData?.tokenKey, otpType = screenType)
            )
        }
    }

    fun startCountDown(millisInFuture: Long) {
        // Each countdown start counts as an attempt, including the first one from initView. With
        // an initial timer the count is already 1, so only two resends pass the retryCount < 3
        // check before the resend link is disabled.
        retryCount++
        countDownTimer?.cancel()
        countDownTimer = OtpCountDownTimer(1, millisInFuture, this).start()
    }

    fun getOtpInput(): String {
        return binding.pinView.text?.toString() ?: ""
    }

    fun openChangePassword(type: String) {
        replaceFragment(ChangePasswordV2Fragment(), Bundle().apply {
            putString("KEY_BUNDLE_SCREEN", type)
            putString("KEY_BUNDLE_PHONE", phone)
            putString("KEY_BUNDLE_DATA_ID", requestData?.tokenKey)
            putParcelable("KEY_BUNDLE_DATA", requestData)
        })
    }

    @Suppress("DEPRECATION")
    private fun fromHtml(html: String): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(html)
}
