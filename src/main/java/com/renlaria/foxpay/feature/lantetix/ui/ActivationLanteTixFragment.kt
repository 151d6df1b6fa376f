/*
 * Runs a screen where the user enters a current OTP and then creates and confirms a new six-digit
 * PIN, typed on an in-app number keyboard that moves between three pin views. Each pin view's text
 * is debounced and passed to handlePinInput, which moves focus forward and stores the confirmed
 * PIN in pinData. ViewModel results drive saving: a verify result stores the response and saves it
 * as inactive, an activate result saves it as active, and a save-PIN result closes the screen.
 * saveOtpData needs registerResponse to be assigned and pinData's PIN to be set before it runs.
 */
package com.renlaria.foxpay.feature.lantetix.ui

import ekyc.model.ActiveVerifyRequest
import ekyc.model.AdvanceVerifyRequest
import ekyc.model.RegisterLanteTixRequest
import ekyc.model.RegisterLanteTixResponse
import ekyc.model.LanteTixLocalModel

import android.annotation.SuppressLint
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView

import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard
import com.renlaria.foxpay.common.view.pinview.PinView
import com.renlaria.foxpay.feature.base.BaseFragment
import com.google.gson.Gson

import app.lantetix.viewmodel.ActivationLanteTixViewModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import app.ui.binding.ActivationLanteTixBinding

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import org.koin.androidx.viewmodel.ext.android.viewModel

import crypto.derive.ActivationKeyDeriver

import app.util.textChanges

import sf.clickX2

class ActivationLanteTixFragment : BaseFragment(), View.OnClickListener{

    companion object {
        private const val DEFAULT_INT = 0
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = ActivationLanteTixBinding.inflate(layoutInflater, container, false)
        return binding.root
    }


    /**
     * Filled from the KEY_BUNDLE_DATA argument in initView.
     */
    var bundleData: String? = ""

    val viewModel: ActivationLanteTixViewModel by viewModel()

    var requestData = ActiveVerifyRequest()
    /**
     * Holds a PIN only after the confirm view matches the create view; saveOtpData reads it from
     * here.
     */
    var pinData = RegisterLanteTixRequest()
    var otpData = AdvanceVerifyRequest()
    /**
     * Assigned only by the verifyCurrentOtpResult observer, so reading it before that result
     * arrives throws UninitializedPropertyAccessException.
     */
    lateinit var registerResponse: RegisterLanteTixResponse
    /**
     * Taken from the stored user name; isValidOtp rejects a PIN equal to its last four characters.
     */
    var phoneNumber: String? = ""

    lateinit var binding: ActivationLanteTixBinding
    /**
     * Flips masking on the pin view, then picks the icon from the new state: the hidden icon when
     * the PIN is masked, the show icon otherwise.
     */
    private fun togglePasswordVisibility(enterPin: PinView, imageView: ImageView) = with(enterPin) {
        setPasswordHidden(!isPasswordHidden())
        imageView.setImageResource(
            if (isPasswordHidden()) R.drawable.ic_hidden_pass else R.drawable.ic_show_balance
        )
    }

    // Routes the in-app number keyboard to the given pin view instead of the system keyboard
    private fun setupKeyboard(myNumberKeyboard: MyNumberKeyboard, pinView: PinView?) {
        // With a null pin view, the keyboard stays connected to its previous target.
        if (pinView != null) {
            pinView.setRawInputType(InputType.TYPE_CLASS_TEXT)
            // Suppressing the soft keyboard on focus leaves MyNumberKeyboard, fed by the input
            // connection below, as the only way to type.
            pinView.setShowSoftInputOnFocus(false)
            myNumberKeyboard.setInputConnection(pinView.onCreateInputConnection(EditorInfo()))
        }
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        binding.txtMsg.text = getString(R.string.txt_active_soft_otp)

        bundleData = arguments?.getString("KEY_BUNDLE_DATA")
        phoneNumber = sharedPreferences.getUserInfo()?.userName

        binding.pvEnterOtp.setAnimationEnable(true)
        binding.pvCreateOtp.setAnimationEnable(true)
        binding.pvConfirmOtp.setAnimationEnable(true)

        setupKeyboard(binding.myNumberKeyboard, binding.pvEnterOtp)

        // The 300 ms debounce means the handler sees the text only after typing pauses, so a
        // partly typed code is not acted on.
        binding.pvEnterOtp.textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .map { it.toString().trim() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                handlePinInput(it, "OTP")
            }

        binding.pvCreateOtp.textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .map { it.toString().trim() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                handlePinInput(it, "REOTP")
            }

        binding.pvConfirmOtp.textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .map { it.toString().trim() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                handlePinInput(it, "NEWOTP")
            }

        // The tooltip consumes taps without any action.
        binding.tvTooltip.setOnClickListener { }
    }

