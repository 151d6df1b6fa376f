/*
 * Takes no arguments, so the implementer must already know which row it serves.
 */
package app.dialog

/**
 * The second action of a dialog or menu row (the refund screen's transaction detail, a lending
 * warning), beside its main click.
 */
fun interface SecondaryActionCallback {
    fun onSecondaryAction()
}
