package image

import android.widget.ImageView

/**
 * Loads the image at url into view, as ImageLoader.load does; circle crops it to a circle.
 */
fun loadSrc(url: String?, view: ImageView, circle: Boolean) {
    ImageLoader.load(url, view, circle)
}
