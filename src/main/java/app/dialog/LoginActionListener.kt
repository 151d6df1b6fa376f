/*
 * A plain interface with two methods, so a lambda cannot implement it.
 */
package app.dialog

/** The choices of the other-sign-in sheet: another phone number, or single sign-on. */
interface LoginActionListener {
    fun onClickOtherPhone()

    fun onClickSSO()
}
