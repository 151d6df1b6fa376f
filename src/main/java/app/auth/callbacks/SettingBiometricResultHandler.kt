/*
 * Serves as one function callback for the biometric settings fragment. Modes 0 to 3 cast the value
 * to UpdatePassResponse, and any other mode expects an AppEvent and refreshes the auth callback on
 * REFRESH_PIN. Modes 0 and 1 close a PIN or fingerprint check by dismissing the matching dialog,
 * then either call loginWithFingerprint or open a lock dialog chosen by error key. Mode 2 opens
 * AuthActivity on the forgot-PIN screen, and mode 3 stores hasPin on the fragment.
 */
package app.auth.callbacks

import android.os.Bundle
import api.response.UpdatePassResponse
import app.util2.AppEvent
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.AuthActivity
import com.renlaria.foxpay.feature.auth.ui.SettingBiometricFragment
import java.util.Locale

/**
 * Handles responses for [SettingBiometricFragment]; `mode` picks which request's response is handled.
 */
class SettingBiometricResultHandler(
    private val fragment: SettingBiometricFragment,
    private val mode: Int,
) : (Any?) -> Unit {

    /**
     * A value of the wrong type for its mode throws ClassCastException at the cast, while null
     * passes both casts.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            0, 1, 2, 3 -> handleResult(value as UpdatePassResponse?)
            else -> {
                // With the constant on the left, a null value simply fails to match.
                if (AppEvent.REFRESH_PIN == value as AppEvent?) {
                    fragment.authCallback.refresh()
                }
            }
        }
    }

    private fun handleResult(response: UpdatePassResponse?) {
        // The permanent-lock dialog gets this 0 instead of the response's lockDuration.
        val zero = 0L
        when (mode) {
            0 -> {
                // A null response is ignored in modes 0 to 2.
                if (response != null) {
                    if (response.isSuccessful()) {
                        // Success alone is not enough here: a null or empty tokenKey is shown as
                        // an invalid-password error in the PIN dialog.
                        if (!response.tokenKey.isNullOrEmpty()) {
                            fragment.pinDialog?.dismiss()
                            fragment.loginWithFingerprint(
                                fragment.requireBaseActivity(),
                                fragment.pinAuthCallback
                            )
                        } else {
                            fragment.pinDialog?.showError(fragment.getString(R.string.msg_password_invalid))
                        }
                    } else if (("account_locked" == response.errorKey?.lowercase(Locale.getDefault()))) {
                        fragment.pinDialog?.dismiss()
                        fragment.showTypedDialog(
                            response.lockDuration,
                            fragment.authCallback,
                            "account_locked",
                            response.message
                        )
                    } else if (("account_locked_forever" == response.errorKey?.lowercase(Locale.getDefault()))) {
                        fragment.pinDialog?.dismiss()
                        fragment.showTypedDialog(
                            zero,
                            fragment.authCallback,
                            "account_locked_forever",
                            response.message
                        )
                    } else if (("device_locked" == response.errorKey?.lowercase(Locale.getDefault()))) {
                        // device_locked opens the same "account_locked" dialog type, using the
                        // response's lockDuration.
                        fragment.pinDialog?.dismiss()
                        fragment.showTypedDialog(
                            response.lockDuration,
                            fragment.authCallback,
                            "account_locked",
                            response.message
                        )
                    } else {
                        // Any other failure leaves the PIN dialog open and shows the server
                        // message in it.
                        fragment.pinDialog?.showError(response.message)
                    }
                }
            }

            // Uses the same error ladder as mode 0, but success needs no tokenKey, and unmatched
            // failures show a snackbar instead of a dialog error.
            1 -> {
                if (response != null) {
                    if (response.isSuccessful()) {
                        fragment.fingerprintDialog?.dismiss()
                        fragment.loginWithFingerprint(
                            fragment.requireBaseActivity(),
                            fragment.fingerprintAuthCallback
                        )
                    } else if (("account_locked" == response.errorKey?.lowercase(Locale.getDefault()))) {
                        fragment.fingerprintDialog?.dismiss()
                        fragment.showTypedDialog(
                            response.lockDuration,
                            fragment.authCallback,
                            "account_locked",
                            response.message
                        )
                    } else if (("account_locked_forever" == response.errorKey?.lowercase(Locale.getDefault()))) {
                        fragment.fingerprintDialog?.dismiss()
                        fragment.showTypedDialog(
                            zero,
                            fragment.authCallback,
                            "account_locked_forever",
                            response.message
                        )
                    } else if (("device_locked" == response.errorKey?.lowercase(Locale.getDefault()))) {
                        fragment.fingerprintDialog?.dismiss()
                        fragment.showTypedDialog(
                            response.lockDuration,
                            fragment.authCallback,
                            "account_locked",
                            response.message
                        )
                    } else {
                        (fragment.baseActivity)?.showSnackBar(response.message, null)
                    }
                }
            }

            2 -> {
                if (response != null) {
                    if (response.isSuccessful()) {
                        val bundle = Bundle().apply {
                            putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_FORGOT_PIN")
                            putString("KEY_BUNDLE_DATA_ID", response.objectId)
                            // KEY_BUNDLE_DATA is put only when lockDuration is non-null, so the
                            // bundle may lack it.
                            val leftTime = response.lockDuration
                            leftTime?.let {
                                putLong(
                                    "KEY_BUNDLE_DATA",
                                    it.toLong()
                                )
                            }
                        }
                        (fragment.baseActivity)?.openActivity(
                            AuthActivity::class.java,
                            bundle,
                            false
                        )
                    } else {
                        (fragment.baseActivity)?.showSnackBar(response.message, null)
                    }
                }
            }

            else -> {
                // Success here means a null or empty errorCode rather than isSuccessful(). The !!
                // throws NullPointerException on a null response, whereas the other modes skip it.
                if (response!!.errorCode.isNullOrEmpty()) {
                    fragment.hasPin = response.hasPin
                } else {
                    (fragment.baseActivity)?.showSnackBar(response.message, null)
                }
            }
        }
    }
}
