package app.cardform

import android.view.View
import android.view.ViewGroup
import app.snackbar.CustomSnackBar

/**
 * The slide view takes its context from the parent it is shown in.
 */
class TopSlideView(
    parent: ViewGroup,
    content: View,
    animation: TopSlideAnimator,
) : CustomSnackBar(parent.context, parent, content, animation) {
    companion object
}
