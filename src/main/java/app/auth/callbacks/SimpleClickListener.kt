/*
 * Clears the tapped view's pressed state and does nothing else; the kind passed in is stored but
 * onClick never reads it.
 */
package app.auth.callbacks

import android.view.View

/**
 * Set on a view so that it takes the taps made on it: kind 0 the completed-PIN panel of the PIN
 * registration, kind 1 the history detail's toolbar. The tap does nothing further, and it no
 * longer reaches the views underneath.
 */
class SimpleClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        v?.isPressed = false
    }
}
