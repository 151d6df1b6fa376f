/*
 * Runs a soft token activation screen with three PIN fields: a received code, a new PIN and its
 * confirmation. createContentView inflates the binding, then initView reads the bundle and user
 * name and sends each field's debounced text to an ActivationLanteTixHandler step and to local
 * checks. These reject a PIN equal to the phone's last four digits, made of one repeated
 * character, or forming an ascending or descending digit run. initData routes taps to onClick and
 * view model results to observers picked by index. A CountDownTimer locks the resend link, and
 * lastInput is shared by all three fields.
 */
package com.renlaria.foxpay.feature.lantetix.ui

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.auth.viewmodel.AuthViewModel
import app.bankauth.BankAuthViewModel
import app.lantetix.callbacks.ActivationLanteTixHandler
import app.lantetix.callbacks.ActivationLanteTixPersonalObserver
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.base.BaseFragment
import app.ui.binding.ActivationLanteTixBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ekyc.model.ActiveVerifyRequest
import ekyc.model.AdvanceVerifyRequest
import ekyc.model.RegisterLanteTixRequest
import ekyc.model.RegisterLanteTixResponse
import app.util.textChanges
import app.lantetix.viewmodel.ActivationLanteTixViewModel
import android.os.CountDownTimer
import app.util.ViewUtils
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * The fragment is its own click listener for every view registered in initData, so onClick
 * dispatches by view id.
 */
class ActivationLanteTixPersonalFragment : BaseFragment(), View.OnClickListener {

    companion object {
        const val ZERO_CODE = 0
    }

    /** The soft token registration the wallet answered with. */
    lateinit var registerResponse: RegisterLanteTixResponse
    /** Counts down until the activation code may be sent again. */
    private var resendTimer: CountDownTimer? = null

    /**
     * Assigned in createContentView; initView, initData, the timer and onClick all read it, so
     * they must run after inflation.
     */
    lateinit var binding: ActivationLanteTixBinding
    var inputPinDialog: DlInputPin? = null

    /**
     * Read from the KEY_BUNDLE_DATA argument in initView; when it is null, no countdown starts and
     * requestOtp sends nothing.
     */
    var bundleData: ActiveVerifyRequest? = null
    val lanteTixViewModel by viewModel<ActivationLanteTixViewModel>()
    /** The activation request the entered code is sent with. */
    val emptyRequest = ActiveVerifyRequest()
    /**
     * Reused by every requestOtp call, which overwrites its fields rather than building a new
     * request.
     */
    private val otpRequest = RegisterLanteTixRequest()
    private var advanceVerifyRequest = AdvanceVerifyRequest()
    /**
     * Set from the stored user name in initView; its last four characters are what each PIN check
     * rejects, e.g. 0912345678 gives 5678. When it is null, takeLast yields null and that rule
     * never matches.
     */
    var phoneNumber: String? = ""
    val activationViewModel by viewModel<AuthViewModel>()
    /**
     * Sent by requestOtp as both the pin and the ocrapin field; nothing in this class assigns it
     * besides the initializer.
     */
    var sessionId: String = ""
    val sharedViewModel by sharedViewModel<BankAuthViewModel>()
    /**
     * Last value that went through the weak-PIN checks, shared by all three fields: a value equal
     * to it is not checked again, even when it is typed into a different field.
     */
    var lastInput = ""

