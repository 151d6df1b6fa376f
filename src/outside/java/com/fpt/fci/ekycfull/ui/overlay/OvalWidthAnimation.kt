/*
 * Animates an OverlayViewVision's designScreenWidth from its value at construction to endWidth,
 * redrawing the view at each animation step.
 */
package com.fpt.fci.ekycfull.ui.overlay

import android.view.animation.Animation
import android.view.animation.Transformation

class OvalWidthAnimation (val oval: OverlayViewVision, private val endWidth: Int, increase: Boolean): Animation() {

    private val startWidth: Int = oval.designScreenWidth

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // Linear interpolation: going from 540 to 360, interpolatedTime 0.5 gives 540 + (-180 ×
        // 0.5) = 450.
        val width = (startWidth + (endWidth - startWidth) * interpolatedTime).toInt()
        oval.designScreenWidth = width
        oval.invalidate()
    }

}
