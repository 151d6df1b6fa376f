/*
 * Two small view helpers: one listener bound to many views, and a delayed action on the main
 * thread.
 */
package extensions

import android.os.Handler
import android.os.Looper
import android.view.View

/** Makes this listener handle the taps on each of the views. */
fun View.OnClickListener.addOnClickListener(vararg views: View?) {
    // Null entries are skipped, so optional views can be passed as they are.
    for (view in views) view?.setOnClickListener(this)
}

/** Runs the action on the main thread after the delay. */
fun handlerMainThreadDelayTime(action: () -> Unit, delayMillis: Long) {
    Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
}
