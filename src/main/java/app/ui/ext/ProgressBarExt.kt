package app.ui.ext

import android.view.View
import android.widget.ProgressBar

/**
 * Takes a screen's spinner down once its request has answered.
 */
fun ProgressBar.hideProgressBar() {
    visibility = View.GONE
}
