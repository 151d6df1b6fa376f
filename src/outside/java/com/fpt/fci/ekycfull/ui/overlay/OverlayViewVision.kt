/*
 * Draws a translucent dark layer over the whole view and clears a centred oval in it. The oval's
 * size comes from designScreenWidth, which is set from a styled integer attribute and can be
 * changed later, for example by OvalWidthAnimation. The oval's rectangle is rebuilt on every draw
 * and exposed as rect.
 */
package com.fpt.fci.ekycfull.ui.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.fpt.fci.ekycfull.OverlayStyleable
import com.fpt.fci.ekycfull.utils.ImageUtils

/**
 * Dims the screen and cuts a transparent oval out of it; the oval's width follows
 * [designScreenWidth].
 */
class OverlayViewVision @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : View(context,
    attrs, defStyleAttr) {

    /**
     * The CLEAR transfer mode makes the oval erase the dark fill to full transparency rather than
     * paint over it.
     */
    private val transparentPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#00000000")
            style = Paint.Style.FILL
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    lateinit var rect: RectF
    var designScreenWidth = 0


    init {
        val a = context.theme.obtainStyledAttributes(
            attrs, OverlayStyleable.OverlayViewVision, 0, 0)

        a.apply {
            try {
                // The screen width is divided by the styled integer attribute at index 0.
                designScreenWidth = ImageUtils.getScreenWidth(context) / getInteger(0, 0)
            } finally {
                recycle()
            }
        }

        setWillNotDraw(false)

        // The view is given an offscreen layer so that the CLEAR oval erases only this view's own
        // pixels.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    public override fun onDraw(canvas: Canvas) {

        canvas.drawColor(Color.parseColor("#88000000"))
        // The margin uses integer division. With screen 1080 and designScreenWidth 540, the margin
        // is 1080/40*2 = 54, so a 1080-wide view gives 1080 × 486 / 540 = 972.
        val rectWidth = ((width * ((designScreenWidth -
                (ImageUtils.getScreenWidth(context) / 40 * 2)).toFloat()) /
                designScreenWidth))
        // The oval is one and a half times as tall as it is wide
        val rectHeight = rectWidth * 3 / 2

        // The oval is centred horizontally and vertically in the view.
        rect = RectF(((width - rectWidth) / 2),
            (height - rectHeight) / 2, width - ((width - rectWidth) / 2),
            rectHeight + ((height - rectHeight) / 2))

        canvas.drawOval(rect, transparentPaint)

    }

}
