/*
 * Declares an empty class with an empty companion object.
 */
package app.pvi.ui

class PviDefaults {

    companion object
}
