/*
 * Lambda-compatible callback, called once the add-info choice is made; the name may be null.
 */
package app.dialog

/** Hears the choice made in the add-info sheet: the chosen name, and whether it is a position (else a profession). */
fun interface AddInfoListener {
    fun onCompleted(name: String?, isPosition: Boolean)
}
