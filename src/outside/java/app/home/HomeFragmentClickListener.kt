package app.home

import android.view.View
import com.renlaria.foxpay.feature.home.ui.HomeFragment

/**
 * Hides the banner identified by actionId, blocking repeat taps for a second.
 */
class HomeFragmentClickListener(val fragment: HomeFragment, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Debounce: mark the view unclickable and hand it to the helper for 1000 ms
        if (!(v != null && !v.isClickable)) {
            if (v != null) {
                v.isClickable = false
            }
            if (v != null) {
                v.postDelayed({ v.isClickable = true }, 1000L)
            }
        }
        fragment.hideBanner(actionId)
    }
}
