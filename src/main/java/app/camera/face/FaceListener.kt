/*
 * One-method callback through which face detection hands each analysed frame's results to its
 * listener.
 */
package app.camera.face

import android.graphics.RectF
import com.google.mlkit.vision.face.Face

/** Told of the faces found in one camera frame, with their boxes in the frame's coordinates. */
interface FaceListener {
    fun onFacesDetected(faces: MutableList<Face>, faceBound: ArrayList<RectF>)
}
