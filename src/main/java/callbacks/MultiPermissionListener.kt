/*
 * Dexter listener: when everything is granted it starts the image picker from the scanner's parent
 * fragment, or from the scanner itself if there is no parent; otherwise it shows a storage-denied
 * toast. kind is stored alongside the fragment.
 */
package callbacks

import android.content.Intent
import android.widget.Toast
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.scanqr.ui.BaseScanQrFragment

/**
 * Answer to the storage permissions asked before a QR image is picked from the gallery (kind 6,
 * BaseScanQrFragment). With every permission granted the gallery opens; its result (request 1000)
 * goes to the fragment hosting the scanner, which decodes the picked image.
 */
class MultiPermissionListener(
    private val kind: Int,
    private val fragment: BaseScanQrFragment
) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        if (report?.areAllPermissionsGranted() == true) {
            // The result returns to whichever fragment called startActivityForResult, which is why
            // the parent is used when present.
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
            (fragment.parentFragment ?: fragment).startActivityForResult(intent, REQUEST_PICK_IMAGE)
        } else if (fragment.isAdded) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.msg_permission_storage_denied),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        requests: MutableList<PermissionRequest>?,
        token: PermissionToken?
    ) {
        // Continuing passes the request on to the system dialog rather than stopping it here.
        token?.continuePermissionRequest()
    }

    companion object {
        /**
         * The request code the receiving onActivityResult must match to recognise this pick.
         */
        const val REQUEST_PICK_IMAGE = 1000
    }
}
