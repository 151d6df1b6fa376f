/*
 * Performs one of three view jobs on the main fragment, chosen by idx. With 0 it sets a light
 * status bar, but only when the fragment is visible and has a visible base activity. With 1 it
 * hides the container and image view, and any other value shows both again.
 */
package app.home

import app.util.ViewUtils

import com.renlaria.foxpay.feature.home.ui.MainFragment

class MainFragmentRunnable(
    private val fragment: MainFragment,
    private val idx: Int
) : Runnable {
    override fun run() {
        when (this.idx) {
            0 -> {
                if (!fragment.isVisible) return
                val baseActivity = fragment.getVisibleBaseActivity()
                if (baseActivity != null) baseActivity.setLightStatusBar()
            }

            1 -> {
                ViewUtils.hide(fragment.binding.container)
                ViewUtils.hide(fragment.binding.imageView)
            }

            else -> {
                ViewUtils.show(fragment.binding.container)
                ViewUtils.show(fragment.binding.imageView)
            }
        }
    }
}
