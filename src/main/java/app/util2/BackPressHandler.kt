package app.util2

/**
 * A screen (fragment) that handles the back key itself. The activity asks its current fragment
 * first and runs the default back only when this returns false.
 */
interface BackPressHandler {
    /** True when the screen handled back and the activity should do nothing more. */
    fun onBackPressed(): Boolean = handleBackPressed()

    /** The same question under the name some screens answer it by. */
    fun handleBackPressed(): Boolean = false
}
