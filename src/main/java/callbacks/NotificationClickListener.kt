/*
 * Click handler whose mode picks the action: mode 0 loads bank-auth settings after a successful
 * login and otherwise finishes the activity, and every other mode fetches a notification request.
 */
package callbacks

import android.view.View
import com.renlaria.foxpay.feature.notification.ui.NotificationActivity
import app.notification2.NotiRequest

class NotificationClickListener(
    private val activity: NotificationActivity,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // NotificationResultObserver sets loginSucceeded once a token is saved.
                if (activity.loginSucceeded) {
                    activity.bankAuthViewModel.value.loadSettings()
                    activity.logEvent("login_successful")
                } else {
                    activity.finish()
                }
            }

            else -> {
                activity.requestViewModel.value.fetch(NotiRequest())
            }
        }
    }
}
