package com.renlaria.foxpay.feature.kyc.camera

import app.camera.capture.CameraController
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.renlaria.foxpay.R

/**
 * Answer to the camera permission asked by the card camera: kind 2 is CameraCardActivity, kind 3
 * CameraCardFragment. Granted, the camera preview starts on the screen's texture view (a
 * passport gets the passport-sized frame); refused, the user is told why and the screen closes.
 */
class CameraPermissionListener(val kind: Int, val target: Any) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        val granted = report?.areAllPermissionsGranted() == true
        when (kind) {
            2 -> {
                val activity = target as CameraCardActivity
                if (granted) {
                    if (activity.screenName == "passport") activity.updatePreviewLayout(true)
                    activity.cameraHelper = CameraController(activity, activity.binding.textureView)
                    activity.cameraHelper?.resume()
                } else {
                    activity.showToast(activity.getString(R.string.msg_camera_permission_denied))
                    activity.finish()
                }
            }
            else -> {
                val fragment = target as CameraCardFragment
                if (granted) {
                    if (fragment.screenName == "passport") fragment.updatePreviewLayout(true)
                    fragment.cameraHelper = CameraController(fragment.requireActivity(), fragment.binding.textureView)
                    fragment.cameraHelper?.resume()
                } else {
                    fragment.baseActivity?.showToast(fragment.getString(R.string.msg_camera_permission_denied))
                    fragment.popBackOrFinish()
                }
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(requests: MutableList<PermissionRequest>?, token: PermissionToken?) {
        token?.continuePermissionRequest()
    }
}
