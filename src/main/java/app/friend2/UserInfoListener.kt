/*
 * Gets the picked friend's whole UserInfo, not only an id.
 */
package app.friend2

import app.model4.UserInfo

/**
 * Told which friend was picked in the receiver list (FriendListFragment), by the screen that
 * opened the list to get a receiver.
 */
interface UserInfoListener {
    fun onUserSelected(user: UserInfo)
}
