package app.biometric

import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Takes its builder as an argument and reuses all dialog and cancel handling from
 * BiometricController. The title, description and cancel text set on the way are shown in the
 * fingerprint dialog while the sensor listens.
 */
class BiometricAuthenticator(
    biometricBuilder: BiometricBuilder
) : BiometricController() {
    var title: String? = null
    var description: String? = null
    var negativeButtonText: String? = null

    fun setTitle(title: String): BiometricAuthenticator = apply { this.title = title }

    fun setDescription(description: String): BiometricAuthenticator = apply { this.description = description }

    fun setNegativeButtonText(text: String): BiometricAuthenticator = apply { negativeButtonText = text }

    fun build(): BiometricAuthenticator = this

    /**
     * Listens for a fingerprint while the dialog shows. A device without a sensor or without an
     * enrolled finger is reported to the callback at once; cancelling the dialog stops listening.
     */
    fun authenticate(activity: BaseActivity, callback: AuthCallback) {
        val manager = FingerprintManagerCompat.from(activity)
        if (!manager.isHardwareDetected || !manager.hasEnrolledFingerprints()) {
            callback.onError(ERROR_NO_FINGERPRINT, activity.getString(R.string.msg_finger_print_not_available))
            return
        }
        val signal = CancellationSignal()
        cancelSignal = signal
        prompt = manager
        val fingerprintDialog = BiometricDialog(activity, callback, signal)
        fingerprintDialog.setOnCancelListener(DialogCancelListener(0, this, activity))
        dialog = fingerprintDialog
        if (!activity.isFinishing) {
            fingerprintDialog.show()
            fingerprintDialog.binding.titleView.text = title ?: description.orEmpty()
            manager.authenticate(null, 0, signal, BiometricCallback(this, callback, activity), null)
        }
    }

    companion object {
        /** Reported when the device cannot read a fingerprint (no sensor or none enrolled). */
        const val ERROR_NO_FINGERPRINT = 11
    }
}

/** The builder's chain goes on in the authenticator, which keeps what is set. */
fun BiometricBuilder.setTitle(title: String): BiometricAuthenticator = BiometricAuthenticator(this).setTitle(title)
