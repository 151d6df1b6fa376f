/*
 * Selects which end of a list, TOP or BOTTOM, triggers loading more items.
 */
package app.cardform;

public enum ScrollDirection {
    TOP,
    BOTTOM,
}
