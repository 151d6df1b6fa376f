/*
 * Turns fingerprint-sensor events into dialog text and AuthCallback calls. Errors, rejected
 * fingers and help hints all write their text into the dialog's message view and all go to
 * onError, so help arrives as an error too. Success closes the dialog before calling onSuccess.
 */
package app.biometric

import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity

class BiometricCallback(
    biometricAuthenticator: BiometricAuthenticator,
    private val callback: AuthCallback,
    private val activity: BaseActivity
) : FingerprintManagerCompat.AuthenticationCallback() {
    private val biometricController: BiometricController = biometricAuthenticator

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        val errorMsg = errString.toString()
        biometricController.showMessage(errorMsg)
        callback.onError(errorCode, errString.toString())

        // Only error code 5 closes the dialog; any other error leaves it open with the message
        // shown.
        if (errorCode == 5) {
            biometricController.dismissDialog(activity)
        }
    }

    override fun onAuthenticationFailed() {
        val errorMessage = activity.getString(R.string.msg_authen_fingerprint_failed)
        biometricController.showMessage(errorMessage)
        // A rejected finger is reported with the fixed code 120102, and the dialog stays open.
        callback.onError(120102, activity.getString(R.string.msg_authen_fingerprint_failed))
    }

    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
        val helpMessage = helpString.toString()
        biometricController.showMessage(helpMessage)
        callback.onError(helpCode, helpString.toString())
    }

    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
        biometricController.dismissDialog(activity)
        callback.onSuccess()
    }
}
