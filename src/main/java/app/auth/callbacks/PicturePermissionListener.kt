/*
 * Receives the Dexter result for the picture permissions and starts the image picker for kind 1
 * only; every other kind, and any refused permission, does nothing.
 */
package app.auth.callbacks

import android.content.Intent
import androidx.fragment.app.Fragment
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

/**
 * Camera and storage access asked for before a picture is chosen. Once everything is granted, kind
 * 1 (the group screen's avatar and the account page's) opens the picker for an image, whose answer
 * comes back to the fragment with request code 1000; a refusal leaves the picture as it was.
 */
class PicturePermissionListener(private val kind: Int, private val fragment: Fragment) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        // The fragment must still be attached, since startActivityForResult on a detached fragment
        // throws IllegalStateException; a null report counts as refused.
        if (report?.areAllPermissionsGranted() != true || !fragment.isAdded) return
        when (kind) {
            1 -> {
                val pick = Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "image/*"
                    addCategory(Intent.CATEGORY_OPENABLE)
                }
                @Suppress("DEPRECATION")
                fragment.startActivityForResult(Intent.createChooser(pick, null), 1000)
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken?,
    ) {
        // Going on without showing a rationale lets the system permission dialog appear again.
        token?.continuePermissionRequest()
    }
}
