package app.friend

/**
 * Marks a handler of friend picking (ActionListener): the friend rows and the selected row of the
 * pickers hand the tapped friend to its onFriendSelected, which picks the screen from its kind.
 */
interface FriendSelectionCallback
