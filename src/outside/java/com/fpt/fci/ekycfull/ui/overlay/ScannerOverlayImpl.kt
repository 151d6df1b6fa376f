/*
 * Dims the view and cuts a transparent, card-shaped scan rectangle into it. Other code reads this
 * rectangle as scanRect and the view's dimensions as size. The paints are built lazily by provider
 * functions. Setting drawBlueRect posts a ScreenActionRunnable on the UI thread.
 */
package com.fpt.fci.ekycfull.ui.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.View
import com.fpt.fci.ekycfull.presentation.view.EkycActivity
import dimension.DimensionUtils

class ScannerOverlayImpl @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), OverlayScanner {

    /**
     * Each provider is a function that returns a Paint, so it serves directly as the lazy
     * initializer.
     */
    private val transparentPaint by lazy(ScannerTransparentPaintProvider())

    private val strokePaint by lazy(StrokePaintProvider(context))

    private val blueRectPaint by lazy(BlueRectPaintProvider(context))

    // Use for blue rect
    var drawBlueRect = false
        set(value) {
            // The context is cast to EkycActivity, so any other context makes this setter throw.
            field = value
            (context as EkycActivity).runOnUiThread(
                ScreenActionRunnable(mode = DEFAULT_MODE, overlay = this)
            )
        }

    init {
        setWillNotDraw(false)
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M) {
            setLayerType(LAYER_TYPE_HARDWARE, null)
        } else {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }

    // Card-shaped scan area: side margins of 26 on a 375-wide design, 323:68 aspect ratio
    override val scanRect: RectF
        get() {
            // For a 1080-wide view: rectWidth = 1080 × 323 / 375 = 930.24, so left = 74.88 and
            // bottom = top + 195.84.
            val rectWidth: Float = (width * (375f - 26f * 2) / 375f)

            val left = (width - rectWidth) / 2

            val right = width - left

            // The top is one third of the height, with integer division.
            val top = (height / 3).toFloat()


            val bottom = top + ((68 * rectWidth) / 323f)

            return RectF(left, top, right, bottom)
        }

    public override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.parseColor("#88000000"))
        // A radius of zero gives square corners.
        val round = DimensionUtils.dpToPx(context, 0f)

        val scanRect = scanRect

        // The transparent paint is drawn first to clear the scan area, and then the stroke paint
        // is drawn over it.
        canvas.drawRoundRect(scanRect, round, round, transparentPaint)
        canvas.drawRoundRect(scanRect, round, round, strokePaint)
    }

    override val size: Size
        get() = Size(width, height)

    companion object {
        const val DEFAULT_MODE = 0
    }
}
