/*
 * Declares the one call through which other code asks such a screen to reset.
 */
package contract

/**
 * A screen that pages through a list: resetState puts it back on the first page, so the next load
 * starts the list again.
 */
interface ResettableFragment {
    fun resetState()
}
