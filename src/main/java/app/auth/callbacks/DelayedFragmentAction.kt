package app.auth.callbacks

/**
 * A step of the face-video flow posted after the countdown ends; the same steps as
 * QrFragmentCompanion (4 stops the recording).
 */
typealias DelayedFragmentAction = QrFragmentCompanion
