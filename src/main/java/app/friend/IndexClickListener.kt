/*
 * Gets both the tapped index view and its letter as a String, such as "A".
 */
package app.friend

import android.view.View

/**
 * Told when a letter of the A to Z index beside a friend list is tapped, to scroll the list to the
 * section of that letter.
 */
interface IndexClickListener {
    fun scrollToItem(view: View, item: String)
}
