/*
 * A Runnable that carries out one UI action on a BaseActivity, chosen by kind. RequestErrorHandler
 * posts it with runOnUiThread. Kinds 0, 2 and 3 run the same code: while the activity is alive,
 * they look up the fragment tagged "SNACK_BAR" and call v() on it. Kinds 1 and 4 form a pair that
 * hides or shows the progress bar and clears or sets window flag 16. Kind 5 and every other kind
 * hand off to activity navigation methods.
 */
package app.base

import android.view.View
import androidx.fragment.app.DialogFragment
import app.util.ViewUtils
import com.renlaria.foxpay.feature.base.BaseActivity

class ActivityUiTask(
    val activity: BaseActivity,
    val kind: Int
) : Runnable {

    override fun run() {
        val countDownTimer = BaseActivity.countDownTimer
        when (kind) {
            0 -> {
                if (activity.isActivityAlive()) {
                    val fragment = activity.supportFragmentManager.findFragmentByTag("SNACK_BAR")
                    if (fragment != null) {
                        (fragment as DialogFragment).v()
                        return
                    }
                    return
                }
                return
            }

            1 -> {
                // Clears the same flag value that kind 4 sets, which makes the window respond to
                // touches again.
                activity.window?.clearFlags(16)
                activity.progressBar?.visibility = View.GONE
                return
            }

            2 -> {
                if (activity.isActivityAlive()) {
                    val fragment2 = activity.supportFragmentManager.findFragmentByTag("SNACK_BAR")
                    if (fragment2 != null) {
                        (fragment2 as DialogFragment).v()
                        return
                    }
                    return
                }
                return
            }

            3 -> {
                if (activity.isActivityAlive()) {
                    val fragment3 = activity.supportFragmentManager.findFragmentByTag("SNACK_BAR")
                    if (fragment3 != null) {
                        (fragment3 as DialogFragment).v()
                        return
                    }
                    return
                }
                return
            }

            4 -> {
                val progressBar = activity.progressBar
                // The bar is shown only if it is currently GONE, so a VISIBLE or INVISIBLE bar is
                // left as it is.
                if (progressBar != null && progressBar.visibility == View.GONE) {
                    val progressBar2 = activity.progressBar
                    if (progressBar2 != null) {
                        ViewUtils.show(progressBar2)
                    }
                }
                // 16 = FLAG_NOT_TOUCHABLE: block touches while loading
                activity.window?.setFlags(16, 16)
                return
            }

            5 -> {
                // Kind 5 is what RequestErrorHandler posts for a KYC notification popup.
                activity.navigateByCode(301, null, false)
                return
            }

            else -> {
                activity.handleActivity(activity)
                return
            }
        }
    }
}
