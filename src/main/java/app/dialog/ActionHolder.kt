/*
 * Lambda-compatible callback that the PIN sheet calls when its forgot-PIN link is tapped.
 */
package app.dialog

/** What the PIN sheet's "forgot PIN" link does. */
fun interface ActionHolder {
    fun onClickForgotPin()
}
