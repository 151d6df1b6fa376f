/*
 * Wraps the receiver in its own throttling listener for each non-null view passed in.
 */
package sf

import android.view.View

/**
 * Makes this listener handle the taps on each of the views, letting one tap through per view and
 * dropping the taps that follow it within a second (a double tap opens nothing twice).
 */
fun View.OnClickListener.clickX2(vararg views: View?) {
    val listener = this
    for (view in views) {
        view?.setOnClickListener(object : View.OnClickListener {
            private var lastTap = 0L

            override fun onClick(v: View?) {
                val now = System.currentTimeMillis()
                // For one view, taps at 10000 and 10500 ms go through and are dropped (500 <
                // 1000). A dropped tap leaves lastTap unchanged, so a tap at 11000 goes through.
                if (now - lastTap < GUARD_MILLIS) return
                lastTap = now
                listener.onClick(v)
            }
        })
    }
}

private const val GUARD_MILLIS = 1000L
