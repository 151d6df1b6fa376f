package app.friend

/**
 * Marks a handler (app.home.ActionListener) as the target of the choice of friends for a transfer; the handler's kind says which
 * screen it acts for, and the callers cast it back to reach the screen.
 */
interface FriendSelectionCallback
