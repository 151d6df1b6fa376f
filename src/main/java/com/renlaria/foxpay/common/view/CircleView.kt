/*
 * Draws a see-through circular window in a page-background overlay. onSizeChanged allocates an
 * offscreen bitmap and canvas of the view's size. Each onDraw fills that bitmap with the theme's
 * page_bg color, clears a centred circle, and copies the bitmap onto the screen.
 */
package com.renlaria.foxpay.common.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import app.util2.AppUtils2
import com.renlaria.foxpay.R

class CircleView : View {
    private var paint: Paint? = null
    var cv: Canvas? = null
    var bm: Bitmap? = null

    constructor(context: Context?) : super(context) {
        initPaint()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initPaint()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initPaint()
    }

    private fun initPaint() {
        paint = Paint().apply {
            // The CLEAR mode makes drawCircle erase pixels to transparent instead of painting,
            // which is what cuts the hole in the overlay.
            this.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            this.isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        val widthView = width
        val heightView = height
        // Despite its name, this holds the smaller side; halving it gives the radius. For a
        // 400×300 view the circle is centred at (200,150) with radius 150 − 55 = 95 px.
        val radius = if (widthView > heightView) heightView.toFloat() else widthView.toFloat()
        // bm is created only in onSizeChanged, so onDraw depends on a size pass having run first.
        bm!!.eraseColor(Color.TRANSPARENT)
        this.cv?.drawColor(
            AppUtils2.resolveThemeAttributeData(
                context,
                R.attr.page_bg
            )
        )
        radius?.div(2)?.let { this.cv?.drawCircle(widthView / 2F, heightView / 2F, it - 55, paint!!) }

        canvas.drawBitmap(bm!!, 0f, 0f, null)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The bitmap and canvas are rebuilt only when the size really changes, so drawing always
        // matches the current dimensions.
        if (w != oldw || h != oldh) {
            bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            cv = Canvas(bm!!)
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
