/*
 * Adapts the platform scroll callback to one that passes only the new vertical offset.
 */
package app.scroll

import androidx.core.widget.NestedScrollView

/**
 * Told the vertical offset each time a NestedScrollView scrolls, as lists that load their next
 * page at the bottom need.
 */
interface NestedScrollListener : NestedScrollView.OnScrollChangeListener {
    fun onScrolled(v: NestedScrollView, y: Int)

    /**
     * Drops both x values and the old y, so implementers override only onScrolled.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        onScrolled(v, scrollY)
    }
}
