/*
 * One method without arguments; each screen decides how its own search is cleared.
 */
package app.filter

/**
 * A screen with a search over its list: resetFilter clears the search and shows the whole list
 * again.
 */
interface FilterResettable {
    fun resetFilter()
}
