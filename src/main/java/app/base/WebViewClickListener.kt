/*
 * Handles clicks in WebViewActivity, with the behaviour chosen by the action code. Action 0 checks
 * the stored transaction info flags in order and opens the matching follow-up screen. If none is
 * set, it clears AppState.pendingUrl and closes the activity. Any other code reloads the linked
 * page.
 */
package app.base

import android.view.View
import app.util2.AppState
import com.renlaria.foxpay.feature.base.WebViewActivity
import com.fpt.fci.ekycfull.data.remote.CommonUtils

class WebViewClickListener(
		private val activity: WebViewActivity,
		private val action: Int
) : View.OnClickListener {

	override fun onClick(v: View?) {
		when (action) {
			0 -> {
				if (activity.sharedPreferences.getTransactionInfo()?.isFptPlay == true) {
					activity.openFptPlay()
				} else if (activity.sharedPreferences.getTransactionInfo()?.isBill == true) {
					activity.openPaymentNotPaid()
				} else if (activity.sharedPreferences.getTransactionInfo()?.isAdditionalBill == true) {
					activity.openPaymentNotPaidAdditional()
				} else {
					AppState.pendingUrl = null
					activity.finish()
				}
			}
			else -> {
				// The view is made unclickable and CommonUtils action 28 is scheduled on it after
				// 1000 ms; the reload below runs whether or not the view was clickable.
				if (v == null || v.isClickable) {
					v?.isClickable = false
					if (v != null) {
						CommonUtils.postDelayedAction(28, v, 1000L)
					}
				}
				activity.loadLinkedPage(true)
			}
		}
	}

}
