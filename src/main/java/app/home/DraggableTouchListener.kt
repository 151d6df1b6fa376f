/*
 * Lets a view be dragged inside its parent and, once released after real movement, glides it to an
 * edge over 300 ms. DOWN stores the finger's raw screen position and the offset from it to the
 * view's position. MOVE places the view at finger plus offset, clamped to the parent's bounds less
 * the margins. UP either turns a short touch into performClick or finds the nearer side on each
 * axis and snaps only along the axis with the smaller gap. The four fields carry this state from
 * DOWN to the later events of the same gesture.
 */
package app.home

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.math.abs

class DraggableTouchListener : View.OnTouchListener {

    var downRawX = 0f
    var downRawY = 0f
    /**
     * The offset from the finger's raw position to the view's x and y in its parent. Adding it to
     * later raw positions keeps the grab point under the finger; for example, view.x 420 pressed
     * at rawX 500 gives -80, so rawX 600 places the view at 520.
     */
    var dX = 0f
    var dY = 0f

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        val viewWidth = view.width
        val viewHeight = view.height
        val screenWidth = (view.parent as View).width
        val screenHeight = (view.parent as View).height

        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = motionEvent.rawX
                downRawY = motionEvent.rawY
                dX = view.x - downRawX
                dY = view.y - downRawY
            }

            MotionEvent.ACTION_MOVE -> {
                val newX = (motionEvent.rawX + dX).coerceAtLeast(params.leftMargin.toFloat())
                    .coerceAtMost((screenWidth - viewWidth).toFloat() - params.rightMargin)
                val newY = (motionEvent.rawY + dY).coerceAtLeast(params.topMargin.toFloat())
                    .coerceAtMost((screenHeight - viewHeight).toFloat() - params.bottomMargin)

                view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start()
            }

            MotionEvent.ACTION_UP -> {
                val upRawX = motionEvent.rawX
                val upRawY = motionEvent.rawY
                // A touch counts as a tap only if the finger moved under 10 pixels on both axes.
                // Because onTouch consumes the events, performClick is what lets the view's click
                // listeners fire.
                val isClick = (abs(upRawX - downRawX) < 10 && abs(upRawY - downRawY) < 10)

                if (isClick) {
                    view.performClick()
                } else {
                    var finalX = (motionEvent.rawX + dX).coerceAtLeast(params.leftMargin.toFloat())
                        .coerceAtMost((screenWidth - viewWidth).toFloat() - params.rightMargin)
                    var finalY = (motionEvent.rawY + dY).coerceAtLeast(params.topMargin.toFloat())
                        .coerceAtMost((screenHeight - viewHeight).toFloat() - params.bottomMargin)

                    val maxX = (screenWidth - viewWidth).toFloat()
                    val maxY = (screenHeight - viewHeight).toFloat()

                    // Pick the closer side on each axis, then snap along the axis with the shorter distance
                    val snapX: Float
                    val distanceX: Float
                    // Example: with parent width 1080, view width 200 and right margin 16, a
                    // release at finalX 500 gives 1000 > 864, so the right side wins at 864 with
                    // distance 364. With parent height 1920, view height 200 and bottom margin 16,
                    // finalY 300 gives 600, which is not above 1704, so the top wins with distance
                    // 300. Since 364 is not under 300, only y snaps to 0 and x stays 500.
                    if (finalX * 2 > maxX - params.rightMargin) {
                        snapX = maxX - params.rightMargin
                        distanceX = screenWidth - finalX - viewWidth - params.rightMargin
                    } else {
                        snapX = 0f
                        distanceX = finalX
                    }

                    val snapY: Float
                    val distanceY: Float
                    if (finalY * 2 > maxY - params.bottomMargin) {
                        snapY = maxY - params.bottomMargin
                        distanceY = screenHeight - finalY - viewHeight - params.bottomMargin
                    } else {
                        snapY = 0f
                        distanceY = finalY
                    }

                    if (distanceX < distanceY) {
                        finalX = snapX
                    } else {
                        finalY = snapY
                    }

                    view.animate()
                        .x(finalX)
                        .y(finalY)
                        .setDuration(300)
                        .start()
                }
            }
        }
        return true
    }
}
