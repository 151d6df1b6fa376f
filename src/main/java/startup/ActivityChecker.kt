/*
 * check reads the notification payload off the activity's launch intent and forwards it to
 * HandleNotification, which starts as a new activity.
 */
package startup

import android.content.Intent
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.notification.ui.HandleNotification

/**
 * Run when the home page starts: a push message that opened the app carries its payload in
 * KEY_BUNDLE_NOTIFICATION; it is handed to HandleNotification once, then taken off the intent.
 */
object ActivityChecker {
    @JvmStatic
    fun check(activity: BaseActivity) {
        val intent = activity.intent ?: return
        val payload = intent.getStringExtra(KEY_NOTIFICATION) ?: return
        // The extra is removed first, so a later check on the same intent finds no payload and
        // returns early.
        intent.removeExtra(KEY_NOTIFICATION)
        val open = Intent(activity, HandleNotification::class.java)
        open.putExtra(KEY_NOTIFICATION, payload)
        activity.startActivity(open)
    }

    private const val KEY_NOTIFICATION = "KEY_BUNDLE_NOTIFICATION"
}
