/*
 * Dims the whole view with translucent black and cuts a centered rounded-corner transparent window
 * through it, 90% of the view width wide and two thirds of that tall. A CLEAR-mode paint, created
 * lazily on first draw, erases the window, and rect holds its latest bounds for outside readers.
 */
package com.fpt.fci.ekycfull.ui.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.fpt.fci.ekycfull.utils.ImageUtils
import kotlin.Lazy
import kotlin.jvm.JvmOverloads

@Suppress("ERROR_SUPPRESSION", "IMPLICIT_CAST_TO_UNIT_OR_TOO_SMALL_RANGE", "TOO_MANY_ARGUMENTS", "ASSIGNMENT_TYPE_MISMATCH")
class OverlayViewID @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val transparentPaintLazy: Lazy<Paint?> = lazy<Paint?> {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paint
    }

    var rect: RectF
        private set

    init {
        setWillNotDraw(false)
        rect = RectF()
        val screenEighth: Int = (ImageUtils.getScreenWidth(context) / 8)
        // CLEAR only erases pixels within the view's own layer, so the view gets a hardware layer
        // up to API 23 and a software layer above.
        val layerType = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) View.LAYER_TYPE_HARDWARE else View.LAYER_TYPE_SOFTWARE
        setLayerType(layerType, null)
    }

    private fun getTransparentPaint(): Paint? {
        return transparentPaintLazy.value
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.parseColor("#88000000"))
        val widthF = (width * 0.9f)
        val widthF2 = (((width - widthF) / 2.0f))
        // For a 1000x2000 view the window is 900 wide and 600 tall, so left 50, top 700, right
        // 950, bottom 1300.
        rect = RectF(widthF2, ((height - ((widthF * 2) / 3)) / 2.0f), (width - widthF2), ((((widthF * 2) / 3)) + ((height - ((widthF * 2) / 3)) / 2.0f)))
        val radius = width / 19.0f
        canvas.drawRoundRect(rect, radius, radius, getTransparentPaint()!!)
    }
}
