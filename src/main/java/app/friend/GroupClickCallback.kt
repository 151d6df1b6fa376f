package app.friend

/**
 * The owner of a group list (GroupListAdapter). A tap on a group goes to ClickDispatcher2, which
 * reads the screen from the owner (an ActionListener) to open the group's detail or the transfer
 * to it.
 */
interface GroupClickCallback
