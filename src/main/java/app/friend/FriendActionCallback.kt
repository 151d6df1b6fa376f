package app.friend

/**
 * Marks a handler of the actions on a friend (ActionListener): opening a friend's detail from the
 * friend list, or loading the contacts read from the phone into the friend suggestions.
 */
interface FriendActionCallback
