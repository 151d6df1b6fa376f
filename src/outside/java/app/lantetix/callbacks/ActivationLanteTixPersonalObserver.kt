package app.lantetix.callbacks

import androidx.core.os.bundleOf

import ekyc.model.RegisterLanteTixResponse
import android.os.Handler
import android.os.Looper
import app.auth.request.LoginRequest
import app.auth.request.RequestParams
import app.dialog.ActionHolder
import passwordinput.DlInputPasswordListener
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.SlotBinding as e4_2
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
import app.dialog.CountDownTicker
import app.util.ViewUtils
import app.model4.WrapBannerResponse

/**
 * LiveData observer of [ActivationLanteTixPersonalFragment]; [mode] selects the observed stream.
 */
class ActivationLanteTixPersonalObserver(
    private val mode: Int,
    private val fragment: ActivationLanteTixPersonalFragment
) : Observer<Any?> {

    /**
     * The cast for each mode must match the LiveData type it is attached to; a mismatch throws
     * ClassCastException. Modes 1 and 4 cast without a null check, so a null value would throw.
     */
    override fun onChanged(p0: Any?) {
        when (mode) {
            0 -> {
                val p = p0 as SuccessResponse? ?: return
                // A reply with no code but success not true still goes to showError, which then
                // gets an empty or null code.
                if (p.code.isNullOrEmpty()) {
                    if (p.success == true) {
                        fragment.activationViewModel.confirm()
                    } else {
                        fragment.showError(p.code, p.message)
                    }
                    return
                }
                fragment.showError(p.code, p.message)
            }
            1 -> {
                val data = p0 as UpdatePassResponse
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
                val f1 = p0 as RegisterLanteTixResponse? ?: return
                if (f1.errorCode.isNullOrEmpty()) {
                    // Do Nothing
                } else {
                    fragment.requireBaseActivity().showSnackBar(f1.message, null)
                    Handler(Looper.getMainLooper()).postDelayed(
                        LanteTixDelayedAction(
                            fragment,
                            2
                        ), 1000L
                    )
                    return
                }
                fragment.registerResponse = f1
                // When isNeedVerify is true or null, nothing more happens here.
                if (fragment.registerResponse.isNeedVerify == false) {
                    var savedStatus = false
                    // The key is derived only when sharedSecret, nonce and activationCode are all
                    // non-empty; otherwise no keys are stored and no success message is shown, but
                    // settings still load after the delay.
                    if (!fragment.registerResponse.sharedSecret.isNullOrEmpty() && !fragment.registerResponse.nonce.isNullOrEmpty() && !fragment.registerResponse.activationCode.isNullOrEmpty()) {
                        fragment.lastInput =
                            ActivationKeyDeriver.derive(
                                fragment.registerResponse.sharedSecret!!,
                                fragment.registerResponse.nonce!!,
                                fragment.registerResponse.activationCode!!
                            )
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
                val v = p0 as UpdatePassResponse? ?: return
                if (v.errorCode.isNullOrEmpty()) {
                    fragment.enCryptorData.encrypt(
                        fragment.requireBaseActivity(),
                        "KEY_USER_NAME",
                        fragment.phoneNumber.orEmpty()
                    )
                    // The current user is cleared and auto sync turned off before a new OTP is
                    // requested.
                    fragment.sharedPreferences.setCurrentUser(null)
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
                val data = p0 as UpdatePassResponse
                if (data.errorCode.isNullOrEmpty()) {
                    val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_FORGOT_PIN")
                    bundle.putString("KEY_BUNDLE_DATA_ID", data.objectId)
                    bundle.putString("KEY_BUNDLE_BACK", "TYPE_SCREEN_BACK_SOFT_OTP")
                    // The timestamp is only added when present, so the bundle may lack
                    // KEY_BUNDLE_DATA.
                    data.timestamp?.let { bundle.putLong("KEY_BUNDLE_DATA", it.toLong()) }
                    fragment.requireBaseActivity()
                        .openActivity(AuthActivity::class.java, bundle, true)
                } else {
                    fragment.getBaseActivity()?.showSnackBar(data.message, null)
                    return
                }
            }
            5 -> {
                val j0 = p0 as WrapBannerResponse?
                if (j0?.errorCode.isNullOrEmpty()) {
                    j0?.home?.let { fragment.sharedPreferences.saveList(it) }
                }
                fragment.getBaseActivity()?.openHome()
            }
            else -> {
                val p = p0 as SuccessResponse? ?: return
                if (p.code.isNullOrEmpty()) {
                    // Do Nothing
                } else {
                    fragment.requireBaseActivity().showSnackBar(p.message, null)
                    return
                }
                // bundleData is stored before the countdown starts; it supplies activeId for the
                // next activation request.
                fragment.bundleData = p.activeVerifyRequest
                p.activeVerifyRequest?.timeResend?.let {
                    // timeResend is in seconds; for example 60 gives a 60000 ms countdown.
                    CountDownTicker(6, it.toLong() * 1000, fragment).start()
                }
            }
        }
    }
}
