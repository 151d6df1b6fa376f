/*
 * Wraps a callback for ServiceItem taps so that a tapped view stops being clickable for one second
 * before clickListener receives item. Both branches of onClick on type run the same steps, so the
 * type value does not change the result.
 */
package app.home.service

import android.view.View
import app.model4.ServiceItem

class DebouncedClickListener(
    val clickListener: (ServiceItem) -> Unit,
    val item: ServiceItem,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Whatever type holds, clickListener is invoked after the guard, and that includes a null
        // v.
        when (type) {
            0 -> {
                // Briefly disables the view so repeated taps are ignored
                if (v == null || v.isClickable) {
                    if (v != null) {
                        v.isClickable = false
                    }
                    if (v != null) {
                        v.postDelayed({ v.isClickable = true }, 1000L)
                    }
                }
                clickListener.invoke(item)
            }
            else -> {
                if (v == null || v.isClickable) {
                    if (v != null) {
                        v.isClickable = false
                    }
                    if (v != null) {
                        v.postDelayed({ v.isClickable = true }, 1000L)
                    }
                }
                clickListener.invoke(item)
            }
        }
    }
}
