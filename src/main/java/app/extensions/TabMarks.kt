/*
 * An extension on any View; GONE also takes the dot out of layout, freeing its space.
 */
package app.extensions

import android.view.View

/**
 * Puts a tab's unread dot in its first state: a tab is made with nothing unread, so the dot is
 * hidden until the screen that owns the tab shows it.
 */
fun View.markUnread() {
    visibility = View.GONE
}
