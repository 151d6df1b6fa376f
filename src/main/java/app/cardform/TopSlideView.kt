package app.cardform

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.snackbar.CustomSnackBar
import com.renlaria.foxpay.R

/**
 * The slide view takes its context from the parent it is shown in.
 */
class TopSlideView(
    parent: ViewGroup,
    content: View,
    animation: TopSlideAnimator,
) : CustomSnackBar(parent.context, parent, content, animation) {
    companion object {
        /**
         * A message bar for parent (the screen's content view) that slides in from the top and
         * stays for the long duration.
         */
        @JvmStatic
        fun make(parent: ViewGroup): TopSlideView {
            val content = LayoutInflater.from(parent.context).inflate(R.layout.view_top_slide, parent, false)
            val bar = TopSlideView(parent, content, TopSlideAnimator(content))
            bar.duration = LENGTH_LONG
            return bar
        }
    }
}
