/*
 * Builds a fresh stroke paint in a transparent color with a width of zero dp, for the scanner
 * overlay to outline its scan rectangle.
 */
package com.fpt.fci.ekycfull.ui.overlay

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import dimension.DimensionUtils

class StrokePaintProvider(private val context: Context) : () -> Paint {
    override fun invoke() = Paint().apply {
            isAntiAlias = true
            color = Color.TRANSPARENT
            strokeWidth = DimensionUtils.dpToPx(context, 0F)
            style = Paint.Style.STROKE
        }
}
