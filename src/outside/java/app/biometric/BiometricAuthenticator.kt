package app.biometric

/**
 * Takes its builder as an argument and reuses all dialog and cancel handling from
 * BiometricController.
 */
class BiometricAuthenticator(
    biometricBuilder: BiometricBuilder
) : BiometricController()
