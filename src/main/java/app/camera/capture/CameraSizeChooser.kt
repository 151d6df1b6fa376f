/*
 * Picks a camera output size that is within the width and height limits and no taller than the
 * aspect ratio allows. It prefers the smallest size that meets the minimums and otherwise takes
 * the largest size that does not.
 */
package app.camera.capture

import android.util.Size
import java.util.Collections

class CameraSizeChooser {
    companion object {
        @JvmStatic
        fun chooseOptimalSize(
            choices: Array<Size>,
            minWidth: Int,
            minHeight: Int,
            widthLimit: Int,
            heightLimit: Int,
            aspectRatio: Size
        ): Size {
            val bigEnough = ArrayList<Size>()
            val notBigEnough = ArrayList<Size>()
            val width = aspectRatio.width
            val height = aspectRatio.height
            for (option in choices) {
                // The ratio test uses integer math: for a 4:3 ratio, 1920x1080 passes because 1080
                // <= 1920*3/4 = 1440, while 1440x1920 fails.
                if (option.width <= widthLimit
                    && option.height <= heightLimit
                    && option.height <= option.width * height / width
                ) {
                    if (option.width >= minWidth && option.height >= minHeight)
                        bigEnough.add(option)
                    else
                        notBigEnough.add(option)
                }
            }
            return when {
                bigEnough.isNotEmpty() ->
                    Collections.min(bigEnough, CameraController.compareSizesByArea)
                notBigEnough.isNotEmpty() ->
                    Collections.max(notBigEnough, CameraController.compareSizesByArea)
                else -> {
                    // With no candidate left, the middle element of choices is returned whatever
                    // its size; an empty array throws here.
                    choices[choices.size / 2]
                }
            }
        }
    }

}
