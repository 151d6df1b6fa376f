/*
 * The link may be null, so implementers must cope with a button that has none.
 */
package app.friend

/**
 * Told when a button under a transaction between friends is tapped, with the router link the
 * button opens.
 */
interface LinkClickListener {
    fun onLinkClick(link1: String?)
}
