/*
 * Receives Dexter's answer for the permissions a SupportFragment asked for. When all are granted,
 * it reserves a new MediaStore image row in captureUri and builds a chooser: the gallery picker is
 * the main choice, and the camera capture is an extra option that writes its photo to captureUri.
 * The chooser starts for result under request code 1000. When any permission is refused, or the
 * report is null, only a snackbar is shown.
 */
package permissions

import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.support.ui.SupportFragment

/**
 * Answers a screen's request for several permissions. Kind 7: with the camera (and storage) granted,
 * SupportFragment lets the user attach a photo, taken with the camera into captureUri or picked
 * from the gallery (request 1000); without them the user is told why nothing opens.
 */
class MultiplePermissionsHandler(val kind: Int, val target: Any) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        val fragment = target as SupportFragment
        // A null report counts as not granted, because the comparison is with true.
        if (report?.areAllPermissionsGranted() != true) {
            fragment.baseActivity?.showSnackBar(fragment.getString(R.string.msg_permission_photo_support), null)
            return
        }
        val context = fragment.requireContext()
        // Empty ContentValues leave every column of the new row at its default; the returned Uri
        // is what the camera intent is told to write to.
        fragment.captureUri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, fragment.captureUri)
        val gallery = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val chooser = Intent.createChooser(gallery, fragment.getString(R.string.txt_attach_photo_support))
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
        fragment.startActivityForResult(chooser, REQUEST_PHOTO)
    }

    override fun onPermissionRationaleShouldBeShown(requests: MutableList<PermissionRequest>?, token: PermissionToken?) {
        // Goes straight on to the system prompt, with no rationale screen of its own.
        token?.continuePermissionRequest()
    }

    private companion object {
        const val REQUEST_PHOTO = 1000
    }
}
