/*
 * Draws a filled speech bubble behind a FrameLayout's children. onDraw builds one path from a
 * rounded box covering all but the bottom arrowHeight of the view, plus a triangle centred under
 * it, and fills it before the children are drawn on top. The init block adds arrowHeight to the
 * bottom padding so the children stay inside the box rather than over the arrow. bubbleColor reads
 * and writes the paint colour and redraws.
 */
package com.renlaria.foxpay.common.view.tooltip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A speech bubble around its content (a hint next to an amount): a rounded box with a small
 * arrow under its middle pointing at what it explains. The content sits inside the box.
 */
class TooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Declared before arrowHeight and cornerRadius because both read it while initializing.
     */
    private val density = resources.displayMetrics.density
    private val arrowHeight = ARROW_DP * density
    private val cornerRadius = CORNER_DP * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor(BUBBLE_COLOR) }
    private val bubble = Path()
    private val box = RectF()

    /** The colour of the bubble. */
    var bubbleColor: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidate()
        }

    init {
        // A FrameLayout skips onDraw by default; without this call the bubble would never be
        // painted.
        setWillNotDraw(false)
        val padding = (PADDING_DP * density).toInt()
        setPadding(padding, padding, padding, padding + arrowHeight.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        box.set(0f, 0f, w, h - arrowHeight)
        bubble.reset()
        bubble.addRoundRect(box, cornerRadius, cornerRadius, Path.Direction.CW)
        // The triangle's base is 2 × arrowHeight wide on the box's bottom edge, with its tip at
        // the view's bottom: with an 18 px arrow and a 300 px width the points are x 132, 150
        // (tip) and 168.
        bubble.moveTo(w / 2f - arrowHeight, h - arrowHeight)
        bubble.lineTo(w / 2f, h)
        bubble.lineTo(w / 2f + arrowHeight, h - arrowHeight)
        bubble.close()
        canvas.drawPath(bubble, paint)
        super.onDraw(canvas)
    }

    private companion object {
        const val ARROW_DP = 6
        const val CORNER_DP = 8
        const val PADDING_DP = 8
        const val BUBBLE_COLOR = "#FF333344"
    }
}
