/*
 * Routes taps on ScanQrKycFragment by index: 0 restarts the QR code scanner preview, 1 hides the
 * scanner and restarts the card camera preview, and any other index pops two back-stack entries
 * from the host activity's fragment manager.
 */
package app.kyc.listeners

import android.view.View
import com.renlaria.foxpay.feature.kyc.camera.CameraCardFragment
import com.renlaria.foxpay.feature.kyc.fragment.ScanQrKycFragment

class ScanQrKycClickListener(private val fragment: ScanQrKycFragment, private val index: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                fragment.codeScanner?.startPreview()
            }

            1 -> {
                fragment.hideScanner()
                (fragment.cameraListener as CameraCardFragment?)?.cameraHelper?.startPreview()
            }

            else -> {
                val baseActivity = fragment.baseActivity
                with(baseActivity?.supportFragmentManager) {
                    if (this != null) {
                        // Two pops are needed to remove two entries; with no activity nothing
                        // happens.
                        popBackStack()
                        popBackStack()
                    }
                }
            }
        }
    }

}
