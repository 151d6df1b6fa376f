/*
 * Handles a multi-permission request made through Dexter by drawing the fragment's QR view into a
 * bitmap and then saving or sharing it. The type set at construction picks the fragment. Type 0
 * expects a DownloadQRFragment and acts only when every permission is granted, while any other
 * type expects a MyQRFragment and goes ahead whatever the report says. The save flag chooses
 * between writing the bitmap through ImageLoader and sharing it at once. For both types, a
 * rationale request simply continues the request when a token is given.
 */
package app.referral.ui

import app.home.ActionListener
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.referralcode.ui.DownloadQRFragment
import com.renlaria.foxpay.feature.scanqr.ui.MyQRFragment
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import androidx.core.content.ContextCompat
import app.image.ImageLoader
import app.util.ViewUtils

class QrPermissionListener(
     val fragment: BaseFragment,
     val save: Boolean,
     private val type: Int
) : MultiplePermissionsListener {
    override fun onPermissionRationaleShouldBeShown(
         list: MutableList<PermissionRequest>?,
         token: PermissionToken?
    ) {
        when (type) {
            0 -> {
                token?.continuePermissionRequest()
            }

            else -> {
                token?.continuePermissionRequest()
            }
        }
    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        when (type) {
            0 -> {
                val isAllGranted = report?.areAllPermissionsGranted() ?: false
                if (isAllGranted) {
                    // With type 0 the fragment must be a DownloadQRFragment, or this cast throws.
                    fragment as DownloadQRFragment
                    ViewUtils.show(fragment.binding.prbDownloading)
                    val genCode = fragment.viewGenCode
                    val bitmap = ImageLoader.viewToBitmap(genCode)
                    if (save) {
                        // The file name is the current time in milliseconds, and the progress bar
                        // is passed to the save call instead of being hidden here, with
                        // ActionListener given code 2 (code 3 for the other type).
                        ImageLoader.saveBitmap(
                            fragment.requireContext(),
                            bitmap,
                            System.currentTimeMillis().toString(),
                            fragment.binding.prbDownloading,
                            ActionListener(fragment, 2)
                        )
                    } else {
                        // When sharing, the progress bar is hidden as soon as shareImage returns.
                        fragment.shareImage(bitmap)
                        ViewUtils.hide(fragment.binding.prbDownloading)
                    }
                }
            }

            else -> {
                // Any type other than 0 needs a MyQRFragment, and this branch does not look at the
                // report.
                fragment as MyQRFragment
                val binding = fragment.binding
                ViewUtils.show(binding.prbDownloading)

                val genCodeLayout = fragment.viewGenCode
                // The border background is set before the view is drawn, so the border appears in
                // the bitmap.
                genCodeLayout.background =
                    ContextCompat.getDrawable(
                        fragment.requireBaseActivity(),
                        R.drawable.bg_border_dowload_image
                    )
                val bitmap = ImageLoader.viewToBitmap(genCodeLayout)
                if (save) {
                    ImageLoader.saveBitmap(
                        fragment.requireContext(),
                        bitmap,
                        System.currentTimeMillis().toString(),
                        binding.prbDownloading,
                        ActionListener(fragment, 3)
                    )
                } else {
                    fragment.shareImage(bitmap)
                    ViewUtils.hide(binding.prbDownloading)
                }
            }
        }
    }

}
