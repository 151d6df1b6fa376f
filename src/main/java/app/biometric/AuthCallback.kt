/*
 * Contract for a fingerprint prompt; onSuccess defaults to onBiometricEnabled, so implementers
 * override only that and onError.
 */
package app.biometric

/**
 * The outcome of a fingerprint prompt: the user was recognised, or an error (or a hint) with its
 * code and text.
 */
interface AuthCallback {
    /** The fingerprint was accepted. */
    fun onBiometricEnabled()

    fun onSuccess() = onBiometricEnabled()

    fun onError(errorCode: Int, msg: String?)
}
