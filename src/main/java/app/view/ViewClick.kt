/*
 * Every view gets the same listener instance, so the listener tells the views apart itself.
 */
package app.view

import android.view.View

/** Makes this listener the click listener of each of [views]. */
fun View.OnClickListener.viewOnClick(vararg views: View) {
    views.forEach { it.setOnClickListener(this) }
}
