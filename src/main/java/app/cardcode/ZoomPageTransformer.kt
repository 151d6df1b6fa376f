/*
 * Scales and fades ViewPager pages by their position relative to the front page, which the pager
 * passes as 0 for the front page and -1 or 1 for its neighbours.
 */
package app.cardcode

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.max

/**
 * Pager transition that shrinks and fades the pages beside the one in front. [zoomLevel] sets how
 * far they shrink: each level takes 5% off their size (level 2 leaves them at 90%, level 5 at 75%).
 */
class ZoomPageTransformer(private val zoomLevel: Int = 1) : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Recomputed on every call: each zoom level removes 5%, floored at 0.5, so level 2 gives
        // 0.9 and level 12 still gives 0.5.
        val minScale = max(MIN_SCALE_FLOOR, 1f - STEP * zoomLevel)
        when {
            // Pages more than one page away are made fully transparent.
            position < -1f || position > 1f -> {
                page.alpha = 0f
            }
            else -> {
                // Scale falls linearly with distance. At level 2 and position 0.5, scale is
                // max(0.9, 1 - 0.5 × 0.1) = 0.95, and at ±1 it reaches 0.9.
                val scale = max(minScale, 1f - abs(position) * (1f - minScale))
                val vertMargin = page.height * (1f - scale) / 2f
                val horzMargin = page.width * (1f - scale) / 2f
                // Pulls the shrunken side pages toward the centre: the left page (negative
                // position) moves right and the right page moves left, by half the width lost
                // minus a quarter of the height lost.
                page.translationX = if (position < 0) horzMargin - vertMargin / 2f else -horzMargin + vertMargin / 2f
                page.scaleX = scale
                page.scaleY = scale
                // Alpha runs from 0.5 at the smallest scale to 1 at full size. With scale 0.95 and
                // a floor of 0.9, it is 0.5 + 0.5 × 0.5 = 0.75.
                page.alpha = MIN_ALPHA + (scale - minScale) / (1f - minScale) * (1f - MIN_ALPHA)
            }
        }
    }

    companion object {
        private const val STEP = 0.05f
        private const val MIN_SCALE_FLOOR = 0.5f
        private const val MIN_ALPHA = 0.5f
    }
}
