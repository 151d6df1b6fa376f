/*
 * A mutable holder filled in steps: the constructor fixes the view and uri, and the two properties
 * default to no frame and no fitting until set.
 */
package cropper

import android.graphics.RectF
import android.net.Uri
import com.renlaria.foxpay.feature.simplecropview.CropImageView

/**
 * What a load into the crop view uses: the view, the image's uri, the crop frame to restore (null
 * for the view's initial frame) and whether the image is fitted to the view.
 */
class CropImageParams(val view: CropImageView, val uri: Uri?) {
    var frameRect: RectF? = null
    var fitToView: Boolean = false
}
