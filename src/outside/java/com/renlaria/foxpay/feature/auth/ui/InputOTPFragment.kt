package com.renlaria.foxpay.feature.auth.ui

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.e4_2
import androidx.lifecycle.lifecycleScope

import androidschedulers.MainSchedulers

import app.util2.AppState
import app.util2.BackPressHandler

import bindings.ViewBindingFinder

import com.fpt.fci.ekycfull.data.remote.g_2
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.pinview.PinView
import com.renlaria.foxpay.feature.base.BaseFragment

import app.util.ViewUtils

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import models.OtpData

import org.koin.androidx.viewmodel.ext.android.viewModel

import partner.LinkedPartnerViewModel

import requests.ClientTokenRequest
import requests.ForgotPinOtpRequest
import requests.ForgotPinRequest
import requests.OtpRequest
import requests.PhoneOtpRequest

import rxviews.RxTextViews

import schedulers.AppSchedulers

import timers.OtpCountDownTimer

import app.auth.viewmodel.AuthViewModel

class InputOTPFragment : BaseFragment(), View.OnClickListener, BackPressHandler {
    private val viewModel by viewModel<AuthViewModel>()
    private val linkedPartnerViewModel by viewModel<LinkedPartnerViewModel>()
    private var countDownTimer: CountDownTimer? = null
    private var retryCount = 0
    private var screenType = 0
    private var requestData: OtpData? = null
    private var dataId: String? = null
    private var backScreen: String? = null

    private lateinit var binding: e4_2
    private var screen = ""
    private var phone = ""
    private var lastResult = -1
    val typeOne = 1
    val typeTwo = 2
    val typeThree = 3

    companion object {
        const val ZERO_VALUE = 0
    }

    override fun onBackPressed(): Boolean {
        handleBack()
        return true
    }

