package app.home

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewConfiguration

/**
 * Lets a floating button be dragged within its parent. A touch that barely moves stays a tap and
 * reaches the button's click listener.
 */
class DraggableTouchListener : View.OnTouchListener {
    private var downRawX = 0f
    private var downRawY = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    private var dragging = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                offsetX = view.x - event.rawX
                offsetY = view.y - event.rawY
                dragging = false
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val slop = ViewConfiguration.get(view.context).scaledTouchSlop
                if (!dragging && (Math.abs(event.rawX - downRawX) > slop || Math.abs(event.rawY - downRawY) > slop)) {
                    dragging = true
                }
                if (dragging) {
                    val parent = view.parent as? ViewGroup
                    val maxX = ((parent?.width ?: 0) - view.width).toFloat().coerceAtLeast(0f)
                    val maxY = ((parent?.height ?: 0) - view.height).toFloat().coerceAtLeast(0f)
                    view.x = (event.rawX + offsetX).coerceIn(0f, maxX)
                    view.y = (event.rawY + offsetY).coerceIn(0f, maxY)
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (!dragging) view.performClick()
                return true
            }
        }
        return false
    }
}
