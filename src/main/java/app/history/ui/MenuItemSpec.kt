package app.history.ui

/**
 * Tap on the clickable row of a transaction's detail list (an underlined value).
 */
interface MenuItemSpec {
    fun onClick()
}
