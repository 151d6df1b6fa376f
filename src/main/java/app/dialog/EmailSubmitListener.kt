package app.dialog

/**
 * Marks a handler (app.home.ActionListener) as the target of the e-mail form of the KYC dialog; the handler's kind says which
 * screen it acts for, and the callers cast it back to reach the screen.
 */
interface EmailSubmitListener
