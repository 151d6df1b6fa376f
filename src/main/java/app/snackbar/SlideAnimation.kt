/*
 * Two hooks that CustomSnackBar calls as the library shows or hides its content.
 */
package app.snackbar

/**
 * How a CustomSnackBar's content comes in and goes out.
 */
interface SlideAnimation {
    fun show()

    fun hide()
}
