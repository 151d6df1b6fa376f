/*
 * Dims the view and clears a centered square scan window whose side is two fifths of the screen
 * width, then paints white L-shaped corner brackets around it in white fills. onDraw recomputes
 * rect on every pass and ends by scheduling a redraw of just the window area 100 ms later, so
 * while attached the view keeps redrawing itself. rect is lateinit, so reading it before the first
 * draw throws. setTakePicture ignores its argument and only triggers a redraw.
 */
package com.fpt.fci.ekycfull.ui.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.fpt.fci.ekycfull.utils.ImageUtils
import com.renlaria.foxpay.R
import util.DimensionUtils
import kotlin.Lazy
import kotlin.jvm.JvmOverloads

@Suppress("ERROR_SUPPRESSION", "IMPLICIT_CAST_TO_UNIT_OR_TOO_SMALL_RANGE", "TOO_MANY_ARGUMENTS", "ASSIGNMENT_TYPE_MISMATCH")
class OverlayViewQRCode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val transparentPaintLazy: Lazy<Paint?> = lazy<Paint?> {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = Color.TRANSPARENT
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paint.isAntiAlias = true
        paint
    }

    init {
        setWillNotDraw(false)

        // CLEAR erases only within the view's own layer, so a hardware layer is used up to API 23
        // and a software layer above.
        val layerType = if (Build.VERSION.SDK_INT <= 23) LAYER_TYPE_HARDWARE else LAYER_TYPE_SOFTWARE
        setLayerType(layerType, null)
    }

    private fun getTransparentPaint(): Paint? {
        return transparentPaintLazy.value
    }

    lateinit var rect: RectF
    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.parseColor("#88000000"))

        // A zero-dp radius gives the window square corners.
        val radius =
            DimensionUtils.dpToPixels(getContext(), 0f)
        // Half the window side. With a 1080-wide screen and a 1080x1920 view this is 216, giving
        // left 324, top 744, right 756, bottom 1176, a 432 square.
        val widthF = (ImageUtils.getScreenWidth(getContext()) / 5)

        rect = RectF(
            (width / 2 - widthF).toFloat(),
            (height / 2 - widthF).toFloat(),
            ((width / 2 - widthF) + (widthF * 2)).toFloat(),
            ((height / 2 - widthF) + (widthF * 2)).toFloat()
        )
        ImageUtils.logValue(
            ("scanRect l "
                    + (width / 2 - widthF) + " t "
                    + (height / 2 - widthF) + " r " + ((width / 2 - widthF) + (widthF * 2)) + " b " + (((height / 2)
                    - widthF) + (widthF * 2)) + " plus " + widthF) + " h " + height)
        canvas.drawRoundRect(rect, radius, radius, getTransparentPaint()!!)

        val previewFrame = Rect()
        // roundOut widens the float rect to the smallest enclosing integer Rect, which the bracket
        // geometry and redraw bounds are built from.
        rect.roundOut(previewFrame)
        val evaluatedLeft = previewFrame.left.toFloat()
        val evaluatedTop = previewFrame.top.toFloat()
        val evaluatedRight = previewFrame.right.toFloat()
        val evaluatedBottom = previewFrame.bottom.toFloat()

        val width = previewFrame.width().toDouble()
        // These four hold the window's top, right, bottom and left edges, each moved inward by 2%
        // of the side; for side 432 the inset is 8, giving 752, 748, 1168 and 332.
        val height: Double = previewFrame.top + (0.02 * width).toInt().toDouble()
        val width1: Double = previewFrame.right - (0.02 * width).toInt().toDouble()
        val top: Double = previewFrame.bottom - (0.02 * width).toInt().toDouble()
        val left: Double = previewFrame.left + (0.02 * width).toInt().toDouble()
        val paint = Paint()
        paint.color = ContextCompat.getColor(getContext(), R.color.white)
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 1f
        // Bracket arm length is 10% of the side and capLen, the bar thickness, is a fifth of that
        // capped at 15; side 432 gives h 43 and capLen 8.
        val h = (0.1 * width).toInt()
        var capLen = if (((h * 0.2).toInt()) > 15) 15f else (h * 0.2).toInt().toFloat()
        // Each corner is two bars forming an L that stands capLen outside the inset edges; for
        // top-left, this vertical bar spans x 324 to 332 and y 752 to 795.
        canvas.drawRect(
            (left - capLen).toFloat(),
            height.toFloat(),
            left.toFloat(),
            ((height + h.toDouble())).toFloat(),
            paint
        )
        canvas.drawRect(
            (left - capLen).toFloat(),
            (height - capLen).toFloat(),
            (left + h.toDouble()).toFloat(),
            height.toFloat(),
            paint
        )
        canvas.drawRect(
            width1.toFloat(),
            height.toFloat(),
            (width1 + capLen).toFloat(),
            (height + h.toDouble()).toFloat(),
            paint
        )
        canvas.drawRect(
            (width1 - h.toDouble()).toFloat(),
            (height - capLen).toFloat(),
            (width1 + capLen).toFloat(),
            height.toFloat(),
            paint
        )
        canvas.drawRect(
            (left - capLen).toFloat(),
            (top - h.toDouble()).toFloat(),
            left.toFloat(),
            top.toFloat(),
            paint
        )
        canvas.drawRect(
            (left - capLen).toFloat(),
            top.toFloat(),
            (left + h.toDouble()).toFloat(),
            (top + capLen).toFloat(),
            paint
        )
        canvas.drawRect(
            width1.toFloat(),
            (top - h.toDouble()).toFloat(),
            (width1 + capLen).toFloat(),
            top.toFloat(),
            paint
        )
        canvas.drawRect(
            (width1 - h.toDouble()).toFloat(),
            top.toFloat(),
            (width1 + capLen).toFloat(),
            (top + capLen).toFloat(),
            paint
        )
        // Invalidates only the window plus a 10-pixel margin after 100 ms; because every draw
        // posts this again, redraws repeat for as long as the view draws.
        postInvalidateDelayed(100, evaluatedLeft.toInt() - 10, evaluatedTop.toInt() - 10, evaluatedRight.toInt() + 10, evaluatedBottom.toInt() + 10)
    }

    /**
     * The argument is not used; the call only invalidates the whole view.
     */
    fun setTakePicture(value: Boolean) {
        invalidate();
    }
}
