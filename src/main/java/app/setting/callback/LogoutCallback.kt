/*
 * Handles the confirm and cancel buttons of a logout prompt in settings. Confirming clears stored
 * sign-in data, refreshes status and sends the user back to phone entry.
 */
package app.setting.callback

import app.auth.viewmodel.AuthViewModel
import app.dialog.ButtonDialogClickListener
import com.renlaria.foxpay.feature.auth.ui.InputPhoneFragment
import com.renlaria.foxpay.feature.setting.ui.SettingActivity

class LogoutCallback(private val activity: SettingActivity, private val listener: AuthViewModel?) : ButtonDialogClickListener {
    /** Closing the countdown dialog keeps the session as it is; the dialog closes itself. */
    override fun onNegativeClick() = Unit

    override fun onPositiveClick() {
        // Both fingerprint flags are turned off before the stored user name and biometric values
        // are overwritten with empty strings.
        activity.sharedPreferences.saveBoolean("KEY_FINGER_PRINT", false)
        activity.sharedPreferences.saveBoolean("KEY_FINGER_PRINT_PAYMENT", false)
        activity.settingsHelper.encrypt(activity, "KEY_USER_NAME", "")
        activity.settingsHelper.encrypt(activity, "KEY_BIO_AUTHEN", "")
        activity.settingsHelper.encrypt(activity, "KEY_BIO_PIN", "")
        // The status reload is skipped when no view model was supplied.
        listener?.loadStatus()
        // Switching to phone entry comes last, after every stored value is cleared.
        activity.replaceFragment(InputPhoneFragment(), null)
    }
}
