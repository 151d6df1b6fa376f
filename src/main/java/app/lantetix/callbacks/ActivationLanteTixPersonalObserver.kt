package app.lantetix.callbacks

import androidx.core.os.bundleOf

import ekyc.model.RegisterLanteTixResponse
import ekyc.model.LanteTixLocalModel
import com.google.gson.Gson
import android.os.Handler
import android.os.Looper
import app.auth.request.LoginRequest
import app.auth.request.RequestParams
import app.dialog.ActionHolder
import passwordinput.DlInputPasswordListener
import ekyc.model.ActiveVerifyRequest
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import android.widget.LinearLayout
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.common.view.pinview.PinView
import com.renlaria.foxpay.feature.auth.ui.AuthActivity
import com.renlaria.foxpay.feature.lantetix.ui.ActivationLanteTixPersonalFragment
import api.response.UpdatePassResponse
import app.model3.SuccessResponse
import crypto.derive.ActivationKeyDeriver
import app.util.ViewUtils
import app.model4.WrapBannerResponse
import app.util2.AppState

/**
 * LiveData observer of [ActivationLanteTixPersonalFragment]; [mode] selects the observed stream.
 */
class ActivationLanteTixPersonalObserver(
    private val fragment: ActivationLanteTixPersonalFragment,
    private val mode: Int
) : Observer<Any?> {

    /**
     * The cast for each mode must match the LiveData type it is attached to; a mismatch throws
     * ClassCastException. Mode 0 is the verified activation code, 1 whether the wallet has a PIN,
     * 2 the soft token registration, 3 the new wallet PIN, 4 the forgotten-PIN request, 5 the home
     * settings and any other a newly sent activation code. Modes 1 and 4 cast without a null
     * check, so a null value would throw.
     */
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                val p = value as SuccessResponse? ?: return
                // A reply with no code but success not true still goes to showError, which then
                // gets an empty code. On success the wallet is asked whether it has a PIN.
                val code = p.code
                if (code.isNullOrEmpty()) {
                    if (p.success == true) {
                        fragment.activationViewModel.checkPin()
                    } else {
                        fragment.showError(code.orEmpty(), p.message.orEmpty())
                    }
                    return
                }
                fragment.showError(code, p.message.orEmpty())
            }
            1 -> {
                val data = value as UpdatePassResponse
                if (data.errorCode.isNullOrEmpty()) {
                    // Do Nothing
                } else {
                    fragment.getBaseActivity()?.showSnackBar(data.message, null)
                    return
                }
                // Only hasPin == false shows the create-PIN form; true and null both open the PIN
                // dialog.
                if (data.hasPin == false) {
                    ViewUtils.hide(fragment.binding.llEnterOtp)
                    ViewUtils.hide(fragment.binding.tvCreateError)
                    fragment.binding.pvCreateOtp.requestFocus()
                    ViewUtils.show(fragment.binding.llCreateOtp)
                    fragment.binding.txtTitle.text =
                        fragment.getString(R.string.msg_soft_otp_7)
                    fragment.binding.txtMsg.text =
                        fragment.getString(R.string.txt_active_soft_otp)
                    ViewUtils.hideKeyboard(fragment.requireBaseActivity())
                    return
                }
                // The entered PIN is checked by the wallet and kept as sessionId for the soft token;
                // "forgot PIN" asks the wallet to reset it.
                val dialog = DlInputPin(
                    fragment.requireBaseActivity(),
                    false,
                    DlInputPasswordListener { pin ->
                        // The typed PIN is kept on the screen as sessionId (null as "") before
                        // it is checked; the registration sends it later.
                        fragment.sessionId = pin.orEmpty()
                        fragment.activationViewModel.checkPassword(
                            LoginRequest(password = pin, action = "change_pin")
                        )
                    },
                    // Forgot PIN starts the forgot-PIN flow; its answer opens that screen.
                    ActionHolder { fragment.activationViewModel.forgotPin(RequestParams()) },
                    false
                )
                fragment.inputPinDialog = dialog
                dialog.show(fragment.childFragmentManager, "TAG_PASS")
            }
            2 -> {
                // A failed registration shows the message and then runs LanteTixDelayedAction mode
                // 2 after one second, which calls popBackOrFinish.
                val registration = value as RegisterLanteTixResponse? ?: return
                if (!registration.errorCode.isNullOrEmpty()) {
                    fragment.requireBaseActivity().showSnackBar(registration.message, null)
                    Handler(Looper.getMainLooper()).postDelayed(
                        LanteTixDelayedAction(
                            fragment,
                            2
                        ), 1000L
                    )
                    return
                }
                fragment.registerResponse = registration
                // When isNeedVerify is true or null, nothing more happens here.
                val registered = fragment.registerResponse
                if (registered.getIsNeedVerify() == false) {
                    var savedStatus = false
                    // The key is derived only when sharedSecret, nonce and activationCode are all
                    // non-empty; otherwise no keys are stored and no success message is shown, but
                    // settings still load after the delay.
                    val sharedSecret = registered.getSharedSecret()
                    val nonce = registered.getNonce()
                    val activationCode = registered.getActivationCode()
                    if (!sharedSecret.isNullOrEmpty() && !nonce.isNullOrEmpty() && !activationCode.isNullOrEmpty()) {
                        fragment.lastInput =
                            ActivationKeyDeriver.derive(sharedSecret, nonce, activationCode)
                        savedStatus = true
                    }

                    if (savedStatus) {
                        // Without a sessionId nothing is stored and no flag is set, yet the
                        // success snackbar still shows.
                        if (!fragment.lastInput.isNullOrEmpty() && !fragment.sessionId.isNullOrEmpty()) {
                            fragment.enCryptorData.encrypt(
                                fragment.requireBaseActivity(),
                                "KEY_BIO_PIN",
                                fragment.sessionId
                            )
                            // The active flag is written before the secret and counter, so a
                            // failure between these calls can leave the flag set without a secret.
                            fragment.sharedPreferences.saveBoolean("KEY_ACTIVE_OTP", true)
                            fragment.enCryptorData.encrypt(
                                fragment.requireBaseActivity(),
                                "KEY_SECRET_OTP_PERSONAL",
                                fragment.lastInput
                            )
                            // The counter starts at "1" for a freshly derived secret.
                            fragment.enCryptorData.encrypt(
                                fragment.requireBaseActivity(),
                                "KEY_COUNTER_OTP_PERSONAL",
                                "1"
                            )
                            // The home shows the soft token's icon for this user's token.
                            fragment.sharedPreferences.saveString("KEY_SOFT_OTP", Gson().toJson(LanteTixLocalModel(registered.getCustomerName(), registered.getLogoUrl(), false, fragment.phoneNumber)))
                        }
                        fragment.getBaseActivity()?.showSuccessSnackBar(fragment.getString(R.string.msg_create_soft_otp))
                    }
                    // Settings load after one second, so the snackbar has time to show before the
                    // screen changes.
                    Handler(Looper.getMainLooper()).postDelayed(
                        LanteTixDelayedAction(
                            fragment,
                            1
                        ), 1000L
                    )
                }
            }
            3 -> {
                val v = value as UpdatePassResponse? ?: return
                if (v.errorCode.isNullOrEmpty()) {
                    fragment.enCryptorData.encrypt(
                        fragment.requireBaseActivity(),
                        "KEY_USER_NAME",
                        fragment.phoneNumber.orEmpty()
                    )
                    // The current user is cleared and auto sync turned off before a new OTP is
                    // requested.
                    fragment.sharedPreferences.saveUserInfo(null)
                    fragment.sharedPreferences.saveBoolean("KEY_ACCEPT_AUTO_SYNC", false)
                    fragment.enCryptorData.encrypt(
                        fragment.requireBaseActivity(),
                        "KEY_BIO_PIN",
                        fragment.sessionId
                    )
                    fragment.requestOtp()
                } else {
                    fragment.binding.pvCreateOtp.setText("")
                    fragment.binding.pvConfirmOtp.setText("")
                    fragment.requireBaseActivity().showSnackBar(v.message, null)
                    return
                }
            }
            4 -> {
                val data = value as UpdatePassResponse
                if (data.errorCode.isNullOrEmpty()) {
                    val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_FORGOT_PIN")
                    bundle.putString("KEY_BUNDLE_DATA_ID", data.objectId)
                    bundle.putString("KEY_BUNDLE_BACK", "TYPE_SCREEN_BACK_SOFT_OTP")
                    // The OTP's remaining time is only added when present, so the bundle may lack
                    // KEY_BUNDLE_DATA.
                    data.remainingTime?.let { bundle.putLong("KEY_BUNDLE_DATA", it) }
                    fragment.requireBaseActivity()
                        .openActivity(AuthActivity::class.java, bundle, true)
                } else {
                    fragment.getBaseActivity()?.showSnackBar(data.message, null)
                    return
                }
            }
            5 -> {
                val homeSettings = value as WrapBannerResponse?
                if (homeSettings?.errorCode.isNullOrEmpty()) {
                    homeSettings?.home?.let { fragment.sharedPreferences.saveHomeServices(it) }
                }
                AppState.isLoggedIn = true // a sign-in sent to the guide ends here, as onLoginSuccess would
                fragment.getBaseActivity()?.openHome(null)
            }
            else -> {
                val p = value as SuccessResponse? ?: return
                if (p.code.isNullOrEmpty()) {
                    // Do Nothing
                } else {
                    fragment.requireBaseActivity().showSnackBar(p.message, null)
                    return
                }
                // bundleData is stored before the countdown starts; the new request id is the
                // activeId of the next activation request.
                val resent = ActiveVerifyRequest(null, p.requestId, null, null, null,
                    p.timeResend ?: fragment.bundleData?.timeResend)
                fragment.bundleData = resent
                resent.timeResend?.let {
                    // timeResend is in seconds; for example 60 gives a 60000 ms countdown.
                    fragment.startResendCountdown(it)
                }
            }
        }
    }
}
