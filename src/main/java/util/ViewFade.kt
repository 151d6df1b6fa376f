/*
 * Uses the view's ViewPropertyAnimator, whose end action runs only if the fade finishes.
 */
package util

import android.view.View

/**
 * Fades the view out and then removes it from the layout, as an error text goes once the form is
 * right again. A view already gone stays gone.
 */
fun View.fade() {
    if (visibility == View.GONE) return
    animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction {
        visibility = View.GONE
        // Alpha is reset so the view is opaque when it is next shown.
        alpha = 1f
    }.start()
}

private const val FADE_MILLIS = 300L
