/*
 * Drags a view within its parent by touch and, when it is released after real movement, animates
 * it over 300 ms toward an edge along one axis. DOWN records the raw press point and the
 * view-minus-finger offsets in the fields. MOVE repositions the view instantly at finger plus
 * offset, clamped to the margins. UP either reports a click for a near-stationary touch or
 * computes the nearer side per axis, using the view's width r and height b, and snaps only the
 * axis with the smaller gap. Every event is consumed by returning true.
 */
package app.home

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.math.abs

class EdgeSnapTouchListener : View.OnTouchListener {

    var downRawX = 0f
    var downRawY = 0f
    /**
     * dX and dY stay fixed for the whole gesture, so the view keeps the same grab point relative
     * to the finger while it moves.
     */
    var dX = 0f
    var dY = 0f

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        val r=view.width
        val b=view.height
        val parentWidth =(view.parent as View).width
        val parentHeight =(view.parent as View).height
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {

                downRawX = motionEvent.rawX
                downRawY = motionEvent.rawY
                dX = view.x - downRawX
                dY = view.y - downRawY
            }

            MotionEvent.ACTION_MOVE -> {
                val x = (motionEvent.rawX + dX).coerceAtLeast(params.leftMargin.toFloat())
                    .coerceAtMost((parentWidth - r).toFloat() - params.rightMargin)
                val y = (motionEvent.rawY + dY).coerceAtLeast(params.topMargin.toFloat())
                    .coerceAtMost((parentHeight - b).toFloat() - params.bottomMargin)

                view.animate()
                    .x(x)
                    .y(y)
                    .setDuration(0)
                    .start()
            }

            MotionEvent.ACTION_UP -> {
                val upRawX = motionEvent.rawX
                val upRawY = motionEvent.rawY
                // Movement under 10 pixels on both axes is treated as a tap and sent through
                // performClick, because consuming the events bypasses the normal click handling.
                val isClick = (abs(upRawX - downRawX) < 10 && abs(upRawY - downRawY) < 10)

                if (isClick) {
                    view.performClick()
                } else {
                    var x = (motionEvent.rawX + dX).coerceAtLeast(params.leftMargin.toFloat())
                        .coerceAtMost((parentWidth - r).toFloat() - params.rightMargin)
                    var y = (motionEvent.rawY + dY).coerceAtLeast(params.topMargin.toFloat())
                        .coerceAtMost((parentHeight - b).toFloat() - params.bottomMargin)

                    val maxX = (parentWidth - r).toFloat()
                    val maxY = (parentHeight - b).toFloat()

                    // Pick the closer side on each axis, then snap along the axis with the shorter distance
                    val edgeX: Float
                    val xDistance: Float
                    if (x * 2 > maxX - params.rightMargin) {
                        edgeX = maxX - params.rightMargin
                        xDistance = parentWidth - x - r - params.rightMargin
                    } else {
                        edgeX = 0f
                        xDistance = x
                    }
                    val edgeY: Float
                    val yDistance: Float
                    if (y * 2 > maxY - params.bottomMargin) {
                        edgeY = maxY - params.bottomMargin
                        yDistance = parentHeight - y - b - params.bottomMargin
                    } else {
                        edgeY = 0f
                        yDistance = y
                    }
                    // Ties go to the vertical axis: with x 100 and y 100 measured from the left
                    // and top sides, both distances are 100, so y becomes 0 and x stays put.
                    if (xDistance < yDistance) {
                        x = edgeX
                    } else
                        y = edgeY

                    view.animate()
                        .x(x)
                        .y(y)
                        .setDuration(300)
                        .start()
                }
            }
        }
        return true
    }

}
