/*
 * Drives a full-screen indeterminate progress overlay for the QR flow and keeps the bar in the
 * router's progressBar field, where later instances find it. Each instance does one step, chosen
 * by mode, and touches views and the window, which is why VnpayQrCallback posts it through
 * runOnUiThread. The build step has to run before show and hide have a bar to act on.
 */
package app.qrscan

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout

import app.util.ViewUtils

class ProgressRunnable(
    private val activity: Activity?,
    private val owner: QrPaymentRouter?,
    private val mode: Int = 1
) :
    Runnable {
    // mode 0 builds the progress overlay, 1 shows it and blocks touches, any other value hides it again
    override fun run() {
        when (mode) {
            0 -> {
                // The overlay is added to the window's root view, not the content frame, and
                // MATCH_PARENT makes it fill that view, so the bar is centred on the whole screen.
                val rootView = activity!!.findViewById<View>(android.R.id.content)!!.rootView
                val viewGroup = rootView as ViewGroup
                owner!!.progressBar =
                    ProgressBar(activity, null, android.R.attr.progressBarStyleLarge)
                owner.progressBar!!.isIndeterminate = true
                owner.progressBar?.visibility = View.GONE
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                val rl = RelativeLayout(activity)
                rl.gravity = Gravity.CENTER
                rl.addView(owner.progressBar)
                viewGroup.addView(rl, params)
            }
            1 -> {
                // If progressBar is still null, let skips and nothing is shown, but the touch
                // block below is still applied.
                if (owner!!.progressBar == null || owner.progressBar?.visibility == View.GONE) owner.progressBar?.let {
                    ViewUtils.showView(
                        it
                    )
                }
                // While FLAG_NOT_TOUCHABLE is set, the window ignores every touch until the hide
                // branch clears it.
                activity!!.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
            else -> {
                activity!!.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                owner!!.progressBar?.visibility = View.GONE
            }
        }
    }

}
