/*
 * All four actions arrive through one method as an Int code, not as separate methods.
 */
package app.dialog

/**
 * What the friend-actions sheet asks its screen to do: 0 add a friend, 1 scan a friend's QR
 * code, 2 create a group, 3 update the phone book.
 */
fun interface FriendActionListener {
    fun handleAction(type: Int)
}
