/*
 * Blocks repeat taps by clearing the clickable flag and restoring it through a delayed post on the
 * view.
 */
package ellaza

import android.view.View

/**
 * Makes the view unclickable for [millis] ms, so a quick second tap on it does nothing (one pop,
 * one request). A view that is already waiting, or a null view, is left as it is.
 */
infix fun View?.debounce(millis: Long) {
    val view = this ?: return
    // The cleared flag marks a wait in progress.
    if (!view.isClickable) return
    view.isClickable = false
    view.postDelayed({ view.isClickable = true }, millis)
}
