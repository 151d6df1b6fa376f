/*
 * Callback contract for a watched view's shown or hidden state.
 */
package adapter

/**
 * Told when a view it watches (the number keyboard) is shown or hidden.
 */
interface VisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
