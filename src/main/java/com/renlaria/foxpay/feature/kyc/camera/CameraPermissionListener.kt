/*
 * Implements Dexter's MultiplePermissionsListener for the card camera screens, taking the screen
 * as an untyped target that kind says how to cast. Anything short of all permissions granted, a
 * null report included, counts as a refusal. Setup is posted to a new main-thread Handler, so it
 * runs after this callback returns, while a refusal closes the screen at once.
 */
package com.renlaria.foxpay.feature.kyc.camera

import android.os.Handler
import android.os.Looper
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.renlaria.foxpay.R

/**
 * Answer to the camera permission asked by the card camera: kind 2 is CameraCardActivity, kind 3
 * CameraCardFragment. Granted, the screen's camera is set up for the side it photographs
 * (setUpCamera on the main thread); refused, the user is told why
 * and the screen closes.
 */
class CameraPermissionListener(val kind: Int, val target: Any) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        val granted = report?.areAllPermissionsGranted() == true
        // Every kind other than 2 is cast to CameraCardFragment, so the target must match its
        // kind.
        when (kind) {
            2 -> {
                val activity = target as CameraCardActivity
                if (granted) {
                    Handler(Looper.getMainLooper()).post { activity.setUpCamera() }
                } else {
                    activity.showToast(activity.getString(R.string.msg_camera_permission_denied))
                    activity.finish()
                }
            }
            else -> {
                val fragment = target as CameraCardFragment
                if (granted) {
                    Handler(Looper.getMainLooper()).post { fragment.setUpCamera() }
                } else {
                    fragment.baseActivity?.showToast(fragment.getString(R.string.msg_camera_permission_denied))
                    fragment.popBackOrFinish()
                }
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(requests: MutableList<PermissionRequest>?, token: PermissionToken?) {
        // The request goes on without any rationale being shown.
        token?.continuePermissionRequest()
    }
}
