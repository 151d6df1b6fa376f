/*
 * Item-click action for Step2AuthentFragment: kind 0 opens the camera for pendingCaptureId, and
 * any other kind dismisses the fragment's dialog.
 */
package app.kyc.listeners

import app.dialog.ItemClickListener
import com.renlaria.foxpay.feature.kyc.fragment.Step2AuthentFragment

class DialogCallback(
    @JvmField val fragment: Step2AuthentFragment,
    @JvmField val kind: Int
) : ItemClickListener {

    override fun onAction() {
        when (kind) {
            0 -> fragment.openCameraFor(fragment.pendingCaptureId)
            else -> fragment.dialog.dismiss()
        }
    }
}
