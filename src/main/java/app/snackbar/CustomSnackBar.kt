/*
 * Builds a transient bar around a caller-supplied content view. setText writes into that view's
 * message field. SlideCallback turns the library's in and out calls into the SlideAnimation's show
 * and hide.
 */
package app.snackbar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.renlaria.foxpay.R

/**
 * A message bar over the screen with the app's own content view and slide animation; the
 * material library's transient bar does the queueing, timing and swipe to dismiss. The content
 * view holds the message in R.id.vlSnackbarMessage.
 */
open class CustomSnackBar(
    context: Context,
    parent: ViewGroup,
    private val content: View,
    animation: SlideAnimation
) : BaseTransientBottomBar<CustomSnackBar>(context, parent, content, SlideCallback(animation)) {

    fun setText(message: CharSequence): CustomSnackBar {
        // requireViewById throws IllegalArgumentException when the content view has no
        // vlSnackbarMessage child. Returning this lets calls chain.
        ViewCompat.requireViewById<TextView>(content, R.id.vlSnackbarMessage).text = message
        return this
    }

    /** Plays the bar's slide animation when the library shows or hides the content. */
    private class SlideCallback(private val animation: SlideAnimation) : ContentViewCallback {
        /**
         * The library's delay and duration are ignored here and in animateContentOut; the
         * SlideAnimation keeps its own timing.
         */
        override fun animateContentIn(delay: Int, duration: Int) {
            animation.show()
        }

        override fun animateContentOut(delay: Int, duration: Int) {
            animation.hide()
        }
    }
}
