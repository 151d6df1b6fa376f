/*
 * The one method gets the UserInfo of the friend whose tick changed.
 */
package app.friend

import app.model4.UserInfo

/**
 * Told when a friend of a picker's list (FriendSectionAdapter) is ticked or unticked.
 */
interface SelectFriendListener {
    fun onUserSelected(user: UserInfo)
}
