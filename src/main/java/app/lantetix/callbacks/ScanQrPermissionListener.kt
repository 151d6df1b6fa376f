package app.lantetix.callbacks

import app.scan.decode.CodeScannerController
import app.scan.decode.DecodeCallback
import app.util2.AppUtils2
import com.renlaria.foxpay.feature.lantetix.ui.ScanQrChallengeFragment
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

/**
 * callbackType 0 starts the live camera scanner; any other type opens the gallery chooser instead.
 */
class ScanQrPermissionListener(private val fragment: ScanQrChallengeFragment, private val callbackType: Int) : PermissionListener {
    /**
     * Denial is ignored for every callback type; nothing is shown to the user.
     */
    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        when (this.callbackType) {
            else -> {
                return
            }
        }
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        when (this.callbackType) {
            0 -> {
                val requireActivity = this.fragment.requireActivity()
                val controller = CodeScannerController(requireActivity, this.fragment.binding.scannerView)
                this.fragment.codeScannerController = controller
                // The controller must be stored on the fragment before use so the gallery path can
                // later stop it.
                // Codes are decoded off the main thread; the result is handled on it.
                controller.setCallback(DecodeCallback { result ->
                    requireActivity.runOnUiThread { this.fragment.handleScanResult(result.text) }
                })
                // Tapping the preview starts scanning again.
                this.fragment.binding.scannerView.setOnClickListener { controller.start() }
            }
            else -> {
                // imageUri is set before the chooser is built, which relies on it being non-null.
                this.fragment.imageUri = AppUtils2.createImageUri(this.fragment.requireContext())
                AppUtils2.createGalleryChooser(this.fragment.requireContext(), this.fragment.imageUri!!)?.let{
                    // Request code 1000 identifies this chooser result in the activity's result
                    // handling.
                    this.fragment.activity?.startActivityForResult(it, 1000)
                }
                // Stops the live scanner while the gallery is open; does nothing if the scanner
                // was never started.
                this.fragment.codeScannerController?.stop()
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(request: PermissionRequest, token: PermissionToken?) {
        when (this.callbackType) {
            else -> {
                // Continues the request without showing a rationale; a null token leaves it
                // pending.
                token?.continuePermissionRequest()
            }
        }
    }
}
