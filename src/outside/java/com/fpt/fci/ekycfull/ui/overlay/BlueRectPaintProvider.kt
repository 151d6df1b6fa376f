/*
 * Builds a fresh anti-aliased stroke paint, one dp wide in the main app color, each time it is
 * invoked, so that a view can create it lazily.
 */
package com.fpt.fci.ekycfull.ui.overlay

import android.content.Context
import android.graphics.Paint
import app.util.ColorUtils
import com.renlaria.foxpay.R
import dimension.DimensionUtils

class BlueRectPaintProvider(private val context: Context) : () -> Paint {
    override fun invoke() = Paint().apply {
            isAntiAlias = true
            color = ColorUtils.getColor(context, R.color.fci_main_color)
            strokeWidth = DimensionUtils.dpToPx(context, 1F)
            style = Paint.Style.STROKE
        }
}
