/*
 * Defines the callback a support-request row uses to report a tap.
 */
package feature.history.adapter

import android.view.View

/**
 * Tap on one support request of the list; the view is the request's row.
 */
interface CategoryAdapter {
    fun onItemClick(view: View)
}
