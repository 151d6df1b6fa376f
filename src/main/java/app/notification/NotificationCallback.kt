package app.notification

/**
 * Marks a handler (app.home.ActionListener) as the target of the notification tabs; the handler's kind says which
 * screen it acts for, and the callers cast it back to reach the screen.
 */
interface NotificationCallback
