/*
 * Reacts to responses on a settings screen, treating each value as a password or PIN result. The
 * type fixed at construction picks the handling: 0 checks the current PIN, 1 starts PIN recovery,
 * any other value records whether a PIN exists. Success opens the auth activity with a bundle
 * naming the screen, while errors go to the PIN dialog, a countdown or a snackbar.
 */
package app.setting.callback

import androidx.lifecycle.Observer
import api.response.UpdatePassResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.AuthActivity
import com.renlaria.foxpay.feature.setting.ui.SettingActivity
import androidx.core.os.bundleOf
import java.util.Locale

internal class SettingResultObserver : Observer<Any?> {
    private val type: Int
    private val activity: SettingActivity

    constructor(activity: SettingActivity, type: Int) {
        this.type = type
        this.activity = activity
    }

    override fun onChanged(value: Any?) {
        // A non-null value of any other type makes this cast throw.
        val t = value as UpdatePassResponse?
        when (type) {
            // Null responses are ignored here and in type 1.
            0 -> if (t != null) {
                // A null or empty error key counts as success.
                if (t.errorKey == null || t.errorKey!!.isEmpty()) {
                    // Success still needs a token. Without one the dialog shows an
                    // invalid-password message instead of navigating.
                    if (t.tokenKey != null && t.tokenKey!!.isNotEmpty()) {
                        // The PIN dialog is closed before the change-PIN screen opens and receives
                        // the token.
                        if (activity.inputPinDialog != null) activity.inputPinDialog?.dismissAllowingStateLoss()
                        val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_CHANGE_PIN")
                        bundle.putString("KEY_BUNDLE_DATA_ID", t.tokenKey)
                        bundle.putString("KEY_BUNDLE_BACK", "TYPE_SCREEN_CHANGE_PIN")
                        activity.openActivity(AuthActivity::class.java, bundle, false)
                    } else {
                        if (activity.inputPinDialog != null) {
                            activity.inputPinDialog?.showError(
                                activity.getString(R.string.msg_password_invalid)
                            )
                        }
                    }
                } else {
                    // Keys are lowercased first, so "Account_Locked" matches too.
                    if ("account_locked" == t.errorKey?.lowercase(Locale.getDefault())) {
                        if (activity.inputPinDialog != null) activity.inputPinDialog?.dismissAllowingStateLoss()
                        activity.showTimeCountDown(
                            t.lockDuration,
                            activity.viewModel,
                            "account_locked",
                            t.message
                        )
                    } else if ("account_locked_forever" == t.errorKey?.lowercase(Locale.getDefault())) {
                        // A permanent lock passes a zero duration to the countdown.
                        if (activity.inputPinDialog != null) activity.inputPinDialog?.dismissAllowingStateLoss()
                        activity.showTimeCountDown(
                            0L,
                            activity.viewModel,
                            "account_locked_forever",
                            t.message
                        )
                    } else if ("device_locked" == t.errorKey?.lowercase(Locale.getDefault())) {
                        // A device lock is shown with the same "account_locked" countdown as an
                        // account lock.
                        if (activity.inputPinDialog != null) activity.inputPinDialog?.dismissAllowingStateLoss()
                        activity.showTimeCountDown(
                            t.lockDuration,
                            activity.viewModel,
                            "account_locked",
                            t.message
                        )
                    } else {
                        // Any other error key shows the server message in the dialog, or an empty
                        // string when there is none.
                        if (activity.inputPinDialog != null) activity.inputPinDialog?.showError(t.message ?: "")
                    }
                }
            }
            // Recovery success passes the object id and, if present, the lock duration to the
            // forgot-PIN screen.
            1 -> if (t != null) {
                if (t.errorKey == null || t.errorKey!!.isEmpty()) {
                    val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_FORGOT_PIN")
                    bundle.putString("KEY_BUNDLE_DATA_ID", t.objectId)
                    t.lockDuration?.let { bundle.putLong("KEY_BUNDLE_DATA", it) }
                    activity.openActivity(AuthActivity::class.java, bundle, false)
                } else {
                    activity.showSnackBar(t.message, null)
                }
            }
            else -> if (t!!.errorKey == null || t.errorKey!!.isEmpty()) {
                // With any type other than 0 or 1, a null response makes t!! throw before this
                // point.
                activity.hasPin = t.hasPin
            } else {
                // A failed PIN-status check leaves hasPin unchanged and only shows the message.
                activity.showSnackBar(t.message, null)
            }
        }
    }
}
