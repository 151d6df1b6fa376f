/*
 * Draws a divider drawable under each visible RecyclerView child except the last. Each divider
 * spans the parent's width inside its horizontal padding.
 */
package app.cardform

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(val divider: Drawable?) : RecyclerView.ItemDecoration() {

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // No divider after the last visible child
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The divider starts just below the child's bottom margin and extends down by the
            // drawable's intrinsic height. For example, child bottom 200 and margin 8 give a band
            // from 208 to 208 plus that height.
            val top = child.bottom + params.bottomMargin
            val bottom = top

            if (divider != null) {
                divider.setBounds(left, top, right, bottom + divider.intrinsicHeight)
                divider.draw(canvas)
            }
        }
    }
}
