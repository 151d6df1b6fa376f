/*
 * Static helpers, callable from Java, that each take the activity and change only its window's
 * status bar or insets; none of them keeps any state.
 */
package util

import android.view.View
import android.view.WindowManager
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Status bar changes: screens with a full-bleed header draw under a transparent bar, the other
 * pages of the main screen sit under the plain light bar.
 */
object ActivityUtils {

    /**
     * Lets the screen's header or picture run under a transparent status bar: the home page, the
     * splash, tutorial, phone and sign-in screens, the QR scanners and the lucky-money screen.
     */
    @JvmStatic
    fun transparentStatusBar(activity: BaseActivity) {
        activity.setTransparentStatusBar()
    }

    /** Asks the window to hand out its insets again, so the shown page lays out for the bar. */
    @JvmStatic
    fun update(activity: BaseActivity) {
        // When there is no window or decor view, the chain stops at null and nothing happens.
        activity.window?.decorView?.requestApplyInsets()
    }

    /** Takes the bar out of translucent mode with light (white) icons. */
    @JvmStatic
    fun darkStatusBar(activity: BaseActivity) {
        val window = activity.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Only the light-status-bar bit is cleared; every other system UI flag keeps its value.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