    override fun onClick(view: View?) {
        // block repeated taps on the same view for a second
        if (!(view != null && !view.isClickable)) {
            view?.isClickable = false
            if (view != null) {
                g_2.w(28, view, 1000L)
            }
        }
        when (view?.id) {
            R.id.vlResendOTP -> {
                if (screen == "TYPE_SCREEN_FORGOT_PIN") {
                    viewModel.resendForgotPinOtp(ForgotPinRequest())
                } else {
                    // resend the otp while retries remain
                    if (retryCount < 3) {
                        viewModel.resendOtp(OtpRequest(
                            phone, requestId = requestData?.requestId,
                            type = requestData?.otpType ?: screenType))
                    } else {
                        (binding.h as AppCompatTextView).isClickable = false
                        (binding.h as AppCompatTextView).isEnabled = false
                    }
                }
            }

            R.id.imvToolbarLeft -> {
                handleBack()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        ViewUtils.hideKeyboard(requireBaseActivity())
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        val view = layoutInflater.inflate(R.layout.ui_auth_confirm_otp, container, false)
        // missingId is updated before each lookup, so the thrown message names the first required
        // view that could not be found.
        var missingId = R.id.pvConfirmOtp
        val pinView: PinView? = ViewBindingFinder.findChildViewById(view, R.id.pvConfirmOtp)
        if (pinView != null) {
            missingId = R.id.toolbar
            val toolbarView: View? = ViewBindingFinder.findChildViewById(view, R.id.toolbar)
            if (toolbarView != null) {
                val toolbarBinding = e4_2.a(toolbarView)
                missingId = R.id.tvTime
                val tvTime: TextView? = ViewBindingFinder.findChildViewById(view, R.id.tvTime)
                if (tvTime != null) {
                    val root = view as LinearLayout
                    missingId = R.id.vlPhoneNumber
                    val vlPhoneNumber: AppCompatTextView? = ViewBindingFinder.findChildViewById(view, R.id.vlPhoneNumber)
                    if (vlPhoneNumber != null) {
                        missingId = R.id.vlResendOTP
                        val vlResendOTP: AppCompatTextView? = ViewBindingFinder.findChildViewById(view, R.id.vlResendOTP)
                        if (vlResendOTP != null) {
                            // The root LinearLayout is passed twice because the layout root is
                            // also one of the bound views.
                            binding = e4_2(root, pinView, toolbarBinding, tvTime, root, vlPhoneNumber, vlResendOTP)
                            return binding.c()
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initData() {
        ViewUtils.setOnClicked(this, binding.h as AppCompatTextView, (binding.e as e4_2).d as AppCompatImageView)

        // Text changes are debounced by 300 ms and filtered to six or more characters, so
        // submitOtp runs once typing pauses on a full code, not on every keystroke.
        RxTextViews.textChanges(binding.c as PinView)
            .debounce(300, TimeUnit.MILLISECONDS)
            .filter { it -> it.isNotEmpty() && it.length >= 6 }
            .subscribeOn(AppSchedulers.background)
            .observeOn(MainSchedulers.mainThread())
            .subscribe {
                submitOtp()
            }

        viewModel.resendOtpResult.e(this) {
            // retry send otp
            eventSubscribe(it) {
                // Every result handler resets lastResult to 0, so it records only that some
                // response arrived, not which one.
                lastResult = 0
                // Screen type 2 keeps only the new requestId and hides the toolbar back icon.
                // Other types also send a fresh phone OTP, using the response phone when smart OTP
                // is off and falling back to the local phone.
                requestData = if (it.screenType == 2) {
                    ViewUtils.hide((binding.e as e4_2).d as AppCompatImageView)
                    OtpData(requestId = it.requestId)
                } else {
                    if (it.isSmartOTPEnabled) {
                        viewModel.sendOtp(PhoneOtpRequest(phone))
                    } else {
                        viewModel.sendOtp(PhoneOtpRequest(phone =  it.phone ?: phone))
                    }
                    OtpData(it.requestId)
                }
                // expiredTime is in seconds and is multiplied to milliseconds, so 60 gives 60000.
                // The value is not defaulted here, so an OtpData built without expiredTime throws
                // on the non-null assertion.
                startCountDown(requestData?.expiredTime!! * 1000)
            }
        }

        viewModel.verifyOtpResult.e(this) {
            // success otp
            eventSubscribe(it) {
                lastResult = 0
                // Screen names are matched as plain strings or KEY_SCREEN constants, and any
                // unmatched name falls through to the else branch.
                when (screen) {
                    "KEY_SCREEN_LINKED_PARTNER" -> {
                        AppState.isLinkingPartner = true
                        viewModel.getLinkedPartnerOtp(walletId = AppState.tokenInfo?.getPhoneNumberLogin())
                    }
                    KEY_SCREEN.KEY_SCREEN_LINK_BANK_DIRECTLY -> {
                        openScanCard(Bundle().apply {
                            putParcelable("KEY_BUNDLE_DATA", requestData)
                            putString("KEY_BUNDLE_SCREEN", KEY_SCREEN.KEY_SCREEN_LINK_BANK_DIRECTLY)
                        })
                    }
                    KEY_SCREEN.KEY_SCREEN_CHANGE_PASSWORD_OUTSIDE,
                    KEY_SCREEN.KEY_SCREEN_CHANGE_PASSWORD_INSIDE -> {
                        openChangePassword(it.screenDestination ?: "")
                    }
                    "TYPE_SCREEN_FORGOT_PIN" -> {
                        // A forgot-PIN result with a requestId continues to the QR scan screen.
                        // Without one, the returned id is kept in dataId and the change-password
                        // screen opens instead.
                        if (it.requestId != null) {
                        changeScreen(Bundle().apply {
                            putParcelable("KEY_BUNDLE_DATA", OtpData(requestId = it.requestId))
                        }, SCAN_QR_FRAGMENT)

                        } else {
                            dataId = it.id
                            openChangePassword(it.screenDestination ?: "")
                        }
                    }
                    KEY_SCREEN.KEY_SCREEN_BIND_ACCOUNT -> {
                        openChannel(Bundle().apply {
                            putParcelable("KEY_BUNDLE_DATA", OtpData(requestId = it.requestId))
                        }, GENERATE_KEY_FRAGMENT)
                    }
                    KEY_SCREEN.KEY_SCREEN_SIGN_UP -> {
                        changeScreen(Bundle().apply {
                            putParcelable("KEY_BUNDLE_DATA", OtpData(it.requestId, it.walletId))
                        })
                    }
                    "KEY_SCREEN_CONFIRM_OTP" -> {
                        AppState.userProfile = null
                        // Setting this makes a later back press only pop the screen and skip
                        // clearing stored login data.
                        backScreen = "TYPE_SCREEN_BACK_PAYMENT"
                    }
                    else -> {
                        if (it.requestId != null) {
                        changeScreen(Bundle().apply {
                            putParcelable("KEY_BUNDLE_DATA", OtpData(requestId = it.requestId))
                        }, if (it.isSmartOTPEnabled && it.screenDestination != KEY_SCREEN.KEY_SCREEN_CHANGE_PIN_INSIDE) GENERATE_KEY_FRAGMENT else if (it.isSmartOTPEnabled && it.screenDestination == KEY_SCREEN.KEY_SCREEN_CHANGE_PIN_INSIDE) SETUP_NEW_PIN_FRAGMENT else SCAN_QR_FRAGMENT)

                        } else {
                            changeScreen(Bundle().apply {
                                putParcelable("KEY_BUNDLE_DATA", OtpData(id = it.id))
                                putString("KEY_BUNDLE_DATA_ID", it.id)
                            }, SCAN_QR_FRAGMENT)

                        }
                    }
                }
            }
        }

        viewModel.tokenResult.e(this) {
            // result success
            eventSubscribe(it) { data ->
                lastResult = 0
                AppState.resultValue = data.sessionId ?: ""
                AppState.walletId = data.walletID ?: ""
                AppState.phoneNumberLogin = data.phoneNumber ?: ""
                phone = data.phoneNumber ?: ""

                // This clears the flag set by requestClientToken once the token response is
                // stored.
                AppState.isClientToken = false
                popBackOrFinish()
            }
        }

        linkedPartnerViewModel.linkPartnerResult.e(this) {
            // result success
            eventSubscribe(it) { data ->
                lastResult = 0
                lifecycleScope.launch {
                    AppState.resultValue = data.accessToken ?: ""
                    AppState.walletPartner = data.walletID ?: ""
                    AppState.phoneNumberPartner = data.phoneNumber ?: ""
                    // The short delay runs after storing partner state and before leaving the
                    // screen, inside lifecycleScope so it is cancelled if the fragment is
                    // destroyed.
                    delay(200)
                    popBackOrFinish()
                }
            }
        }

        viewModel.forgotPinOtpResult.e(this) {
            eventSubscribe(it) { event ->
                lastResult = 0
                // The screen is popped first, and handleError then runs with errors asserted
                // non-null; a null errors list throws.
                popBackOrFinish()
                handleError(event.errors!!,  event.message, event.statusResult)
            }
        }

        viewModel.globalError.e(this) { // handle global error
            eventSubscribe(it) { data ->
                lastResult = 0
                handleGlobalError(data)
            }
        }
    }

    override fun initView() {
        screen = arguments?.getString("KEY_BUNDLE_SCREEN") ?: ""
        phone = arguments?.getString("KEY_BUNDLE_PHONE") ?: ""
        // A missing id becomes an empty string rather than null, so the forgot-PIN confirm request
        // always carries a string id.
        dataId = arguments?.getString("KEY_BUNDLE_DATA_ID") ?: ""
        requestData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        backScreen = arguments?.getString("KEY_BUNDLE_BACK") ?: ""
        ((binding.e as e4_2).g as AppCompatTextView).text = getString(R.string.txt_input_otp_title)
        (binding.c as PinView).requestFocus()
        ViewUtils.showKeyboard(requireBaseActivity())
        val message = getString(R.string.msg_otp, phone)
        (binding.g as AppCompatTextView).text = if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(message)
        val retryText = getString(R.string.txt_retry_otp)
        (binding.h as AppCompatTextView).text = if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(retryText, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(retryText)

        when {
            screen == "FORGOT_PASSWORD" -> {
                screenType = typeTwo
            }
            screen == "KEY_SCREEN_LINKED_PARTNER" -> {
                // handle get otp linked partner by wallet phone
                ViewUtils.hide((binding.e as e4_2).d as AppCompatImageView)
                // The linked-partner flow has no request data with an expiry, so it uses a fixed
                // 30-second countdown.
                startCountDown(30000)
            }
            screen == "TYPE_SCREEN_FORGOT_PIN" -> {
                ViewUtils.show((binding.e as e4_2).d as AppCompatImageView)
            }
            screen == "KEY_SCREEN_CONFIRM_OTP" -> {
                screenType = typeThree
                // A cached profile phone takes precedence over the phone passed in the arguments.
                if (AppState.userProfile != null){
                    viewModel.sendOtp(PhoneOtpRequest(AppState.userProfile?.phoneNumber))
                } else {
                    viewModel.sendOtp(PhoneOtpRequest(phone))
                }
            }
            else -> screenType = typeOne
        }
        requestData?.let {
            // The default expiry is 60 seconds and is written back into requestData, so later
            // readers also see 60.
            if (it.expiredTime == null) it.expiredTime = 60
            startCountDown(it.expiredTime!! * 1000)
        }
    }

    private fun handleBack() {
        // Soft-OTP entry closes the whole activity. Payment entry only pops the screen. Any other
        // entry also clears login data, disables both fingerprint flags and blanks the stored
        // credentials.
        if (backScreen == "TYPE_SCREEN_BACK_SOFT_OTP") {
            requireBaseActivity().finish()
        } else if (backScreen == "TYPE_SCREEN_BACK_PAYMENT") {
            popBackOrFinish()
        } else {
            popBackOrFinish()
            viewModel.clearLoginData()
            sharedPreferences.putBoolean("KEY_FINGER_PRINT", false)
            sharedPreferences.putBoolean("KEY_FINGER_PRINT_PAYMENT", false)
            enCryptorData.saveString(requireBaseActivity(), "KEY_USER_NAME", "")
            enCryptorData.saveString(requireBaseActivity(), "KEY_BIO_AUTHEN", "")
            enCryptorData.saveString(requireBaseActivity(), "KEY_BIO_PIN", "")
        }
    }

    private fun requestClientToken() {
        // The flag is set before the request so the token result handler can tell a
        // client-credentials flow apart.
        AppState.isClientToken = true
        viewModel.getClientToken(requireBaseActivity(), ClientTokenRequest("client_credentials"))
    }

    private fun submitOtp() {
        // Linked-partner and forgot-PIN flows verify through their own endpoints and return early.
        // The generic path runs only when requestData exists, so a null requestData submits
        // nothing.
        if (screen == "KEY_SCREEN_LINKED_PARTNER") {
            linkedPartnerViewModel.verifyOtp(AppState.tokenInfo?.accessToken ?: "", getOtpInput())
            return
        } else if (screen == "TYPE_SCREEN_FORGOT_PIN") {
            viewModel.confirmForgotPinOtp(ForgotPinOtpRequest(id = dataId, otp = getOtpInput()))
            return
        }

        requestData?.let { data ->
           if (AppState.userProfile != null) viewModel.verifyOtp(OtpRequest(AppState.userProfile?.phoneNumber, getOtpInput(), data.requestId, screenType))
           else viewModel.verifyOtp(OtpRequest(phone, getOtpInput(), data.requestId, screenType))
        }
    }

    private fun startCountDown(millisInFuture: Long) {
        // Each countdown start counts as an attempt, including the first one from initView. With
        // an initial timer the count is already 1, so only two resends pass the retryCount < 3
        // check before the resend link is disabled.
        retryCount++
        countDownTimer = OtpCountDownTimer(1, millisInFuture, this).start()
    }

    private fun getOtpInput(): String {
        return (binding.c as PinView).text.toString()
    }

    private fun openChangePassword(type: String) {
        replaceFragment(ChangePasswordV2Fragment(),Bundle().apply {
            putString("KEY_BUNDLE_SCREEN", type)
            putString("KEY_BUNDLE_PHONE", phone)
            putParcelable("KEY_BUNDLE_DATA", requestData)
        })
    }
}