    @SuppressLint("SetTextI18n")
    override fun initView() {
        binding.txtMsg.text = getString(R.string.txt_active_soft_otp)

        bundleData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        val status = arguments?.getString("KEY_BUNDLE_SCREEN")

        // The user name serves as the phone number both in the title and in the last-four-digits
        // rule.
        val userInfo = sharedPreferences.getUserInfo()
        phoneNumber = userInfo?.userName


        binding.pvEnterOtp.setAnimationEnable(true)
        binding.pvCreateOtp.setAnimationEnable(true)
        binding.pvConfirmOtp.setAnimationEnable(true)
        // Focus starts on the received-code field while the keyboard is hidden.
        binding.pvEnterOtp.requestFocus()
        ViewUtils.hideKeyboard(requireBaseActivity())

        binding.vlResendOTP.text =
            HtmlCompat.fromHtml(
                getString(R.string.txt_retry_otp),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )

        binding.txtTitle.text = HtmlCompat.fromHtml(
            getString(R.string.msg_soft_otp_8, phoneNumber),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        // Each field emits only after 300 ms without a change, so a burst of typing yields one
        // check of the final value; results are handled on the main thread because they update
        // views.
        binding.pvEnterOtp.textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { confirmPin->
                // A full 6-digit code is sent for activation.
                ActivationLanteTixHandler(this, 1).invoke(confirmPin)
                confirmPin.let {
                    var confirmPinError = ""
                    // Repeats of the last checked value are ignored, and an empty value leaves
                    // both lastInput and the error text unchanged.
                    if (it != lastInput) {
                        if (it.isNotEmpty()) {
                            lastInput = it
                            // The first matching rule wins. With phone 0912345678: 5678 hits the
                            // phone rule, 1111 the repeat rule, 1234 and 4321 are digit runs, and
                            // 1357 passes and clears the error.
                            confirmPinError = when {
                                it == phoneNumber?.takeLast(4) -> {
                                    getString(R.string.msg_part_of_phone)
                                }
                                // The pattern needs at least two characters, all equal to the
                                // first, so 7 alone does not match but 777 does.
                                Pattern.matches("^(.)\\1+$", it) -> {
                                    getString(R.string.msg_password_continuous_same)
                                }
                                // The length guard lets a single digit through here, since
                                // contains would match any one digit.
                                it.length > 1 && "0123456789".contains("$it") -> {
                                    getString(R.string.msg_password_subsequent)
                                }
                                it.length > 1 && "0123456789".reversed().contains("$it") -> {
                                    getString(R.string.msg_password_subsequent)
                                }
                                else -> {
                                    ""
                                }
                            }
                            when {
                                confirmPinError.isNotEmpty() -> {
                                    binding.tvError.text = confirmPinError
                                    // Besides the inline text, a snack bar shows the message and
                                    // showError clears the received-code field.
                                    showError("incorrect_otp", confirmPinError)
                                }
                                else -> {
                                    binding.tvError.text = ""
                                }
                            }

                        }
                    }
                }
            }

        binding.pvCreateOtp.textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { confirmPin->
                // A full new PIN moves the focus to its confirmation.
                ActivationLanteTixHandler(this, 2).invoke(confirmPin)
                confirmPin.let {
                    var confirmPinError = ""

                    // Checks run only once the new PIN equals the confirmation text; while they
                    // differ, nothing is validated and the error text keeps its old value.
                    if (confirmPin.contentEquals(binding.pvConfirmOtp.text?.toString())) {
                        if (it != lastInput) {
                            if (it.isNotEmpty()) {
                                lastInput = it
                                confirmPinError = when {
                                    it == phoneNumber?.takeLast(4) -> {
                                        getString(R.string.msg_part_of_phone)
                                    }
                                    Pattern.matches("^(.)\\1+$", it) -> {
                                        getString(R.string.msg_password_continuous_same)
                                    }
                                    "0123456789".contains("$it") -> {
                                        getString(R.string.msg_password_subsequent)
                                    }
                                    "0123456789".reversed().contains("$it") -> {
                                        getString(R.string.msg_password_subsequent)
                                    }
                                    else -> {
                                        ""
                                    }
                                }
                                when {
                                    confirmPinError.isNotEmpty() -> {
                                        binding.tvConfirmError.text = confirmPinError
                                        // showError clears the received-code field pvEnterOtp, not
                                        // this one.
                                        showError("incorrect_otp", confirmPinError)
                                    }
                                    else -> {
                                        binding.tvConfirmError.text = ""
                                    }
                                }

                            }
                        }
                    }


                }
            }

        binding.pvConfirmOtp.textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { confirmPin->
                // A full confirmation equal to the new PIN creates the wallet PIN.
                ActivationLanteTixHandler(this, 3).invoke(confirmPin)
                confirmPin.let {
                    var confirmPinError = ""
                    // Mirrors the new-PIN stream with the roles swapped, so whichever of the two
                    // fields last makes them equal triggers the checks; both write to
                    // tvConfirmError.
                    if (confirmPin.contentEquals(binding.pvCreateOtp.text?.toString())) {
                        if (it != lastInput) {
                            if (it.isNotEmpty()) {
                                lastInput = it
                                confirmPinError = when {
                                    it == phoneNumber?.takeLast(4) -> {
                                        getString(R.string.msg_part_of_phone)
                                    }
                                    Pattern.matches("^(.)\\1+$", it) -> {
                                        getString(R.string.msg_password_continuous_same)
                                    }
                                    "0123456789".contains("$it") -> {
                                        getString(R.string.msg_password_subsequent)
                                    }
                                    "0123456789".reversed().contains("$it") -> {
                                        getString(R.string.msg_password_subsequent)
                                    }
                                    else -> {
                                        ""
                                    }
                                }
                                when {
                                    confirmPinError.isNotEmpty() -> {
                                        binding.tvConfirmError.text = confirmPinError
                                        showError("incorrect_otp", confirmPinError)
                                    }
                                    else -> {
                                        binding.tvConfirmError.text = ""
                                    }
                                }

                            }
                        }
                    }


                }
            }

        // Countdown until the OTP may be resent; timeResend is in seconds
        bundleData?.timeResend?.let { startResendCountdown(it) }


    }

    /**
     * Disables the resend link for timeResend seconds, showing the time left, then enables it.
     */
    fun startResendCountdown(timeResend: Long) {
        // Cancelling first keeps at most one timer running, so a second call restarts the
        // countdown instead of stacking ticks.
        resendTimer?.cancel()
        // Runs timeResend seconds with one tick per second, e.g. 60 gives 60000 ms and a label
        // refreshed about every second.
        resendTimer = object : CountDownTimer(timeResend * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks that arrive while the fragment is not visible are skipped; a finish
                // skipped this way leaves the link unclickable.
                if (!isVisible) return
                // Reasserted on each tick, since onClick's throttle sets the link clickable again
                // one second after a tap.
                binding.vlResendOTP.isClickable = false
                binding.vlResendOTP.text = HtmlCompat.fromHtml(
                    getString(R.string.txt_retry_otp) + " " + formatSeconds(millisUntilFinished),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            }

            override fun onFinish() {
                if (!isVisible) return
                binding.vlResendOTP.isClickable = true
                binding.vlResendOTP.text = HtmlCompat.fromHtml(
                    getString(R.string.txt_retry_otp_enabled),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            }
        }.start()
    }

    override fun onDestroyView() {
        // Stops the ticks before the view goes away, so no callback reaches a destroyed binding.
        resendTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * Clears the received-code field at once and shows the message; for any code other than
     * incorrect_otp the field is cleared again 1.5 s later on the main thread.
     */
    fun showError(errorCode: String, message: String) {
        binding.pvEnterOtp.setText("")
        requireBaseActivity().showSnackBar(message, null)
        if (errorCode != "incorrect_otp") {
            Handler(Looper.getMainLooper()).postDelayed({ binding.pvEnterOtp.setText("") }, 1500)
        }
    }

    fun requestOtp() {
        // Sends nothing when bundleData or its activeId is null.
        bundleData?.activeId?.let {
            otpRequest.setActiveId(it)
            otpRequest.setPin(sessionId)
            otpRequest.setOcrapin(sessionId)
            lanteTixViewModel.registerLanteTix(otpRequest)
        }
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        // Inflated without attaching, because the fragment host attaches the returned root.
        binding = ActivationLanteTixBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initData() {
        // All these views route to onClick, including the two PIN fields, of which only
        // pvConfirmOtp has a branch there.
        ViewUtils.setOnClickListeners(
            this,
            binding.imvToolbarLeft,
            binding.ivShowEnterOtp,
            binding.ivShowCreateOtp,
            binding.ivShowConfirmOtp,
            binding.pvCreateOtp,
            binding.pvConfirmOtp,
            binding.tvTooltip,
            binding.vlResendOTP
        )


        // Each result stream goes to its own ActivationLanteTixPersonalObserver, told apart only
        // by the index passed with this fragment, which is also the lifecycle owner.
        lanteTixViewModel.activeCurrentOtpResult.observe(
            this,
            ActivationLanteTixPersonalObserver(this, 0)
        )
        activationViewModel.checkPinResult.observe(
            this,
            ActivationLanteTixPersonalObserver(this, 1)
        )
        lanteTixViewModel.activeLiveData.observe(
            this,
            ActivationLanteTixPersonalObserver(this, 2)
        )
        activationViewModel.createPinResult.observe(
            this,
            ActivationLanteTixPersonalObserver(this, 3)
        )
        activationViewModel.forgotPinResult.observe(
            this,
            ActivationLanteTixPersonalObserver(this, 4)
        )

        // The wallet PIN check goes through ActivationLanteTixHandler instead of the shared
        // observer.
        val pinChecked = ActivationLanteTixHandler(this, 0)
        activationViewModel.checkRequestResult.observe(this) { pinChecked(it) }

        sharedViewModel.settingsLiveData.observe(
            this,
            ActivationLanteTixPersonalObserver(this, 5)
        )
        lanteTixViewModel.otpStatusLiveData.observe(
            this,
            ActivationLanteTixPersonalObserver(this, 6)
        )
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onClick(v: View?) {
        // Block repeated clicks for a second
        if (v == null || v.isClickable) {
            // A tap disables the view for one second; the branch below still runs for the tap that
            // opened that window.
            v?.isClickable = false
            v?.postDelayed({
                v.isClickable = true
            }, 1000)
        }

        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
            R.id.tvTooltip -> {
                binding.apply {
                    // Toggles the confirmation and new-PIN fields separately; the icon is set
                    // twice, and the second call, based on pvCreateOtp, decides what shows.
                    var visibility = pvConfirmOtp.isPasswordHidden
                    pvConfirmOtp.setPasswordHidden(!visibility)
                    (v as TextView).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (pvConfirmOtp.isPasswordHidden) R.drawable.ic_eye_hide_password
                        else R.drawable.ic_show_balance,
                        0
                    )

                    pvCreateOtp.setPasswordHidden(pvCreateOtp.isPasswordHidden.not())
                    (v as TextView).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (pvCreateOtp.isPasswordHidden) R.drawable.ic_eye_hide_password
                        else R.drawable.ic_show_balance,
                        0)
                }
            }
            R.id.vlResendOTP -> {
                // Builds a fresh request carrying only the smart OTP advance type and individual
                // customer type, not bundleData; this branch does not restart the countdown
                // itself.
                val srv = ActiveVerifyRequest()
                srv.setSmartOtpAdvanceType()
                srv.setCustomerTypeIndividual()
                lanteTixViewModel.resendOtp(srv)


            }


            R.id.pvConfirmOtp -> {
                val pass = binding.pvCreateOtp.text.toString()
                // Uses the same rules as the text streams, without a length guard. An empty new
                // PIN counts as weak because every string contains the empty string, so the
                // keyboard stays open.
                val isWeakPass = when {
                    pass == phoneNumber?.takeLast(4) -> true
                    Pattern.matches("^(.)\\1+$", pass) -> true
                    "0123456789".contains(pass) -> true
                    "0123456789".reversed().contains(pass) -> true
                    else -> false
                }
                // Hides the keyboard only for a PIN that passes every check, e.g. 1357; no message
                // is shown here for a weak one.
                if (!isWeakPass) {
                    ViewUtils.hideKeyboard(requireBaseActivity())
                }
            }
        }


    }
}