    private fun handlePinInput(text: String, key: String) {
        // Only exactly six characters trigger a step; any other length is ignored.
        if (text.length == 6) {
            when (key) {
                "OTP" -> {
                    binding.pvCreateOtp.requestFocus()
                    setupKeyboard(binding.myNumberKeyboard, binding.pvCreateOtp)
                }

                "REOTP" -> {
                    // A PIN rejected by isValidOtp keeps focus on the create view.
                    if (isValidOtp(text)) {
                        binding.pvConfirmOtp.requestFocus()
                        setupKeyboard(binding.myNumberKeyboard, binding.pvConfirmOtp)
                    }
                }

                "NEWOTP" -> {
                    // A mismatch leaves pinData unchanged and shows nothing.
                    if (text == binding.pvCreateOtp.text.toString()) {
                        pinData.setPin(text)
                    }
                }
            }
        }
    }

    fun saveOtpData(isActive: Boolean) {
        val lanteTixLocal = LanteTixLocalModel(
            registerResponse.getCustomerName(),
            registerResponse.getLogoUrl(),
            isActive,
            phoneNumber
        )
        sharedPreferences.saveString("KEY_SOFT_OTP", Gson().toJson(lanteTixLocal))
        // pinData.getPin()!! throws if the confirm step never matched.
        enCryptorData.encrypt(requireBaseActivity(),"KEY_PIN_OTP",pinData.getPin()!!)

        if(isActive){
            // The key is derived only when all three values are present; otherwise no secret is
            // written, although the counter below is still set to "1".
            if (registerResponse.getSharedSecret()!==null && registerResponse.getNonce()!==null && registerResponse.getActivationCode()!==null){
                val key = ActivationKeyDeriver.derive(
                    registerResponse.getSharedSecret()!!,
                    registerResponse.getNonce()!!,
                    registerResponse.getActivationCode()!!
                )
                enCryptorData.encrypt(requireBaseActivity(),"KEY_SECRET_OTP",
                    key
                )
            }
            enCryptorData.encrypt(requireBaseActivity(), "KEY_COUNTER_OTP","1")
        }else{
            // When both values exist, the activation code is written last to the same key, so it
            // replaces the shared secret.
            if (registerResponse.getSharedSecret()!==null){
                enCryptorData.encrypt(requireBaseActivity(),"KEY_SECRET_OTP",
                    registerResponse.getSharedSecret()!!
                )
            }
            registerResponse.getActivationCode()?.let {
                enCryptorData.encrypt(requireBaseActivity(),"KEY_SECRET_OTP",
                    it
                )
            }
        }

    }

    /**
     * For example, "111111" matches the repeated-character pattern, "345678" is a run inside
     * "0123456789", and "876543" is a run inside its reverse, so all three return false; "284719"
     * passes unless it equals the phone suffix.
     */
    fun isValidOtp(otp: String): Boolean {
        return otp != phoneNumber?.takeLast(4) &&
                !Pattern.matches("^(.)\\1+$", otp) &&
                !"0123456789".contains(otp) &&
                !"0123456789".reversed().contains(otp)
    }

    override fun initData() {
        // Hands over the views whose ids onClick handles.
        clickX2(binding.imvToolbarLeft, binding.ivShowEnterOtp, binding.ivShowCreateOtp, binding.ivShowConfirmOtp, binding.pvCreateOtp, binding.pvConfirmOtp)
        // Verify results set registerResponse; the activate observer depends on this having
        // happened first.
        viewModel.verifyCurrentOtpResult.observe(this) {
            registerResponse = it
            saveOtpData(false)
        }
        viewModel.activeCurrentOtpResult.observe(this) {
            saveOtpData(true)
        }
        viewModel.savePinOtpNewResponse.observe(this) {
            popBackOrFinish()
        }
    }

    override fun onClick(v: View?) {
        // Ignore repeated taps for a second
        if (v?.isClickable != false) {
            v?.isClickable = false
            if (v != null) {
                v.postDelayed({ v.isClickable = true }, 1000L)
            }
        }

        when (v?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
            R.id.ivShowEnterOtp -> togglePasswordVisibility(binding.pvEnterOtp, v as ImageView)
            R.id.ivShowCreateOtp -> togglePasswordVisibility(binding.pvCreateOtp, v as ImageView)
            R.id.ivShowConfirmOtp -> togglePasswordVisibility(binding.pvConfirmOtp, v as ImageView)
            // Tapping the create view clears both new-PIN views and starts entry again from the
            // create view.
            R.id.pvCreateOtp -> {
                binding.pvCreateOtp.setText("")
                binding.pvConfirmOtp.setText("")
                setupKeyboard(binding.myNumberKeyboard, binding.pvCreateOtp)
            }
            R.id.pvConfirmOtp ->{

                // The keyboard moves to the confirm view only once the created PIN passes
                // isValidOtp.
                if (isValidOtp(binding.pvCreateOtp.text.toString())){
                    setupKeyboard(binding.myNumberKeyboard, binding.pvConfirmOtp)
                }
            }
        }
    }
}
