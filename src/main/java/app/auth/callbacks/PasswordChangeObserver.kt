/*
 * Reacts to LiveData results on the change-password screen, where kind chooses the handling and
 * values of other types are ignored. Kind 0 handles a password update that can report account or
 * device locks and remaining attempts. Kind 1 handles an update whose follow-up depends on the
 * fragment's action string, and any other kind caches home banners and opens home. On success,
 * both update paths save any returned token and re-encrypt the new password when the
 * KEY_FINGER_PRINT preference is true. Both may also schedule PasswordChangedRunnable on the main
 * looper to navigate after a delay.
 */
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

class PasswordChangeObserver(
    val fragment: ChangePasswordV2Fragment,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                if (t is UpdatePassResponse) {
                    val errorCode = t.errorCode
                    if (!errorCode.isNullOrEmpty()) {
                        val error = t.errorKey
                        // Lock keys are matched after lowercasing with the default locale.
                        // Temporary locks pass the remaining lockDuration to the dialog.
                        if ("account_locked" == error?.let { it.lowercase(Locale.getDefault()) }) {
                            fragment.trackEventWithValue("lock_account", "account_locked")
                            fragment.showTypedDialog(t.lockDuration, fragment.getAuthViewModel(), "account_locked", t.message)
                        } else if ("account_locked_forever" == error?.let { it.lowercase(Locale.getDefault()) }) {
                            fragment.trackEventWithValue("lock_account", "account_locked_forever")
                            // A permanent lock has no remaining time, so 0 is passed instead of
                            // t.lockDuration.
                            fragment.showTypedDialog(0, fragment.getAuthViewModel(), "account_locked_forever", t.message)
                        } else if ("device_locked" == error?.let { it.lowercase(Locale.getDefault()) }) {
                            fragment.trackEventWithValue("lock_account", "device_locked")
                            fragment.showTypedDialog(t.lockDuration, fragment.getAuthViewModel(), "device_locked", t.message)
                        } else {
                            fragment.trackEvent("login_fail")
                            // Other errors are tracked as login_fail. When the server sends
                            // remainingAttempts, the count appears as text in a retry dialog, so 2
                            // becomes "2"; otherwise the server message shows in a snackbar.
                            if (t.remainingAttempts == null) {
                                val ba = fragment.baseActivity
                                if (ba != null) {
                                    ba.showSnackBar(t.message, null)
                                }
                            } else {
                                val withValue = fragment.getString(R.string.msg_pass_fail)
                                val desc = t.remainingAttempts.toString()
                                val retry = fragment.getString(R.string.btn_retry)
                                fragment.showCustomDialog(
                                    fragment.requireBaseActivity(),
                                    fragment.getString(R.string.txt_pass_fail), withValue, desc, retry, "KEY_SCREEN_FROM_LOGIN",
                                    ActionCallback(
                                        0
                                    )
                                )
                            }
                        }
                    } else {
                        // On success the token is saved only when present. The success snackbar is
                        // shown only if the fragment still has a base activity.
                        val accessToken = t.tokenResponse?.accessToken
                        if (accessToken != null) {
                            fragment.sharedPreferences.saveAccessToken(accessToken)
                        }
                        fragment.trackEvent("change_password")
                        val ba = fragment.baseActivity
                        if (ba != null) {
                            val message = fragment.getString(R.string.msg_change_password_successful)
                            ba.showSuccessSnackBar(message)
                        }
                        // When the KEY_FINGER_PRINT preference is set, the new password is passed
                        // to enCryptorData.encrypt under KEY_BIO_AUTHEN, so the stored value
                        // follows the password just changed.
                        if (fragment.sharedPreferences.getBoolean("KEY_FINGER_PRINT")) {
                            val enCryptorData = fragment.enCryptorData
                            val requireBaseActivity = fragment.requireBaseActivity()
                            val key = "KEY_BIO_AUTHEN"
                            val password = fragment.getNewPassword()
                            enCryptorData.encrypt(requireBaseActivity, key, password)
                        }
                        // Navigation is deferred 4000 ms on the main thread. The runnable rechecks
                        // visibility when it runs, so leaving the screen within that window skips
                        // navigation.
                        Handler(Looper.getMainLooper()).postDelayed(PasswordChangedRunnable(fragment, 1), 4000)
                    }
                }
            }
            1 -> {
                if (t is UpdatePassResponse) {
                    val errorCode = t.errorCode
                    // This path has no lock or attempt handling: any error only shows the server
                    // message, and only if a base activity exists.
                    if (!errorCode.isNullOrEmpty()) {
                        val ba = fragment.baseActivity
                        if (ba != null) {
                            ba.showSnackBar(t.message, null)
                        }
                    } else {
                        fragment.trackEvent("change_password")
                        if (fragment.sharedPreferences.getBoolean("KEY_FINGER_PRINT")) {
                            val enCryptorData = fragment.enCryptorData
                            val requireBaseActivity = fragment.requireBaseActivity()
                            val key = "KEY_BIO_AUTHEN"
                            val password = fragment.getNewPassword()
                            enCryptorData.encrypt(requireBaseActivity, key, password)
                        }

                        val accessToken = t.tokenResponse?.accessToken
                        if (accessToken != null) {
                            fragment.sharedPreferences.saveAccessToken(accessToken)
                        }

                        // AppState.flag is reset once the change succeeds, before the next screen
                        // is chosen.
                        AppState.flag = null

                        // update_require_new_password forwards the fragment's own KEY_BUNDLE_DATA
                        // argument to BaseScanQrFragment, and require_new_password loads bank
                        // settings. Any other action, including null, shows the success snackbar
                        // and navigates after 2000 ms.
                        if (fragment.action == "update_require_new_password") {
                            val bundle = Bundle()
                            bundle.putString("KEY_BUNDLE_DATA", fragment.arguments?.getString("KEY_BUNDLE_DATA"))
                            fragment.replaceFragment(BaseScanQrFragment(), bundle)
                        } else if (fragment.action == "require_new_password") {
                            fragment.bankAuthViewModel.loadSettings()
                        } else {
                            val ba = fragment.baseActivity
                            if (ba != null) {
                                val message = fragment.getString(R.string.msg_change_password_successful)
                                ba.showSuccessSnackBar(message)
                            }
                            Handler(Looper.getMainLooper()).postDelayed(PasswordChangedRunnable(fragment, 0), 2000)
                        }
                    }
                }
            }
            else -> {
                // Banners are saved only for an error-free response with a home list, and home
                // opens whatever value arrives.
                if (t is WrapBannerResponse) {
                    val errorCode = t.errorCode
                    if (errorCode.isNullOrEmpty()) {
                        val list = t.home
                        if (list != null) {
                            fragment.sharedPreferences.saveBannerHome(list)
                        }
                    }
                }
                val ba = fragment.baseActivity
                ba?.openHome(null)

            }
        }
    }
}
