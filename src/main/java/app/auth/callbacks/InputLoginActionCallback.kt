/*
 * Carries out the two button actions of the sign-in dialogs on the fragment it wraps, with the
 * constructor's mode choosing the branch. Only mode 0 acts on the SSO click.
 */
package app.auth.callbacks

import app.util2.AppState
import app.dialog.LoginActionListener
import com.renlaria.foxpay.feature.auth.ui.AuthActivity
import com.renlaria.foxpay.feature.auth.ui.InputLoginFragment

/**
 * Actions of the sign-in dialogs; mode 0 is the "other account" dialog (sign in with another phone,
 * or with SSO), other modes the support dialog (call support).
 */
class InputLoginActionCallback(
    private val fragment: InputLoginFragment,
    private val mode: Int,
) : LoginActionListener {

    /**
     * In mode 0 it refreshes the login status, then wipes the remembered account before reopening
     * AuthActivity. Any other mode starts a phone call from the base activity.
     */
    override fun onClickOtherPhone() {
        when (mode) {
            0 -> { fragment.loginViewModel.loadStatus()
                // Both fingerprint flags are switched off and the stored user info is set to null,
                // so neither login nor payment biometrics stay enabled.
                fragment.sharedPreferences.saveBoolean("KEY_FINGER_PRINT", false)
                fragment.sharedPreferences.saveBoolean("KEY_FINGER_PRINT_PAYMENT", false)
                fragment.sharedPreferences.saveUserInfo(null)
                // The user name, biometric and PIN entries are overwritten with empty strings
                // rather than removed.
                fragment.enCryptorData.encrypt(fragment.requireBaseActivity(), "KEY_USER_NAME", "")
                fragment.enCryptorData.encrypt(fragment.requireBaseActivity(), "KEY_BIO_AUTHEN", "")
                fragment.enCryptorData.encrypt(fragment.requireBaseActivity(), "KEY_BIO_PIN", "")
                // When baseActivity is null nothing opens, but the stored data above has already
                // been cleared.
                fragment.baseActivity?.openActivity(AuthActivity::class.java, null, true) }
            else -> { val ctx = fragment.requireBaseActivity(); fragment.baseActivity?.callPhone(ctx) }
        }
    }

    override fun onClickSSO() {
        when (mode) {
            // The shared biometricStarted flag is set before the device id is requested. Other
            // modes ignore the click.
            0 -> { AppState.biometricStarted = true; fragment.loginViewModel.loadDeviceId(fragment.requireContext()) }
            else -> { }
        }
    }
}
