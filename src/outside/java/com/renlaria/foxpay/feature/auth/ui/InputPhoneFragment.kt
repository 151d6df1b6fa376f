package com.renlaria.foxpay.feature.auth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import com.fpt.fci.ekycfull.data.remote.g_2
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.util2.AppState
import app.util2.AppUtils
import app.util2.BackPressHandler
import app.ui.binding.CameraCardBinding
import helper.ActivityUtils
import api.response.CheckUsernameResponse
import api.response.RegisterResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.auth.request.TokenRequest
import app.util.ViewUtils
import app.auth.viewmodel.AuthViewModel

class InputPhoneFragment : BaseFragment(), BackPressHandler, View.OnClickListener {

    lateinit var binding: CameraCardBinding
    var sendPending: Boolean = false
    val viewModel: AuthViewModel by viewModel()

    companion object {
        const val initialState: Int = 0
    }

    override fun onBackPressed(): Boolean {
        // Back on this screen closes the whole task rather than popping the fragment; returning
        // true marks the press as handled.
        getBaseActivity()?.finishAffinity()
        return true
    }

    override fun createContentView(layoutInflater: LayoutInflater, group: ViewGroup?): View {
        binding = CameraCardBinding.inflate(layoutInflater, group, false)
        return binding.root
    }

    override fun initView() {
        // Reset before requestToken sets it true again, so the flag reflects a request made by
        // this screen.
        AppState.clientTokenRequested = false
        arguments?.getString("KEY_BUNDLE_STATUS")

        sharedPreferences.resetAuthState()
        requestToken()
        binding.thirdView.requestFocus()
        // The screen setup is skipped once when skipScreenSetup was set, then the flag is cleared
        // so later entries run it again.
        if(AppState.skipScreenSetup == false) {
            ViewUtils.setupScreen(requireBaseActivity())
        }
        AppState.skipScreenSetup = false
        ActivityUtils.prepareScreen(requireBaseActivity())
    }

    override fun onClick(view: View?) {
        // Blocks repeated clicks until the view is released again
        if (view == null || view.isClickable) {
            view?.isClickable = false
            if (view != null) {
                g_2.w(28, view, 1000L)
            }
        }
        view?.id
    }

    override fun initData() {
        binding.fifthView.setOnClickListener {
            if (validatePhone()) {
                // Set before sending so the result observers act on the response to this tap.
                sendPending = true
                viewModel.sendPending(requireBaseActivity(), getPhoneNumber())
            }
        }
        binding.thirdView.addTextChangedListener {
            val btnContinue = binding.fifthView
            // Continue stays disabled and greyed while the field is empty.
            if (it.isNullOrEmpty()) {
                btnContinue.isEnabled = false
                btnContinue.setBackgroundResource(R.drawable.background_btn_radius6_faeaec)
            } else {
                btnContinue.isEnabled = true
                btnContinue.setBackgroundResource(R.drawable.background_btn_radius6_d82028)
            }
        }
        binding.thirdText.setEndIconOnClickListener {
            EmployeeLoginFragment().let { dialogFragment ->
                dialogFragment.arguments = Bundle()
                dialogFragment.show(childFragmentManager, dialogFragment.tag)
            }
        }
        binding.secondView.setOnClickListener {
            showDevelopmentWarning()
        }
        viewModel.pendingResult.e(this) { response ->
            if (sendPending && response != null) {
                // An empty or missing token key means the number goes to the password login screen
                // instead of OTP.
                if (response.getTokenKey().isNullOrEmpty()) {
                    openLoginScreen()
                } else {
                    openOtpScreen(response)
                }
            }
        }

        viewModel.paymentResult.e(this) { response ->
            if (sendPending && response != null) {
                if (response.getTokenKey().isNullOrEmpty()) {
                    openLoginScreen()
                } else {
                    openOtpScreen(response)
                }
            }
        }

        viewModel.verifyResult.e(this) {
        }

        viewModel.deviceIdResult.e(this) {
        }
    }

    fun requestToken(){
        // Marks that a client credentials token request is in flight for this screen.
        AppState.clientTokenRequested = true
        viewModel.getToken(requireBaseActivity(), TokenRequest("client_credentials"))
    }

    fun getPhoneNumber(): String {
        var phoneNumber = binding.thirdView.text?.toString()?: ""
        // Any input not starting with "0" gets one prepended, so "912345678" becomes "0912345678";
        // an empty field yields "0".
        if(!phoneNumber.startsWith("0")) {
            phoneNumber = "0$phoneNumber"
        }
        return phoneNumber
    }

    fun openOtpScreen(
        response: CheckUsernameResponse
    ): Unit {
        val checkUsernameResponse = RegisterResponse()
        checkUsernameResponse.setUserId(response.getUserId())
        checkUsernameResponse.setTokenKey(response.getTokenKey())
        checkUsernameResponse.setStatus(response.getStatus())
        // The OTP-specific remaining count wins, and the general remain value is used only when it
        // is null.
        checkUsernameResponse.setRemain(response.getOtpRemain() ?: response.getRemain())
        checkUsernameResponse.setType(response.getType())
        val bundle = Bundle()
        bundle.putString("KEY_BUNDLE_SCREEN", "KEY_SCREEN_CONFIRM_OTP")
        bundle.putParcelable("KEY_BUNDLE_DATA", checkUsernameResponse)
        // The phone is re-read from the field at navigation time, so text edited after tapping
        // continue is what gets passed on.
        bundle.putString("KEY_BUNDLE_PHONE", getPhoneNumber())
        addFragment(InputOTPFragment(), bundle)
    }

    fun openLoginScreen(): Unit {
        sharedPreferences.prepareLogin()
        val bundle = Bundle()
        bundle.putString("KEY_BUNDLE_PHONE", getPhoneNumber())
        showLoginFragment(
            bundle,
            InputLoginFragment(),
            "LOGIN"
        )
    }

    fun validatePhone(): Boolean {
        val phoneNumber = getPhoneNumber()
        // The typed text is checked, as the returned number always carries a leading "0"
        if (binding.thirdView.text.isNullOrEmpty()) {
            getBaseActivity()?.showSnackBar(getString(R.string.msg_phone_is_required), null)
            return false
        } else if (!AppUtils.isValidPhoneNumber(phoneNumber)) {
            getBaseActivity()?.showSnackBar(getString(R.string.msg_phone_is_invalid), null)
            return false
        }
        return true
    }

}
