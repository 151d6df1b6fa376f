/*
 * Implements the snackbar's hide and show by playing slide-out and slide-in animations, loaded
 * from resources, on the content view.
 */
package app.cardform

import android.view.View
import android.view.animation.AnimationUtils
import app.snackbar.SlideAnimation
import com.renlaria.foxpay.R

class TopSlideAnimator(val content: View) : SlideAnimation {
    override fun hide() {
        val aniOut = AnimationUtils.loadAnimation(content.context, R.anim.top_out)
        content.startAnimation(aniOut)
    }

    override fun show() {
        val aniIn = AnimationUtils.loadAnimation(content.context, R.anim.top_in)
        content.startAnimation(aniIn)
    }
}
