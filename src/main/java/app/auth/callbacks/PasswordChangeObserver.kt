package app.auth.callbacks

import android.os.Handler
import android.os.Looper
import android.os.Bundle
import androidx.lifecycle.Observer
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.ChangePasswordV2Fragment
import com.renlaria.foxpay.feature.scanqr.ui.BaseScanQrFragment
import java.util.Locale
import api.response.UpdatePassResponse
import app.model4.WrapBannerResponse
import callback.ActionCallback
import app.util2.AppState

/**
 * One observer type serves several LiveData sources of the change-password screen; kind picks the
 * branch, so each registration must pass the kind that matches the type it observes.
 */
class PasswordChangeObserver(
    val fragment: ChangePasswordV2Fragment,
    val kind: Int
) : Observer<Any?> {

    /**
     * Values of an unexpected type are ignored in kinds 0 and 1, but the default branch always
     * navigates home whatever arrives.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val f = fragment
                if (t is UpdatePassResponse) {
                    val message = t.errorCode
                    if (!message.isNullOrEmpty()) {
                        val error = t.errorKey
                        // Error codes are compared after lowercasing, so "ACCOUNT_LOCKED" and
                        // "account_locked" take the same path; a null code never matches any lock
                        // branch.
                        if ("account_locked" == error?.let { it.lowercase(Locale.getDefault()) }) {
                            f.trackEventWithValue("lock_account", "account_locked")
                            f.showTypedDialog(t.lockDuration, f.getAuthViewModel(), "account_locked", t.message)
                        } else if ("account_locked_forever" == error?.let { it.lowercase(Locale.getDefault()) }) {
                            f.trackEventWithValue("lock_account", "account_locked_forever")
                            // A permanent lock has no remaining time, so 0 is passed instead of
                            // t.lockDuration.
                            f.showTypedDialog(0, f.getAuthViewModel(), "account_locked_forever", t.message)
                        } else if ("device_locked" == error?.let { it.lowercase(Locale.getDefault()) }) {
                            f.trackEventWithValue("lock_account", "device_locked")
                            f.showTypedDialog(t.lockDuration, f.getAuthViewModel(), "device_locked", t.message)
                        } else {
                            f.trackEvent("login_fail")
                            // Without a remaining-attempts count there is nothing to put in the
                            // retry dialog, so only the server message is shown.
                            if (t.remainingAttempts == null) {
                                val ba = f.baseActivity
                                if (ba != null) {
                                    val message1 = t.message
                                    ba.showSnackBar(message1, null)
                                }
                            } else {
                                val withValue = f.getString(R.string.msg_pass_fail)
                                val desc = t.remainingAttempts.toString()
                                val retry = f.getString(R.string.btn_retry)
                                f.showCustomDialog(
                                    f.requireBaseActivity(),
                                    f.getString(R.string.txt_pass_fail), withValue, desc, retry, "KEY_SCREEN_FROM_LOGIN",
                                    ActionCallback(
                                        0
                                    )
                                )
                            }
                        }
                    } else {
                        // A successful change can return a fresh token; the stored one is replaced
                        // only when the response carries one.
                        val accessToken = t.tokenResponse
                        val accessToken1 = accessToken?.accessToken
                        if (accessToken1 != null) {
                            f.sharedPreferences.saveAccessToken(accessToken1)
                        }
                        f.trackEvent("change_password")
                        val ba = f.baseActivity
                        if (ba != null) {
                            val message = f.getString(R.string.msg_change_password_successful)
                            ba.showSuccessSnackBar(message)
                        }
                        // When biometric login is on, the stored secret is re-encrypted with the
                        // new password so the next fingerprint login does not send the old one.
                        if (f.sharedPreferences.getBoolean("KEY_FINGER_PRINT")) {
                            val enCryptorData = f.enCryptorData
                            val requireBaseActivity = f.requireBaseActivity()
                            val key = "KEY_BIO_AUTHEN"
                            val password = f.getNewPassword()
                            enCryptorData.encrypt(requireBaseActivity, key, password)
                        }
                        // Delayed four seconds so the success message stays on screen before
                        // navigating.
                        Handler(Looper.getMainLooper()).postDelayed(PasswordChangedRunnable(f, 1), 4000)
                    }
                }
            }
            // Same success steps as kind 0, but no lock handling: any error code just shows the
            // server message.
            1 -> {
                val f2 = fragment
                if (t is UpdatePassResponse) {
                    val message2 = t.errorCode
                    if (!message2.isNullOrEmpty()) {
                        val ba = f2.baseActivity
                        if (ba != null) {
                            val message3 = t.message
                            ba.showSnackBar(message3, null)
                        }
                    } else {
                        f2.trackEvent("change_password")
                        if (f2.sharedPreferences.getBoolean("KEY_FINGER_PRINT")) {
                            val enCryptorData = f2.enCryptorData
                            val requireBaseActivity = f2.requireBaseActivity()
                            val key = "KEY_BIO_AUTHEN"
                            val password = f2.getNewPassword()
                            enCryptorData.encrypt(requireBaseActivity, key, password)
                        }

                        val accessToken = t.tokenResponse
                        val accessToken1 = accessToken?.accessToken
                        if (accessToken1 != null) {
                            f2.sharedPreferences.saveAccessToken(accessToken1)
                        }

                        // Cleared after a successful change, before any navigation below.
                        AppState.flag = null

                        // bankType decides where to go next: back to scanning with the original
                        // bundle data, a settings reload, or the normal success message and
                        // delayed navigation.
                        if (f2.action == "update_require_new_password") {
                            val bundle = Bundle()
                            bundle.putString("KEY_BUNDLE_DATA", f2.arguments?.getString("KEY_BUNDLE_DATA"))
                            f2.replaceFragment(BaseScanQrFragment(), bundle)
                        } else if (f2.action == "require_new_password") {
                            f2.bankAuthViewModel.loadSettings()
                        } else {
                            val ba = f2.baseActivity
                            if (ba != null) {
                                val message4 = f2.getString(R.string.msg_change_password_successful)
                                ba.showSuccessSnackBar(message4)
                            }
                            // Shorter two-second delay than kind 0.
                            Handler(Looper.getMainLooper()).postDelayed(PasswordChangedRunnable(f2, 0), 2000)
                        }
                    }
                }
            }
            else -> {
                val f3 = fragment
                // Banners are cached only on a clean response; navigation home below runs even on
                // error or a non-banner value.
                if (t is WrapBannerResponse) {
                    val message5 = t.errorCode
                    if (message5.isNullOrEmpty()) {
                        val list = t.home
                        if (list != null) {
                            f3.sharedPreferences.saveBannerHome(list)
                        }
                    }
                }
                val ba = f3.baseActivity
                ba?.openHome(null)

            }
        }
    }
}
