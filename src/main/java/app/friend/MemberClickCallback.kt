package app.friend

/**
 * Marks the owner of a member list (MemberListAdapter); the row handlers cast it to the screen's
 * own listener (UpdateGroupListener for the group screen) to act on a member.
 */
interface MemberClickCallback
