package android.support.v4.media

import android.app.Dialog
import app.auth.request.LoginRequest
import com.renlaria.foxpay.feature.auth.ui.InputLoginFragment
import com.renlaria.foxpay.feature.auth.ui.InputPhoneFragment
import com.renlaria.foxpay.feature.auth.ui.SettingBiometricFragment
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import com.renlaria.foxpay.feature.profile.ui.MoneySourceLinkFragment
import passwordinput.DlInputPasswordListener

/**
 * kind selects which screen's callback this instance serves; target is that screen. The kinds and
 * callbacks that no code reaches stand in UnusedCallbackDispatcher.
 */
open class CallbackDispatcher(
    val kind: Int,
    val target: Any
) : DlInputPasswordListener {

    /**
     * Kind 0: the PIN typed in the settings screen's PIN dialog is checked before biometrics are
     * changed.
     */
    override fun onPasswordEntered(password: String?) {
        val frag = target as SettingBiometricFragment
        // The pin is stored on the fragment before the check so later steps can read it. A
        // null pin is stored as an empty string, but the request still carries the raw
        // value.
        frag.pin = password.orEmpty()
        frag.getAuthViewModel().checkPassword(LoginRequest(password = password, action = "change_pin"))
    }

    /**
     * Kind 0 goes from sign-in to the phone step; kind 12 opens identity verification from the
     * money-source screen. Both dismiss the dialog after acting.
     */
    fun onDialogConfirmed(dialog: Dialog?) {
        when (kind) {
            0 -> {
                (target as InputLoginFragment).replaceFragment(InputPhoneFragment(), null)
                dialog?.dismiss()
            }
            else -> {
                (target as MoneySourceLinkFragment).getBaseActivity()
                    ?.openActivity(AuthentAccountActivity::class.java, null, false)
                dialog?.dismiss()
            }
        }
    }
}
