package app.common

/**
 * Marks a handler (app.home.ActionListener) as the target of the closing of a dialog; the handler's kind says which
 * screen it acts for, and the callers cast it back to reach the screen.
 */
interface DialogDismissListener
