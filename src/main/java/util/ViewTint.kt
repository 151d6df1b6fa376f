/*
 * Extensions on BaseActivity that resolve a colour resource against the activity and apply it to a
 * view's text or background.
 */
package util

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.renlaria.foxpay.feature.base.BaseActivity

/** Sets the text colour of [view] from the colour resource [colorRes]. */
fun BaseActivity.applyTextColor(view: TextView, @ColorRes colorRes: Int) {
    view.setTextColor(ContextCompat.getColor(this, colorRes))
}

/** Tints the background of [view] with the colour resource [colorRes]. */
fun BaseActivity.tintBackground(view: View, @ColorRes colorRes: Int) {
    ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ContextCompat.getColor(this, colorRes)))
    // A view without a background drawable has nothing to tint, so it gets a plain colour
    // background instead.
    if (view.background == null) {
        view.setBackgroundColor(ContextCompat.getColor(this, colorRes))
    }
}
