/*
 * Top-level wrapper that forwards its three arguments to ImageLoader.load.
 */
package image

import android.widget.ImageView
import app.image.ImageLoader

/**
 * Loads the image at url into view, as ImageLoader.load does; isRounded crops it to a circle.
 */
fun loadSrc(url: String?, view: ImageView, isRounded: Boolean) {
    ImageLoader.load(url, view, isRounded)
}
