/*
 * Draws a ring arc that starts at the top. The arc follows the progress controller's fraction when
 * there is a controller, and otherwise shows a fixed step share of the ring.
 */
package com.fpt.fci.ekycfull.ui.overlay

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.util.ColorUtils
import com.renlaria.foxpay.R

internal class RingProgressDrawable @JvmOverloads constructor(
    overlay: GraphicOverlayKit,
    private val arcBounds: RectF,
    private val progressController: ProgressController?,
    step: Int = 1,
) : OverlayGraphic(overlay) {

    // Share of the full ring drawn when there is no progress controller
    private val ratio = step / 3F

    private val arcPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = overlay.resources
            .getDimensionPixelOffset(R.dimen.object_reticle_outer_ring_stroke_width)
            .toFloat()
        strokeCap = Paint.Cap.ROUND
        // The arc is white while a progress controller is driving it and the step color otherwise.
        color = ColorUtils.getColor(overlay.context.applicationContext,
            if (progressController != null) R.color.white
            else R.color.fci_step_current_circle)
    }

    override fun draw(canvas: Canvas) {
        // For example, progress 0.25 sweeps 90 degrees. With no controller and step 2, the sweep
        // is 360 × 2/3 = 240 degrees.
        val sweep = (360 * (progressController?.progress ?: ratio))
        canvas.drawArc(arcBounds, -90f, sweep, false /* useCenter */, arcPaint)
    }
}
