/*
 * Runs the phone-number step of sign-in. When the view is set up it clears the stored session and
 * requests a client-credentials token through AuthViewModel. It then wires the three clickable
 * views to InputPhoneClickListener and a text watcher that toggles the continue button. It also
 * routes four view-model results into AuthStateObserver. validatePhone checks the typed number,
 * and openOtpScreen and openLoginScreen pass the normalized phoneNumber on to the next fragment.
 */
package com.renlaria.foxpay.feature.auth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.util2.AppState
import app.util2.AppUtils
import app.util2.BackPressHandler
import app.ui.binding.InputPhoneBinding
import app.auth.callbacks.AuthStateObserver
import app.auth.callbacks.InputPhoneClickListener
import util.ActivityUtils
import api.response.CheckUsernameResponse
import api.response.RegisterResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.auth.request.TokenRequest
import app.util.ViewUtils
import app.auth.viewmodel.AuthViewModel

class InputPhoneFragment : BaseFragment(), BackPressHandler, View.OnClickListener {

    lateinit var binding: InputPhoneBinding
    var sendPending: Boolean = false
    val viewModel: AuthViewModel by viewModel()

    companion object {
        const val initialState: Int = 0
    }

    /**
     * finishAffinity closes this activity and those below it in its task, so back leaves the flow
     * instead of returning to an earlier screen; returning true reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        baseActivity?.finishAffinity()
        return true
    }

    override fun createContentView(layoutInflater: LayoutInflater, group: ViewGroup?): View {
        binding = InputPhoneBinding.inflate(layoutInflater, group, false)
        return binding.root
    }

    override fun initView() {
        // The flag is cleared here and set back to true by requestToken a few steps below.
        AppState.clientTokenRequested = false
        arguments?.getString("KEY_BUNDLE_STATUS")

        // The stored session is cleared before the token request is issued.
        sharedPreferences.clearSession()
        requestToken()
        binding.edtPhone.requestFocus()
        // skipScreenSetup suppresses setup for a single initView only, since it is reset to false
        // right after.
        if(AppState.skipScreenSetup == false) {
            ViewUtils.setupScreen(requireBaseActivity())
        }
        AppState.skipScreenSetup = false
        ActivityUtils.transparentStatusBar(requireBaseActivity())
    }

    override fun onClick(view: View?) {
        // Blocks repeated clicks until the view is released again
        if (view == null || view.isClickable) {
            view?.isClickable = false
            view?.postDelayed({ view.isClickable = true }, 1000L)
        }
        view?.id
    }

    override fun initData() {
        // The number passed to InputPhoneClickListener picks which action each view triggers.
        binding.btnContinue.setOnClickListener(InputPhoneClickListener(this, 0))
        binding.imvClear.setOnClickListener(InputPhoneClickListener(this, 1))
        binding.vlLoginSso.setOnClickListener(InputPhoneClickListener(this, 2))
        // An empty field disables continue and shows the pale background; typing any character
        // enables it with the red background.
        binding.edtPhone.addTextChangedListener {
            val btnContinue = binding.btnContinue
            if (it.isNullOrEmpty()) {
                btnContinue.isEnabled = false
                btnContinue.setBackgroundResource(R.drawable.background_btn_radius6_faeaec)
            } else {
                btnContinue.isEnabled = true
                btnContinue.setBackgroundResource(R.drawable.background_btn_radius6_d82028)
            }
        }
        // The watcher reacts only to changes, so continue starts disabled until text is entered.
        binding.btnContinue.isEnabled = false

        // One observer class for the four results; the number picks the handling: 0 register,
        // 1 username check, 2 client token, 3 SSO link.
        viewModel.registerUserResult.observe(this, AuthStateObserver(this, 0))
        viewModel.paymentResult.observe(this, AuthStateObserver(this, 1))
        viewModel.verifyResult.observe(this, AuthStateObserver(this, 2))
        viewModel.deviceIdResult.observe(this, AuthStateObserver(this, 3))
    }

    fun requestToken(){
        AppState.clientTokenRequested = true
        viewModel.verifyKey(requireBaseActivity(), TokenRequest("client_credentials"))
    }

    /**
     * A leading "0" is added when missing: "912345678" becomes "0912345678", "0912345678" is
     * unchanged, and an empty field gives "0".
     */
    val phoneNumber: String
        get() {
        var phoneNumber = binding.edtPhone.text?.toString()?: ""
        if(!phoneNumber.startsWith("0")) {
            phoneNumber = "0$phoneNumber"
        }
        return phoneNumber
        }

    fun openOtpScreen(
        response: CheckUsernameResponse
    ): Unit {
        val checkUsernameResponse = RegisterResponse()
        checkUsernameResponse.userId = response.userId
        checkUsernameResponse.tokenKey = response.tokenKey
        checkUsernameResponse.status = response.status
        // The OTP-specific countdown is preferred, and remain is used only when otpRemain is null.
        checkUsernameResponse.remainingTime = response.otpRemain ?: response.remain
        checkUsernameResponse.type = response.type
        val bundle = Bundle()
        bundle.putString("KEY_BUNDLE_SCREEN", "KEY_SCREEN_CONFIRM_OTP")
        bundle.putParcelable("KEY_BUNDLE_DATA", checkUsernameResponse)
        bundle.putString("KEY_BUNDLE_PHONE", phoneNumber)
        // The OTP fragment receives the target screen key, the copied response as a parcel, and
        // the normalized phone number.
        addFragment(InputOTPFragment(), bundle)
    }

    fun openLoginScreen(): Unit {
        // Login preferences are prepared before the login fragment is shown.
        sharedPreferences.prepareLogin()
        val bundle = Bundle()
        bundle.putString("KEY_BUNDLE_PHONE", phoneNumber)
        showLoginFragment(
            bundle,
            InputLoginFragment(),
            "LOGIN"
        )
    }

    /**
     * On either failure a snackbar explains the problem and false is returned. For example, typed
     * "abc" is checked as "0abc" and gets the invalid-number message.
     */
    fun validatePhone(): Boolean {
        val phoneNumber = phoneNumber
        // The typed text is checked, as the returned number always carries a leading "0"
        if (binding.edtPhone.text.isNullOrEmpty()) {
            baseActivity?.showSnackBar(getString(R.string.msg_phone_is_required), null)
            return false
        } else if (!AppUtils.isValidPhoneNumber(phoneNumber)) {
            baseActivity?.showSnackBar(getString(R.string.msg_phone_is_invalid), null)
            return false
        }
        return true
    }

}
