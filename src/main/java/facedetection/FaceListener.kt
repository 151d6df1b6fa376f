/*
 * Defines the contract between the face detector and its screen: one call per analysed frame with
 * the faces and their preview-space bounds, or one call with the failure.
 */
package facedetection

import android.graphics.RectF
import com.google.mlkit.vision.face.Face

/**
 * Told what the face detector found in a camera frame: the faces with their bounds in the
 * preview, or why the detection failed.
 */
interface FaceListener {
    fun onFacesDetected(faces: MutableList<Face>, faceBound: ArrayList<RectF>)

    fun onDetectionFailed(exception: Exception)
}
