/*
 * Runs as a delayed callback after a password change. For either kind, it calls
 * navigateAfterChange only if the fragment is still visible when it runs.
 */
package app.auth.callbacks

import com.renlaria.foxpay.feature.auth.ui.ChangePasswordV2Fragment

class PasswordChangedRunnable(
    val fragment: ChangePasswordV2Fragment,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                if (fragment.isVisible) {
                    fragment.navigateAfterChange()
                }
            }
            else -> {
                if (fragment.isVisible) {
                    fragment.navigateAfterChange()
                }
            }
        }
    }
}
